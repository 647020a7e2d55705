/*
 * Adds minor ticks and minor grid lines to numeric axes. generateVisibleLabels steps through the
 * visible range to emit the major labels and tick positions, and at each step addSmallTicksPoint
 * fills mSmallTickPoints with evenly spaced minor positions. The setters lay out the axis again
 * only when a value actually changes.
 */
package com.evdevex.charts;

import android.graphics.Color;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Base class for axis types that are composed of numeric range.
 */
public abstract class RangeAxisBase extends ChartAxis {

    private boolean mShowMinorGridLines = true;
    final ArrayList<Double> mSmallTickPoints = new ArrayList<Double>();

    int mMinorTicksPerInterval = 0;
    ChartLineStyle mMinorGridLineStyle;
    ChartAxisTickStyle mMinorTickStyle;

    boolean canDrawMinorGridLines() {
        return this.mShowMinorGridLines && this.mMinorGridLineStyle.canDraw();
    }

    public int getMinorTicksPerInterval() {
        return this.mMinorTicksPerInterval;
    }

    public void setMinorTicksPerInterval(int value) {
        if (this.mMinorTicksPerInterval != value) {
            this.mMinorTicksPerInterval = value;

            // Any positive count turns on minor tick generation, and zero or less turns it off.
            this.mSmallTickRequired = value > 0;

            this.layoutAxis();
        }
    }

    public boolean getShowMinorGridLines() {
        return this.mShowMinorGridLines;
    }

    public void setShowMinorGridLines(boolean value) {
        if (this.mShowMinorGridLines != value) {
            this.mShowMinorGridLines = value;
            this.layoutAxis();
        }
    }

    public ChartAxisTickStyle getMinorTickStyle() {
        return this.mMinorTickStyle;
    }

    public ChartLineStyle getMinorGridLineStyle() {
        return this.mMinorGridLineStyle;
    }

    protected RangeAxisBase() {
        this.mMinorGridLineStyle = new ChartLineStyle();
        this.mMinorGridLineStyle.valueChangedListener = this;
        this.mMinorGridLineStyle.setStrokeColor(Color.rgb(89, 89, 89));
        this.mMinorGridLineStyle.setStrokeWidth(0.5f);
        this.mMinorGridLineStyle.getPaint().setAntiAlias(true);
        this.mMinorTickStyle = new ChartAxisTickStyle();
        this.mMinorTickStyle.setTickSize(4f);
        this.mMinorTickStyle.valueChangedListener = this;
    }

    /**
     * Method for generating labels
     */
    @Override
    protected void generateVisibleLabels() {
        this.mSmallTickPoints.clear();
        double interval = this.mVisibleInterval;
        // The first step is snapped down to a multiple of mActualInterval, so a start of 3.5 with
        // interval 2 begins at 2. Steps outside the range get no label but still seed minor ticks.
        // Adding with BigDecimal keeps repeated steps from picking up binary rounding drift.
        for (double position = this.mVisibleRange.mStart - (this.mVisibleRange.mStart % this.mActualInterval);
             position <= this.mVisibleRange.mEnd;
             position = BigDecimal.valueOf(position).add(BigDecimal.valueOf(interval)).doubleValue()) {
            if (this.mVisibleRange.inside(position)) {
                this.mVisibleLabels.add(new ChartAxisLabel(position, this.getLabelContent(position)));
                this.tickPositions.add(position);
            }
            if (this.mMinorTicksPerInterval > 0) {
                this.addSmallTicksPoint(position, interval);
            }
        }
    }

    protected void addSmallTicksPoint(double position, double interval) {
        // delta splits one interval into count + 1 gaps: interval 10 with 4 ticks gives 2, so
        // ticks fall at +2, +4, +6 and +8.
        double delta = interval / (this.mMinorTicksPerInterval + 1);
        double max = this.mVisibleRange.mEnd;

        for (double start = position + interval,
                     minPos = position + delta;
             Math.round(minPos * 100.0) / 100.0 < start && minPos <= max; minPos += delta) {
            if (this.mVisibleRange.inside(minPos)) {
                this.mSmallTickPoints.add(minPos);
            }
        }
    }
}
