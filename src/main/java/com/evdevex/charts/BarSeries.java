package com.evdevex.charts;

/**
 * This series renders the data as horizontal bars: a column series with its axes swapped, the x
 * axis running upward and the y axis across.
 */
public class BarSeries extends ColumnSeries {
    @Override
    boolean isTransposed() {
        return true;
    }

    @Override
    protected void createSegments() {
        double[] xValues = getXValues(), yValues = getYValues();
        sbsInfo = getSideBySideInfo();
        for (int i = 0; i < mDataCount; i++) {
            double x = isIndexed() ? i : xValues[i];
            BarSegment segment = (BarSegment) createSegment();
            segment.barSeries = this;
            segment.setData(new double[]{x + sbsInfo.mStart, yValues[i], x + sbsInfo.mEnd, 0.});
            mChartSegments.add(segment);
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new BarSegment();
    }

    /**
     * The bar end lies across, on the y axis.
     */
    @Override
    protected float getMarkerXPos(int index, double xValue) {
        return getActualYAxis().valueToPoint(getYValues()[index]);
    }

    /**
     * The middle of the bar, on the upward x axis.
     */
    @Override
    protected float getMarkerYPos(int index, double yValue) {
        return getActualXAxis().valueToPoint(((BarSegment) mChartSegments.get(index)).center);
    }
}
