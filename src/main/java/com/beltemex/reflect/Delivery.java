package com.beltemex.reflect;

/**
 * Hands responses and errors back to their requests.
 */
public interface Delivery {

    void dispatch(Request<?> request, Response<?> response);

    void dispatch(Request<?> request, Response<?> response, Runnable postDispatchRunnable);

    /**
     * Used for failures that come without a Response to dispatch.
     */
    void dispatchError(Request<?> request, AdException error);
}
