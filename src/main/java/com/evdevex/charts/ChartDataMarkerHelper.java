package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.DataMarkerPosition;

/**
 * Places the data marker labels of column and line points beside their marker position.
 */
final class ChartDataMarkerHelper {
    private ChartDataMarkerHelper() {
    }

    /**
     * Inside the column: below the top of a positive column at the Top position, above the
     * baseline at Bottom, and on the point itself at Center. Negative columns mirror this.
     */
    static void drawColumnInnerPosition(XyDataSeries series, int index, Canvas canvas, String label, float x, float y,
                                        float height, double yValue, float padding, DataMarkerPosition position) {
        if (position == DataMarkerPosition.Center)
            series.drawDataMarkerLabel(index, canvas, label, x, y);
        else
            drawColumnLabel(series, index, canvas, label, x, y, height, yValue, padding, position, true);
    }

    /**
     * Outside the column: above the top of a positive column at Top and Center, below the
     * baseline at Bottom. Negative columns mirror this.
     */
    static void drawColumnOuterPosition(XyDataSeries series, int index, Canvas canvas, String label, float x, float y,
                                        float height, double yValue, float padding, DataMarkerPosition position) {
        drawColumnLabel(series, index, canvas, label, x, y, height, yValue, padding, position, false);
    }

    private static void drawColumnLabel(XyDataSeries series, int index, Canvas canvas, String label, float x, float y,
                                        float height, double yValue, float padding, DataMarkerPosition position, boolean inner) {
        boolean upward = yValue > 0;
        if (position == DataMarkerPosition.Bottom)
            upward = !upward;
        if (inner)
            upward = !upward;
        float shift = height / 2 + padding;
        series.drawDataMarkerLabel(index, canvas, label, x, upward ? y - shift : y + shift);
    }

    /**
     * Above the point, or below it where the label would leave the top of the plot; moved in
     * where it would pass the left or right edge.
     */
    static void drawLineAutoPosition(XyDataSeries series, int index, Canvas canvas, String label, float x, float y,
                                     float width, float height, float padding, RectF clipRect) {
        float labelY = y - height / 2 - padding;
        if (labelY - height / 2 < 0)
            labelY = y + height / 2 + padding;
        float labelX = Math.max(width / 2, Math.min(x, clipRect.width() - width / 2));
        series.drawDataMarkerLabel(index, canvas, label, labelX, labelY);
    }

    /**
     * Below the point.
     */
    static void drawLineInnerPosition(XyDataSeries series, int index, Canvas canvas, String label, float x, float y,
                                      float height, float padding) {
        series.drawDataMarkerLabel(index, canvas, label, x, y + height / 2 + padding);
    }

    /**
     * Above the point.
     */
    static void drawLineOuterPosition(XyDataSeries series, int index, Canvas canvas, String label, float x, float y,
                                      float height, float padding) {
        series.drawDataMarkerLabel(index, canvas, label, x, y - height / 2 - padding);
    }
}
