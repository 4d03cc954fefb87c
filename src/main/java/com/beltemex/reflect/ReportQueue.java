package com.beltemex.reflect;

/**
 * Holds only process-wide static state. Tests reset it to 0 before and after each case.
 */
public class ReportQueue {

    /** When a closable ad was last shown, in milliseconds. */
    public static long lastEnqueueTime;
}
