/*
 * Marker type passed to each AdLoader load method; it declares no methods.
 */
package com.beltemex.reflect;

public interface AdCallback {
}
