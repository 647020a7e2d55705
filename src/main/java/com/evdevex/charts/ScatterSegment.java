/*
 * Represents one scatter point as an ellipse of fixed size centred on its data value. setData
 * stores the value and widens the series' axis extremes, and onLayout converts the value to pixels
 * through the series' axes. onDraw draws the oval, and hitTest checks a tap against the same
 * ellipse.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

/**
 * Represents a specific segment of the chart data.
 */

public class ScatterSegment extends ChartSegment {

    /**
     * Return the centerX value of this ScatterSegment
     *
     * @return centerX
     */
    public float getCenterX() {
        return this.mX1Pos;
    }

    /**
     * Return the centerY value of this ScatterSegment
     *
     * @return centerY
     */
    public float getCenterY() {
        return this.mY1Pos;
    }

    /**
     * Returns the Width of this ScatterSegment
     */
    public float getScatterWidth() {
        return this.mScatterWidth;
    }

    /**
     * Returns the Height of this ScatterSegment
     */
    public float getScatterHeight() {
        return this.mScatterHeight;
    }

    /**
     * mX1 and mY1 are data values; mX1Pos and mY1Pos are their pixel positions from onLayout.
     */
    double mX1, mY1;
    float mScatterWidth, mScatterHeight;
    float mX1Pos, mY1Pos;

    ScatterSeries mSeries;
    RectF mRectF = null;

    public ScatterSegment() {
        mRectF = new RectF();
    }

    public void setData(double x1, double y1, float scatterWidth, float scatterHeight) {
        this.mX1 = x1;
        this.mY1 = y1;
        this.mScatterWidth = scatterWidth;
        this.mScatterHeight = scatterHeight;
        // mSeries must be set before setData, because updateMinMax reads and widens its extremes,
        // which are only ever widened.
        this.updateMinMax();
    }

    /**
     * Updates the XAxisMin, Max ,YAxisMin and Max Values.
     */
    private void updateMinMax() {
        if (this.mX1 < this.mSeries.xAxisMin) {
            this.mSeries.xAxisMin = this.mX1;
        }
        if (this.mY1 < this.mSeries.yAxisMin) {
            this.mSeries.yAxisMin = this.mY1;
        }
        if (this.mX1 > this.mSeries.xAxisMax) {
            this.mSeries.xAxisMax = this.mX1;
        }
        if (this.mY1 > this.mSeries.yAxisMax) {
            this.mSeries.yAxisMax = this.mY1;
        }
    }

    @Override
    public void onLayout() {
        ChartAxis xAxis = this.mSeries.getActualXAxis(),
                yAxis = this.mSeries.getActualYAxis();
        double xStart = xAxis.mVisibleRange.mStart, xEnd = xAxis.mVisibleRange.mEnd;

        // A point outside the visible x range gets a NaN x, which makes mRectF.left NaN so that
        // onDraw skips the point.
        if (this.mX1 >= xStart && this.mX1 <= xEnd) {
            this.mX1Pos = xAxis.valueToPoint(this.mX1);
            this.mY1Pos = yAxis.valueToPoint(this.mY1);
        } else {
            this.mX1Pos = Float.NaN;
        }

        this.mRectF.set(this.mX1Pos - this.mScatterWidth / 2,
                this.mY1Pos - this.mScatterHeight / 2,
                this.mX1Pos + this.mScatterWidth / 2,
                this.mY1Pos + this.mScatterHeight / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The float left widens to double here, so the NaN check still works.
        if (!Double.isNaN(this.mRectF.left)) {
            canvas.drawOval(this.mRectF, this.getFillPaint());
            if (this.mStrokeWidth > 0 && this.mStrokeColor != Color.TRANSPARENT) {
                canvas.drawOval(this.mRectF, this.getStrokePaint());
            }
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        // The pixel positions are computed again from the axes rather than read from the fields
        // that onLayout sets.
        double x1 = this.mSeries.getActualXAxis().valueToPoint(this.mX1),
                y1 = this.mSeries.getActualYAxis().valueToPoint(this.mY1);
        boolean isTapped = false;
        double dx = x - x1, dy = y - y1;
        // This is the ellipse test with half the width and half the height as semi-axes: width 10,
        // height 6 and an offset of 3, 2 give 0.36 + 0.44 ≈ 0.80, which counts as a hit.
        double xTerm = Math.pow(dx, 2.0) / Math.pow(this.mScatterWidth / 2, 2.0),
                yTerm = Math.pow(dy, 2.0) / Math.pow(this.mScatterHeight / 2, 2.0);
        if (xTerm + yTerm <= 1.0) {
            isTapped = true;
        }
        return isTapped ? this.mSeries.getChartSegments().indexOf(this) : -1;
    }
}
