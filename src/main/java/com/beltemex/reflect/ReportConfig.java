package com.beltemex.reflect;

/**
 * One element of {@link AdConfig}'s extList.
 */
public class ReportConfig {
}
