/*
 * Holds an ad request's status code, message, retry count, priority and four display flags; the
 * constructor sets every field once and the getters return them, though the public fields can
 * still be reassigned directly.
 */
package com.beltemex.reflect;

public class AdRequest {
    public int code;
    public String message;
    public boolean enabled;
    public int retryCount;
    public boolean visible;
    public int priority;
    public boolean closable;
    public boolean dismissable;

    /**
     * Argument order must match the parameter list exactly, since four booleans and three ints sit
     * side by side and a swapped pair still compiles.
     */
    public AdRequest(int code, String message, boolean enabled, int retryCount, boolean visible, int priority, boolean closable, boolean dismissable) {
        this.code = code;
        this.message = message;
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.visible = visible;
        this.priority = priority;
        this.closable = closable;
        this.dismissable = dismissable;
    }

    public int getPriority() {
        return priority;
    }

    public String getMessage() {
        return message;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getCode() {
        return code;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isVisible() {
        return visible;
    }
}
