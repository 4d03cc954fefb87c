package com.beltemex.reflect;

/**
 * One response header of a cache entry.
 */
public class ResponseHeader {
}
