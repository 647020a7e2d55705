/*
 * Lays out and draws one bar of an XyDataSeries from its corner values, with the x axis running
 * vertically and the y axis horizontally. setData records the corners and widens the series' axis
 * bounds. onLayout turns the corners into pixel edges, or marks the bar as off-screen with a NaN
 * left edge. onDraw and hitTest then work from those edges.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;

public class BarSegment extends ChartSegment {
    XyDataSeries barSeries;
    float mLeft;
    float mRight;
    float mBottom;
    float mTop;
    double x1;
    double x2;
    double y1;
    double y2;
    double center;

    public float getLeft() {
        return mLeft;
    }

    public float getRight() {
        return mRight;
    }

    public float getBottom() {
        return mBottom;
    }

    public float getTop() {
        return mTop;
    }

    public BarSegment() {
        /* nothing to be initialized */
    }

    /**
     * Expects at least four values, ordered x1, y1, x2, y2. The centre is the midpoint of x1 and
     * x2. y1 can widen either y bound, while y2 only lowers the minimum.
     */
    public void setData(double[] xy) {
        x1 = xy[0];
        y2 = xy[3];

        y1 = xy[1];
        x2 = xy[2];
        center = x1 + (x2 - x1) / 2.0;

        if (x1 < this.barSeries.xAxisMin) this.barSeries.xAxisMin = x1;
        if (x2 > this.barSeries.xAxisMax) this.barSeries.xAxisMax = x2;

        if (y2 < this.barSeries.yAxisMin) this.barSeries.yAxisMin = y2;
        if (y1 > this.barSeries.yAxisMax) this.barSeries.yAxisMax = y1;
        if (y1 < this.barSeries.yAxisMin) {
            this.barSeries.yAxisMin = y1;
        }
    }

    @Override
    public void onLayout() {
        ChartAxis xAxis = barSeries.getActualXAxis();
        ChartAxis yAxis = barSeries.getActualYAxis();
        double minX = Math.floor(xAxis.mVisibleRange.mStart);
        double maxX = Math.ceil(xAxis.mVisibleRange.mEnd);

        // Widens the visible range to whole numbers first, so 2.3 to 5.7 becomes 2 to 6. The bar
        // is laid out if either x end falls inside that range or the bar spans the range start.
        if ((x1 >= minX && x1 <= maxX) || (x2 >= minX && x2 <= maxX) || ((minX >= x1) && (minX <= x2))) {
            // x values give vertical pixel positions, and y values give horizontal ones.
            float x1Point = xAxis.valueToPoint(x1);
            float y1Point = yAxis.valueToPoint(y1);
            float x2Point = xAxis.valueToPoint(x2);
            float y2Point = yAxis.valueToPoint(y2);
            // Sorts the edges so that left is at most right and top is at most bottom, whatever
            // the axis directions.
            if (y2Point > y1Point) {
                mRight = y2Point;
                mLeft = y1Point;
            } else {
                mLeft = y2Point;
                mRight = y1Point;
            }

            if (x1Point > x2Point) {
                mBottom = x1Point;
                mTop = x2Point;
            } else {
                mBottom = x2Point;
                mTop = x1Point;
            }
        } else {
            // A NaN left edge marks the bar as off-screen, so onDraw skips it.
            mLeft = Float.NaN;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!Float.isNaN(mLeft)) {

            float tempRight = mRight;
            float tempLeft = mLeft;
            if (tempLeft > tempRight) {
                tempRight = mLeft;
                tempLeft = mRight;
            }
            canvas.drawRect(tempLeft, mTop, tempRight, mBottom, getFillPaint());
            if (mStrokeWidth > 0 && mStrokeColor != Color.TRANSPARENT) {
                canvas.drawRect(tempLeft, mTop, tempRight, mBottom, getStrokePaint());
            }
        }
    }

    @Override
    protected int hitTest(float touchX, float touchY) {
        boolean intersects = isRectContains(this.mLeft, this.mTop, this.mRight, this.mBottom, touchX, touchY);
        // Returns the bar's position in the series' segment list, or -1 on a miss.
        return intersects ? this.barSeries.getChartSegments().indexOf(this) : -1;
    }
}
