package com.beltemex.reflect;

/**
 * A parsed result, or the error that took its place.
 *
 * @param <T> the parsed result
 */
public class Response<T> {

    /**
     * On success, result holds the value and may itself be null. On failure, error holds the
     * exception and result is null.
     */
    public final T result;
    public final AdException error;
    /** True when a newer response from the network is still to come. */
    public boolean intermediate = false;

    /**
     * Private, so a Response can only be made through success or error.
     */
    private Response(T result, AdException error) {
        this.result = result;
        this.error = error;
    }

    /**
     * A success whose result is null still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(AdException error) {
        return new Response<>(null, error);
    }
}
