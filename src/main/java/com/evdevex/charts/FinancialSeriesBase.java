package com.evdevex.charts;

/**
 * Marks a series kind that the chart treats apart; no series of this kind is written yet.
 */
public abstract class FinancialSeriesBase extends XyDataSeries {
}
