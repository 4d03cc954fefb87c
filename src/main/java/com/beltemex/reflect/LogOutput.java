/*
 * Minimal logging sink taking a priority level, tag and message; CallbackRegistry supplies one
 * backed by logcat.
 */
package com.beltemex.reflect;

public interface LogOutput {

    void log(int level, String tag, String msg);
}
