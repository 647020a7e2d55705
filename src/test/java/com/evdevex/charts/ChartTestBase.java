/*
 * Shared helpers that every chart test extends. They build an SfChart from series, turn y values
 * into data points, lay the chart out at 800 by 600 and draw it onto a white bitmap. Robolectric's
 * native graphics mode makes that drawing produce real pixels, which plotPixel reads in plot
 * coordinates. Tests call draw after each change and read ranges, segments and pixels only after
 * that.
 */
package com.evdevex.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Builds 800x600 charts and draws them into bitmaps with Robolectric's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ChartTestBase {
    static SfChart chart(ChartSeries... series) {
        SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
        for (ChartSeries s : series)
            chart.getSeries().add(s);
        return chart;
    }

    static List<ChartDataPoint> points(Object[] xs, double... ys) {
        List<ChartDataPoint> points = new ArrayList<>();
        for (int i = 0; i < ys.length; i++)
            points.add(new ChartDataPoint(xs == null ? (Object) i : xs[i], ys[i]));
        return points;
    }

    static <T extends ChartSeries> T series(T series, double... ys) {
        series.setDataSource(points(null, ys));
        return series;
    }

    static Bitmap draw(SfChart chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Measuring must come before layout, and layout before drawing, at the same 800 by 600
        // size as the bitmap.
        chart.layout(0, 0, 800, 600);
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white background lets tests tell empty plot from drawn pixels.
        canvas.drawColor(Color.WHITE);
        chart.draw(canvas);
        return bitmap;
    }

    /** The pixel at a point of the plot, in chart coordinates (the bitmap's last column or row at its edge). */
    static int plotPixel(Bitmap bitmap, SfChart chart, float x, float y) {
        // Offsets by the plot's top-left corner and rounds to the nearest pixel, so a mark at a
        // fractional position may read from the neighbouring pixel.
        return bitmap.getPixel(Math.min(799, Math.round(chart.mSeriesClipRect.left + x)),
                Math.min(599, Math.round(chart.mSeriesClipRect.top + y)));
    }
}
