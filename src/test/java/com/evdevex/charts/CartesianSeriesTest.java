package com.evdevex.charts;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;

/** Line, column, bar and scatter charts drawn through SfChart, and their colours. */
public class CartesianSeriesTest extends ChartTestBase {
    @Test
    public void lineIsOnePathThroughThePoints() {
        LineSeries line = series(new LineSeries(), 10, 40, 20, 90);
        line.setStrokeWidth(4);
        SfChart chart = chart(line);
        Bitmap bitmap = draw(chart);
        assertEquals(3, line.getChartSegments().size());
        int color = ChartColorModel.METRO[0];
        for (int i = 0; i < 3; i++) {
            LineSegment s = (LineSegment) line.getChartSegments().get(i);
            assertEquals(chart.getPrimaryAxis().valueToPoint(i), s.mX1Pos, 0.01);
            assertEquals(chart.getSecondaryAxis().valueToPoint(new double[]{10, 40, 20, 90}[i]), s.mY1Pos, 0.01);
            assertEquals(color, plotPixel(bitmap, chart, (s.mX1Pos + s.mX2Pos) / 2, (s.mY1Pos + s.mY2Pos) / 2));
        }
    }
}
