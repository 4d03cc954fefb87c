/*
 * Checked exception carrying only a message; Response and Delivery use it as their error type.
 */
package com.beltemex.reflect;

public class AdException extends Exception {

    public AdException(String message) {
        super(message);
    }
}
