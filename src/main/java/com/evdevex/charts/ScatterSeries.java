/*
 * Builds one ScatterSegment per data point from the series' x and y arrays, each given the current
 * scatter width and height. Changing either size marks the segments as not created and then calls
 * updateArea.
 */
package com.evdevex.charts;

/**
 * Represents a series that draws each data point as an ellipse at its x and y values.
 */
public class ScatterSeries extends XyDataSeries {
    float mScatterWidth = 15, mScatterHeight = 15;

    public ScatterSeries() {
        this.mPaint.setAntiAlias(true);
    }

    public float getScatterWidth() {
        return mScatterWidth;
    }

    public void setScatterWidth(float width) {
        // Setting the same value returns early, with no segment reset or area update.
        if (mScatterWidth != width) {
            mScatterWidth = width;
            mSegmentsCreated = false;
            updateArea();
        }
    }

    public float getScatterHeight() {
        return mScatterHeight;
    }

    public void setScatterHeight(float height) {
        if (mScatterHeight != height) {
            mScatterHeight = height;
            mSegmentsCreated = false;
            updateArea();
        }
    }

    @Override
    protected void createSegments() {
        double[] xValues = getXValues(), yValues = getYValues();
        // Both value arrays must hold at least mDataCount entries; each segment gets its series
        // before setData runs.
        for (int i = 0; i < mDataCount; i++) {
            ScatterSegment segment = (ScatterSegment) createSegment();
            segment.mSeries = this;
            segment.setData(xValues[i], yValues[i], mScatterWidth, mScatterHeight);
            mChartSegments.add(segment);
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new ScatterSegment();
    }
}
