/*
 * Forwards every log call unchanged to a LogOutput, taken either from the constructor or from the
 * CallbackRegistry singleton, and reports every level and tag as enabled.
 */
package com.beltemex.reflect;

import java.util.Objects;

public class LoggerProxy implements LogListener {
    public final LogOutput delegate;

    public LoggerProxy(LogOutput callback) {
        delegate = Objects.requireNonNull(callback);
    }

    public LoggerProxy() {
        this.delegate = CallbackRegistry.getInstance().getCallback();
    }

    @Override
    public boolean isEnabled(int level, String tag) {
        return true;
    }

    @Override
    public void log(int level, String tag, String msg) {
        delegate.log(level, tag, msg);
    }
}
