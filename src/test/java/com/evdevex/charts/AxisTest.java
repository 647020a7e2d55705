/*
 * Checks how chart axes turn series data into ranges, interval labels and grid lines. Each test
 * builds a small chart with the shared base helpers and draws it so the axes lay out. It then
 * reads back labels, actual ranges, plot height or bitmap pixels. After changing a setting, a test
 * draws again before it checks the result.
 */
package com.evdevex.charts;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.evdevex.charts.enums.AxisLabelsIntersectAction;
import com.evdevex.charts.enums.EdgeLabelsDrawingMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Axis ranges, intervals, labels, grid lines and the actual-range-changed event. */
public class AxisTest extends ChartTestBase {
    /**
     * Milliseconds since the epoch for the first point on the date axis; the date test adds whole
     * days to it.
     */
    private static final long JAN_1_2026 = 1767225600000L;

    /**
     * Keeps only labels that are still visible after layout, in axis order, so comparing its size
     * with getVisibleLabels().size() shows how many labels were hidden.
     */
    private static List<String> labels(ChartAxis axis) {
        List<String> labels = new ArrayList<>();
        for (ChartAxis.ChartAxisLabel label : axis.getVisibleLabels())
            if (label.isVisible())
                labels.add(String.valueOf(label.getLabelContent()));
        return labels;
    }

    @Test
    public void dateAndNumberAxesLabelTheDataAndTheGridFollowsTheLabels() {
        // Four consecutive days, one per data point, so the date axis gets one label per day.
        Object[] days = new Object[4];
        for (int i = 0; i < 4; i++)
            days[i] = new Date(JAN_1_2026 + i * DateTimeAxis.DAY);
        LineSeries line = new LineSeries();
        line.setDataSource(points(days, 10, 40, 20, 90));
        SfChart chart = chart(line);
        DateTimeAxis x = new DateTimeAxis();
        NumericalAxis y = new NumericalAxis();
        chart.setPrimaryAxis(x);
        chart.setSecondaryAxis(y);
        Bitmap bitmap = draw(chart);
        // Data from 10 to 90 rounds out to nice bounds 0 and 100 in steps of 20.
        assertEquals(List.of("0", "20", "40", "60", "80", "100"), labels(y));
        assertEquals(List.of("2026-01-01", "2026-01-02", "2026-01-03", "2026-01-04"), labels(x));
        for (ChartAxis.ChartAxisLabel label : y.getVisibleLabels())
            assertNotEquals(Color.WHITE, plotPixel(bitmap, chart, 5, y.valueToPoint(label.getPosition())));
        // 30 lies between the labels 20 and 40, so no grid line crosses it.
        assertEquals(Color.WHITE, plotPixel(bitmap, chart, 5, y.valueToPoint(30)));

        // The listener replaces the visible range on the next draw: a visible span of 50 out of an
        // actual span of 100 gives zoom factor 0.5 and labels every 10.
        y.setOnActualRangeChangedListener(event -> {
            event.setVisibleMinimum(0.0);
            event.setVisibleMaximum(50.0);
        });
        draw(chart);
        assertEquals(List.of("0", "10", "20", "30", "40", "50"), labels(y));
        assertEquals(0.5, y.getZoomFactor(), 1e-9);
    }

    @Test
    public void intervalsAreNiceAndOnlyTheYRangeRoundsOutToThem() {
        // Each case rounds up to a nice step: 16.7 to 20, 0.43 to 0.5, 7 to 10, while 1 stays 1.
        assertEquals(20, ChartAxis.niceNumber(16.7), 1e-9);
        assertEquals(0.5, ChartAxis.niceNumber(0.43), 1e-9);
        assertEquals(10, ChartAxis.niceNumber(7), 1e-9);
        assertEquals(1, ChartAxis.niceNumber(1), 1e-9);
        LineSeries line = new LineSeries();
        line.setDataSource(points(new Object[]{3, 7}, 13, 87));
        SfChart chart = chart(line);
        draw(chart);
        ChartAxis x = chart.getPrimaryAxis(), y = chart.getSecondaryAxis();
        // The x range stays at the data ends 3 and 7, while y, with data 13 and 87, rounds out to
        // 0 and 100.
        assertEquals(3, x.getActualRange().mStart, 1e-9);
        assertEquals(7, x.getActualRange().mEnd, 1e-9);
        assertEquals(0, y.getActualRange().mStart, 1e-9);
        assertEquals(100, y.getActualRange().mEnd, 1e-9);

        // Equal y values give a data range of zero width, and the axis must still open at least
        // one unit each side of 5.
        line.setDataSource(points(new Object[]{0, 1}, 5, 5));
        draw(chart);
        assertTrue(y.getActualRange().mStart <= 4 && y.getActualRange().mEnd >= 6);
    }

    @Test
    public void overlappingLabelsAreHiddenOrPutInRows() {
        // Twelve long category names cannot all fit side by side in 800 pixels, so the default
        // action hides some but keeps more than one.
        Object[] names = new Object[12];
        for (int i = 0; i < names.length; i++)
            names[i] = "A label far too long to fit beside the next " + i;
        ColumnSeries column = new ColumnSeries();
        column.setDataSource(points(names, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        SfChart chart = chart(column);
        draw(chart);
        ChartAxis x = chart.getPrimaryAxis();
        int shown = labels(x).size();
        assertTrue(shown > 1 && shown < x.getVisibleLabels().size());
        float oneRow = chart.mSeriesClipRect.height();

        // With multiple rows every label shows, and the extra rows take height from the plot.
        x.setLabelsIntersectAction(AxisLabelsIntersectAction.MultipleRows);
        draw(chart);
        assertEquals(x.getVisibleLabels().size(), labels(x).size());
        assertTrue(chart.mSeriesClipRect.height() < oneRow);

    }

    @Test
    public void edgeLabelsAreShiftedInsideOrHidden() {
        SfChart chart = chart(series(new LineSeries(), 1, 2, 3, 4));
        draw(chart);
        ChartAxis x = chart.getPrimaryAxis();
        // By default the first edge label stays visible; Hide drops both edge labels, 0 and 3, and
        // keeps inner ones such as 1.
        assertEquals("0", labels(x).get(0));
        x.setEdgeLabelsDrawingMode(EdgeLabelsDrawingMode.Hide);
        draw(chart);
        assertFalse(labels(x).contains("0"));
        assertFalse(labels(x).contains("3"));
        assertTrue(labels(x).contains("1"));
    }

    @Test
    public void rotatedLabelsTakeMoreRoomAndMinorGridLinesFillTheIntervals() {
        SfChart chart = chart(series(new LineSeries(), 10, 40, 20, 90));
        NumericalAxis y = (NumericalAxis) chart.getSecondaryAxis();
        // One minor tick per interval puts a minor line halfway through each major step, so
        // between 20 and 40 it lies at 30.
        y.setMinorTicksPerInterval(1);
        y.setShowMinorGridLines(true);
        Bitmap bitmap = draw(chart);
        float flat = chart.mSeriesClipRect.height();
        float minor = y.valueToPoint(30);
        // plotPixel rounds to the nearest pixel, so the line may land on this row or the one
        // above.
        assertTrue(plotPixel(bitmap, chart, 5, minor - 1) != Color.WHITE || plotPixel(bitmap, chart, 5, minor) != Color.WHITE);
        // 25 lies between the major line at 20 and the minor line at 30, so it stays white.
        assertEquals(Color.WHITE, plotPixel(bitmap, chart, 5, y.valueToPoint(25)));
        // Vertical x labels are taller than flat ones, so the axis takes more height and the plot
        // gets shorter.
        chart.getPrimaryAxis().setLabelRotationAngle(90);
        draw(chart);
        assertTrue(chart.mSeriesClipRect.height() < flat);
    }
}
