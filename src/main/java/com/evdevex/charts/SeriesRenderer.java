package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Draws the segments of a series: one by one, or, for a series that is not drawn by individual
 * segments (a line), as one path through all of them.
 */
class SeriesRenderer extends ChartRenderer {
    SeriesRenderer(Context context, ChartSeries series) {
        super(context, series);
    }

    @Override
    void drawContent(Canvas canvas) {
        ObservableArrayList<ChartSegment> segments = mSeries.getChartSegments();
        if (mSeries.isIndividualSegment() || segments.isEmpty() || !(segments.get(0) instanceof LineSegment)) {
            for (ChartSegment segment : segments)
                segment.onDraw(canvas);
            return;
        }
        Path path = new Path();
        for (ChartSegment segment : segments)
            ((LineSegment) segment).addToPath(path);
        canvas.drawPath(path, segments.get(0).getFillPaint());
    }
}
