/*
 * Logging sink that can also say, per level and tag, whether it wants messages.
 */
package com.beltemex.reflect;

public interface LogListener {

    boolean isEnabled(int level, String tag);

    void log(int level, String tag, String msg);
}
