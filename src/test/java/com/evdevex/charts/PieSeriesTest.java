/*
 * Checks how a pie or doughnut series splits its sweep among the values, mostly 10, 20, 30 and 40
 * out of 100, and where sectors, circles and holes land when drawn. Each test compares segment
 * angles and radii with hand-worked numbers, then samples bitmap pixels at polar positions through
 * pixelAt.
 */
package com.evdevex.charts;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;

/** Pie and doughnut series laid out in the whole plot area. */
public class PieSeriesTest extends ChartTestBase {
    /** The pixel at an angle (degrees) and a distance from the centre of the segment's circle. */
    private static int pixelAt(Bitmap bitmap, SfChart chart, PieSegment s, float degrees, float distance) {
        // Angles start on the positive x axis and, as canvas y grows downwards, turn clockwise on
        // screen.
        double radians = Math.toRadians(degrees);
        return plotPixel(bitmap, chart, s.mCurrentBounds.centerX() + (float) (Math.cos(radians) * distance),
                s.mCurrentBounds.centerY() + (float) (Math.sin(radians) * distance));
    }

    @Test
    public void sectorAnglesFollowTheValuesInPaletteColours() {
        PieSeries pie = series(new PieSeries(), 10, 20, 30, 40);
        SfChart chart = chart(pie);
        Bitmap bitmap = draw(chart);
        float start = 0;
        // getEndAngle is the sweep, not an absolute angle: 10 of 100 gives 36, so sweeps are 36,
        // 72, 108 and 144 and starts run 0, 36, 108 and 216; each sector is sampled at its middle
        // angle, half way out.
        for (int i = 0; i < 4; i++) {
            PieSegment s = (PieSegment) pie.getChartSegments().get(i);
            assertEquals(start, s.getStartAngle(), 0.01);
            assertEquals(36 * (i + 1), s.getEndAngle(), 0.01);
            assertEquals(ChartColorModel.METRO[i], pixelAt(bitmap, chart, s, start + s.getEndAngle() / 2, s.getRadius() / 2));
            start += s.getEndAngle();
        }
        // 400 pixels out at 45 degrees is past the circle, so it must show the white background.
        assertEquals(Color.WHITE, pixelAt(bitmap, chart, (PieSegment) pie.getChartSegments().get(0), 45, 0.5f * 800));
    }

    @Test
    public void startAngleAndCoefficientPlaceTheCircle() {
        PieSeries pie = series(new PieSeries(), 10, 20, 30, 40);
        pie.setStartAngle(90);
        pie.setCircularCoefficient(0.5f);
        SfChart chart = chart(pie);
        Bitmap bitmap = draw(chart);
        PieSegment first = (PieSegment) pie.getChartSegments().get(0);
        assertEquals(90, first.getStartAngle(), 0.01);
        // A coefficient of 0.5 gives a quarter of the plot's shorter side; 108 is the middle of
        // the first 36-degree sweep after the 90-degree start, sampled 3 pixels either side of the
        // rim.
        assertEquals(Math.min(chart.mSeriesClipRect.width(), chart.mSeriesClipRect.height()) / 4, first.getRadius(), 0.01);
        assertEquals(ChartColorModel.METRO[0], pixelAt(bitmap, chart, first, 108, first.getRadius() - 3));
        assertEquals(Color.WHITE, pixelAt(bitmap, chart, first, 108, first.getRadius() + 3));
    }

    @Test
    public void partialPieSharesItsSweepAndMovesItsCentreTowardsTheArc() {
        PieSeries pie = series(new PieSeries(), 10, 20, 30, 40);
        pie.setEndAngle(180);
        SfChart chart = chart(pie);
        Bitmap bitmap = draw(chart);
        PieSegment last = (PieSegment) pie.getChartSegments().get(3);
        // An end angle of 180 halves the sweeps to 18, 36, 54 and 72, so the last spans 108 to 180
        // and holds 150, while 270 lies in the uncovered half.
        assertEquals(180, last.getStartAngle() + last.getEndAngle(), 0.01);
        assertEquals(ChartColorModel.METRO[3], pixelAt(bitmap, chart, last, 150, last.getRadius() / 2));
        assertEquals(Color.WHITE, pixelAt(bitmap, chart, last, 270, last.getRadius() / 2));
        DoughnutSeries doughnut = series(new DoughnutSeries(), 10, 20);
        doughnut.setEndAngle(180);
        draw(chart(doughnut));
        // 20 of 30 takes two thirds of 180, which is 120 degrees.
        assertEquals(120, ((PieSegment) doughnut.getChartSegments().get(1)).getEndAngle(), 0.01);

        pie.setStartAngle(30);
        pie.setEndAngle(120);
        android.graphics.PointF centre = pie.getActualCenter(new android.graphics.PointF(100, 100), 50);
        // Around (100, 100) with radius 50, the arc ends at 30 and 120 degrees sit at x 143.30 and
        // 75; their midpoint 109.15 lies 9.15 right of centre, so the centre is expected 9.15 to
        // the left, at 90.85.
        assertEquals(100 - ((75 + 143.30) / 2 - 100), centre.x, 0.01);
    }

    @Test
    public void explodedSectorsMoveOutAlongTheirMiddle() {
        PieSeries pie = series(new PieSeries(), 10, 20, 30, 40);
        pie.setExplodeIndex(2);
        pie.setExplodeRadius(20);
        SfChart chart = chart(pie);
        Bitmap bitmap = draw(chart);
        PieSegment still = (PieSegment) pie.getChartSegments().get(0), exploded = (PieSegment) pie.getChartSegments().get(2);
        // Sector 2 starts at 108 and sweeps 108, so its middle is 162; its centre must sit 20
        // pixels along that angle from sector 0's, and 10 pixels past the plain rim then still
        // shows its colour.
        double middle = Math.toRadians(108 + 54);
        assertEquals(still.mCurrentBounds.centerX() + 20 * Math.cos(middle), exploded.mCurrentBounds.centerX(), 0.01);
        assertEquals(still.mCurrentBounds.centerY() + 20 * Math.sin(middle), exploded.mCurrentBounds.centerY(), 0.01);
        assertEquals(ChartColorModel.METRO[2], pixelAt(bitmap, chart, still, 162, still.getRadius() + 10));

        pie.setExplodeAll(true);
        draw(chart);
        // Sector 3 moves along a different middle angle, so its centre must differ from the one
        // held by still by more than a pixel.
        assertNotEquals(still.mCurrentBounds.centerX(), ((PieSegment) pie.getChartSegments().get(3)).mCurrentBounds.centerX(), 1);
    }

    @Test
    public void doughnutLeavesItsHoleUnpainted() {
        DoughnutSeries doughnut = series(new DoughnutSeries(), 10, 20, 30, 40);
        doughnut.setDoughnutCoefficient(0.5f);
        SfChart chart = chart(doughnut);
        Bitmap bitmap = draw(chart);
        DoughnutSegment s = (DoughnutSegment) doughnut.getChartSegments().get(3);
        // The plot centre falls in the hole; sector 3 runs from 216 to 360 with its middle at 288,
        // where 0.75 of mRadius lies in the ring and 0.4 in the hole.
        assertEquals(Color.WHITE, plotPixel(bitmap, chart, chart.mSeriesClipRect.width() / 2, chart.mSeriesClipRect.height() / 2));
        assertEquals(ChartColorModel.METRO[3], pixelAt(bitmap, chart, s, 216 + 72, s.mRadius * 0.75f));
        assertEquals(Color.WHITE, pixelAt(bitmap, chart, s, 216 + 72, s.mRadius * 0.4f));
    }
}
