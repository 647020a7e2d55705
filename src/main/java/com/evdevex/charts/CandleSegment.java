package com.evdevex.charts;

/**
 * Marks a candle segment; no series creates one yet.
 */
public abstract class CandleSegment extends HiLoOpenCloseSegment {
}
