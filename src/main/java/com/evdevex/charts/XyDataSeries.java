package com.evdevex.charts;

import android.graphics.Canvas;

import java.util.Map;

/**
 * A cartesian series of points with one x and one y value. Its segments widen xAxisMin to
 * yAxisMax as they are created, and updateRange turns those into the ranges its axes read. It
 * draws the data markers and labels of its points.
 */
public abstract class XyDataSeries extends CartesianSeries {
    double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
    DoubleRange mXRange = DoubleRange.getEmpty(), mYRange = DoubleRange.getEmpty();
    /**
     * The share of an x slot that this series takes, relative to the x value; set by
     * side-by-side series when they create their segments.
     */
    DoubleRange sbsInfo = new DoubleRange(-0.5, 0.5);

    double[] getYValues() {
        return mChartDataManager != null ? mChartDataManager.yValues : null;
    }

    /**
     * Rebuilds the segments from the data, then the ranges from the rebuilt segments.
     */
    @Override
    void internalCreateSegments() {
        xAxisMin = yAxisMin = Double.MAX_VALUE;
        xAxisMax = yAxisMax = -Double.MAX_VALUE;
        super.internalCreateSegments();
        updateRange();
    }

    /**
     * The ranges of the data, widened to what the segments cover (the column slots, say).
     */
    void updateRange() {
        if (mDataCount == 0) {
            mXRange = DoubleRange.getEmpty();
            mYRange = DoubleRange.getEmpty();
            return;
        }
        mXRange = new DoubleRange(getXValues());
        mYRange = new DoubleRange(getYValues());
        if (xAxisMin <= xAxisMax)
            mXRange.union(new DoubleRange(xAxisMin, xAxisMax));
        if (yAxisMin <= yAxisMax)
            mYRange.union(new DoubleRange(yAxisMin, yAxisMax));
    }

    /**
     * The gap left between neighbouring side-by-side series, as a share of their width.
     */
    double getActualSpacing() {
        return 0;
    }

    /**
     * Where this series stands within an x slot, relative to the x value: the slot, as wide as
     * the smallest step between x values, is shared out among the visible side-by-side series in
     * their order, and each share loses its spacing. Two series with spacing 0.2 in slots of 1
     * give -0.45..-0.05 and 0.05..0.45.
     */
    DoubleRange getSideBySideInfo() {
        int count = 1, position = 0;
        if (mArea != null) {
            Map<ChartSeries, Integer> positions = mArea.getSideBySidePositions();
            if (positions.containsKey(this)) {
                count = positions.size();
                position = positions.get(this);
            }
        }
        double slot = getMinPointsDelta();
        double width = slot / count;
        double start = -slot / 2 + position * width;
        double gap = width * getActualSpacing() / 2;
        return new DoubleRange(start + gap, start + width - gap);
    }

    /**
     * The smallest step between two x values, 1 for fewer than two points or an indexed series.
     */
    double getMinPointsDelta() {
        double[] xValues = getXValues();
        double delta = Double.MAX_VALUE;
        for (int i = 1; xValues != null && i < xValues.length; i++) {
            double step = Math.abs(xValues[i] - xValues[i - 1]);
            if (step > 0 && step < delta)
                delta = step;
        }
        return delta == Double.MAX_VALUE ? 1 : delta;
    }

    protected float getMarkerXPos(int index, double xValue) {
        return getActualXAxis().valueToPoint(xValue);
    }

    protected float getMarkerYPos(int index, double yValue) {
        return getActualYAxis().valueToPoint(yValue);
    }

    /**
     * Draws each point's marker and label. With a connector height the label moves along the
     * connector to its end; the label position then places it beside that point.
     */
    @Override
    void drawMarkerAndLabel(Canvas canvas) {
        double[] xValues = getXValues(), yValues = getYValues();
        ChartConnectorLineStyle connector = dataMarker.connectorLineStyle;
        ChartDataMarkerLabelStyle labelStyle = dataMarker.labelStyle;
        for (int i = 0; i < mDataCount; i++) {
            double yValue = yValues[i];
            if (Double.isNaN(yValue))
                continue;
            float x = getMarkerXPos(i, isIndexed() ? i : xValues[i]);
            float y = getMarkerYPos(i, yValue);
            if (dataMarker.showMarker)
                drawDataMarker(i, canvas, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, x, y);
            if (!dataMarker.showLabel)
                continue;
            boolean selected = i == mSelectedDataPointIndex && mDataPointSelectionEnabled
                    && mSelectedDataPointColor != Integer.MAX_VALUE;
            updateDataMarkerLabelBackground(selected ? mSelectedDataPointColor : getSeriesColor(i));
            String label = getMarkerLabelContent(i);
            Size size = labelStyle.measureLabel(label);
            float labelX = x + labelStyle.offsetX, labelY = y + labelStyle.offsetY;
            float connectorHeight = connector.connectorHeight;
            if (connectorHeight > 0) {
                float endX = getConnectorLineEndPointX(i, labelX, yValue, connector.connectorRotationAngle, connectorHeight);
                float endY = getConnectorLineEndPointY(i, labelY, yValue, connector.connectorRotationAngle, connectorHeight);
                if (connector.canDraw())
                    canvas.drawLine(labelX, labelY, endX, endY, connector.getPaint());
                labelX = endX;
                labelY = endY;
            }
            float padding = connectorHeight > 0 ? 0 : labelStyle.getLabelPadding();
            switch (labelStyle.labelPosition) {
                case Inner:
                    drawInnerLabel(i, canvas, label, labelX, labelY, size.mWidth, size.mHeight, yValue, padding);
                    break;
                case Outer:
                    drawOuterLabel(i, canvas, label, labelX, labelY, size.mWidth, size.mHeight, yValue, padding);
                    break;
                case Center:
                    drawDataMarkerLabel(i, canvas, label, labelX, labelY);
                    break;
                default:
                    drawAutoLabel(i, canvas, label, labelX, labelY, size.mWidth, size.mHeight, yValue, padding);
                    break;
            }
        }
    }

    /**
     * Above the point, as the outer label.
     */
    void drawAutoLabel(int index, Canvas canvas, String label, float x, float y, float width, float height, double yValue, float padding) {
        drawOuterLabel(index, canvas, label, x, y, width, height, yValue, padding);
    }

    /**
     * Below the point.
     */
    void drawInnerLabel(int index, Canvas canvas, String label, float x, float y, float width, float height, double yValue, float padding) {
        ChartDataMarkerHelper.drawLineInnerPosition(this, index, canvas, label, x, y, height, padding);
    }

    /**
     * Above the point.
     */
    void drawOuterLabel(int index, Canvas canvas, String label, float x, float y, float width, float height, double yValue, float padding) {
        ChartDataMarkerHelper.drawLineOuterPosition(this, index, canvas, label, x, y, height, padding);
    }

    /**
     * The connector runs its height along the angle, in radians, measured counter-clockwise from
     * the right as on a screen whose y grows downward.
     */
    float getConnectorLineEndPointX(int index, float x, double yValue, float angle, float connectorHeight) {
        return (float) (x + connectorHeight * Math.cos(angle));
    }

    float getConnectorLineEndPointY(int index, float y, double yValue, float angle, float connectorHeight) {
        return (float) (y - connectorHeight * Math.sin(angle));
    }
}
