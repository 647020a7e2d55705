package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws the data markers and labels of a series, above all the series.
 */
class DataMarkerRenderer extends ChartRenderer {
    DataMarkerRenderer(Context context, ChartSeries series) {
        super(context, series);
    }

    @Override
    void drawContent(Canvas canvas) {
        if (mSeries.dataMarker != null && mSeries.mDataCount > 0 && !mSeries.getChartSegments().isEmpty())
            mSeries.drawMarkerAndLabel(canvas);
    }
}
