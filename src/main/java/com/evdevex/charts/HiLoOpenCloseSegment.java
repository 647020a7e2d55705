package com.evdevex.charts;

/**
 * Marks a high-low-open-close segment; no series creates one yet.
 */
public abstract class HiLoOpenCloseSegment extends ChartSegment {
}
