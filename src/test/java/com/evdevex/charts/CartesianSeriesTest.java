/*
 * Draws line, column, bar and scatter series on the default axes and checks that their segments
 * sit where the axes map each data point. Each test builds series from y values with the base
 * helpers and draws them at 800 by 600. It then compares segment geometry with valueToPoint on
 * both axes and samples pixels with plotPixel, which uses the same plot coordinates as the
 * segments. The tests expect the Metro palette by default, taken in the order the series were
 * added.
 */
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
        // Four points give three segments, each joining a point to the next.
        assertEquals(3, line.getChartSegments().size());
        int color = ChartColorModel.METRO[0];
        for (int i = 0; i < 3; i++) {
            LineSegment s = (LineSegment) line.getChartSegments().get(i);
            // Each segment starts at its own point; its midpoint is on the stroke, and the 4-pixel
            // width makes that pixel the series colour.
            assertEquals(chart.getPrimaryAxis().valueToPoint(i), s.mX1Pos, 0.01);
            assertEquals(chart.getSecondaryAxis().valueToPoint(new double[]{10, 40, 20, 90}[i]), s.mY1Pos, 0.01);
            assertEquals(color, plotPixel(bitmap, chart, (s.mX1Pos + s.mX2Pos) / 2, (s.mY1Pos + s.mY2Pos) / 2));
        }
    }

    @Test
    public void columnsStandSideBySideWithinEachSlot() {
        // Runs once with numbers and once with category names; both must place column i inside the
        // slot from i - 0.5 to i + 0.5.
        for (Object[] xs : new Object[][]{{0, 1, 2, 3}, {"Q1", "Q2", "Q3", "Q4"}}) {
            ColumnSeries first = new ColumnSeries(), second = new ColumnSeries();
            first.setDataSource(points(xs, 10, 40, 20, 90));
            second.setDataSource(points(xs, 30, 60, 50, 70));
            SfChart chart = chart(first, second);
            Bitmap bitmap = draw(chart);
            ChartAxis x = chart.getPrimaryAxis(), y = chart.getSecondaryAxis();
            for (int i = 0; i < 4; i++) {
                ColumnSegment a = (ColumnSegment) first.getChartSegments().get(i);
                ColumnSegment b = (ColumnSegment) second.getChartSegments().get(i);
                float slotLeft = x.valueToPoint(i - 0.5), slotRight = x.valueToPoint(i + 0.5);
                // The first series fills the left of the slot and the second the right, with no
                // overlap beyond 0.01.
                assertTrue(slotLeft <= a.getLeft() && a.getRight() <= b.getLeft() + 0.01 && b.getRight() <= slotRight);
                assertEquals(y.valueToPoint(new double[]{10, 40, 20, 90}[i]), a.getTop(), 0.01);
                assertEquals(y.valueToPoint(new double[]{30, 60, 50, 70}[i]), b.getTop(), 0.01);
                assertTrue(a.getBottom() <= chart.mSeriesClipRect.height());
                // Sampling 2 pixels above the bottom keeps off the edge row where the column meets
                // the axis.
                assertEquals(ChartColorModel.METRO[0], plotPixel(bitmap, chart, (a.getLeft() + a.getRight()) / 2, a.getBottom() - 2));
                assertEquals(ChartColorModel.METRO[1], plotPixel(bitmap, chart, (b.getLeft() + b.getRight()) / 2, b.getBottom() - 2));
            }
            // The second label is the category name for categories and the number 1 for numeric x.
            assertEquals("Q2".equals(xs[1]) ? "Q2" : "1", String.valueOf(x.getVisibleLabels().get(1).getLabelContent()));
            ColumnSegment a = (ColumnSegment) first.getChartSegments().get(0);
            // Two series split each slot into halves; with default spacing a column is 0.8 of its
            // half, and spacing 0 makes it fill the half from -0.5 to 0.
            assertEquals(0.8 * (x.valueToPoint(0) - x.valueToPoint(-0.5)), a.getRight() - a.getLeft(), 0.5);
            first.setSpacing(0);
            draw(chart);
            a = (ColumnSegment) first.getChartSegments().get(0);
            assertEquals(x.valueToPoint(-0.5), a.getLeft(), 0.5);
            assertEquals(x.valueToPoint(0), a.getRight(), 0.5);
        }
    }

    @Test
    public void explicitColourStrokeAndAlphaShowInThePixels() {
        ColumnSeries column = series(new ColumnSeries(), 50, 60);
        column.setColor(Color.RED);
        // A 6-pixel blue stroke covers the column's top edge while the inside stays red.
        column.setStrokeColor(Color.BLUE);
        column.setStrokeWidth(6);
        ColumnSeries faded = series(new ColumnSeries(), 50, 60);
        faded.setColor(Color.BLACK);
        faded.setAlpha(0.5f);
        SfChart chart = chart(column, faded);
        Bitmap bitmap = draw(chart);
        ColumnSegment s = (ColumnSegment) column.getChartSegments().get(0);
        float middle = (s.getLeft() + s.getRight()) / 2;
        assertEquals(Color.RED, plotPixel(bitmap, chart, middle, (s.getTop() + s.getBottom()) / 2));
        assertEquals(Color.BLUE, plotPixel(bitmap, chart, middle, s.getTop()));
        ColumnSegment f = (ColumnSegment) faded.getChartSegments().get(0);
        int pixel = plotPixel(bitmap, chart, (f.getLeft() + f.getRight()) / 2, (f.getTop() + f.getBottom()) / 2);
        // Black at alpha 0.5 over white blends to grey near 128, with red equal to blue.
        assertEquals(128, Color.red(pixel), 2);
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void seriesPaletteComesBeforeTheAreaPalette() {
        // A series without its own palette takes a single colour for every point; setting a
        // palette on the second series colours each point by index, so point 2 gets entry 2.
        ColumnSeries column = series(new ColumnSeries(), 50, 60, 70);
        ColumnSeries second = series(new ColumnSeries(), 50, 60, 70);
        second.getColorModel().setColorPalette(com.evdevex.charts.enums.ChartColorPalette.Metro);
        SfChart chart = chart(column, second);
        draw(chart);
        assertEquals(ChartColorModel.METRO[0], column.getChartSegments().get(2).getColor());
        assertEquals(ChartColorModel.METRO[2], second.getChartSegments().get(2).getColor());
    }

    @Test
    public void barsLieAcrossWithLengthsFollowingY() {
        BarSeries bar = series(new BarSeries(), 10, 40, 20, 90);
        SfChart chart = chart(bar);
        Bitmap bitmap = draw(chart);
        // Bars swap the axes, so each bar starts at 0 on the secondary axis, ends at its value and
        // straddles its position on the vertical primary axis.
        assertEquals(com.evdevex.charts.enums.Orientation.Vertical, chart.getPrimaryAxis().getOrientation());
        float base = chart.getSecondaryAxis().valueToPoint(0);
        for (int i = 0; i < 4; i++) {
            BarSegment s = (BarSegment) bar.getChartSegments().get(i);
            assertEquals(base, s.getLeft(), 0.5);
            assertEquals(chart.getSecondaryAxis().valueToPoint(new double[]{10, 40, 20, 90}[i]), s.getRight(), 0.5);
            assertTrue(s.getTop() < chart.getPrimaryAxis().valueToPoint(i) && chart.getPrimaryAxis().valueToPoint(i) < s.getBottom());
            assertEquals(ChartColorModel.METRO[0], plotPixel(bitmap, chart, s.getRight() - 2, (s.getTop() + s.getBottom()) / 2));
        }
    }

    @Test
    public void scatterDrawsAShapeAtEachPoint() {
        ScatterSeries scatter = series(new ScatterSeries(), 10, 40, 20, 90);
        SfChart chart = chart(scatter);
        Bitmap bitmap = draw(chart);
        // One segment per point, unlike the line, whose segments join neighbouring points.
        assertEquals(4, scatter.getChartSegments().size());
        for (int i = 0; i < 4; i++) {
            ScatterSegment s = (ScatterSegment) scatter.getChartSegments().get(i);
            assertEquals(chart.getPrimaryAxis().valueToPoint(i), s.getCenterX(), 0.5);
            assertEquals(chart.getSecondaryAxis().valueToPoint(new double[]{10, 40, 20, 90}[i]), s.getCenterY(), 0.5);
            assertEquals(ChartColorModel.METRO[0], plotPixel(bitmap, chart, s.getCenterX(), s.getCenterY()));
            // 12 pixels below the centre lies outside the marker shape, so the colour differs
            // there.
            assertNotEquals(ChartColorModel.METRO[0], plotPixel(bitmap, chart, s.getCenterX(), s.getCenterY() + 12));
        }
    }
}
