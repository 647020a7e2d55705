/*
 * Checks data point selection on column and pie series: tapping a segment or setting an index
 * records the selection, repaints that segment in the selected colour and restores the previous
 * one. Taps go through dispatchTouchEvent in view coordinates, so tests add mSeriesClipRect's left
 * and top to the plot-relative segment coordinates.
 */
package com.evdevex.charts;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.evdevex.charts.enums.Visibility;

import org.junit.Test;

/** Selecting data points by a tap or by index. */
public class SelectionTest extends ChartTestBase {
    /**
     * Sends a down and then an up at the same point, both at time zero; each event is recycled
     * after dispatch.
     */
    private static void tap(SfChart chart, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            chart.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Takes the centre of the column's rectangle in plot coordinates.
     */
    private static int middlePixel(Bitmap bitmap, SfChart chart, ColumnSegment s) {
        return plotPixel(bitmap, chart, (s.getLeft() + s.getRight()) / 2, (s.getTop() + s.getBottom()) / 2);
    }

    @Test
    public void tapSelectsAColumnAndAnIndexMovesTheSelection() {
        ColumnSeries column = series(new ColumnSeries(), 10, 40, 20, 90);
        column.setDataPointSelectionEnabled(true);
        column.setSelectedDataPointColor(Color.RED);
        SfChart chart = chart(column);
        draw(chart);
        ColumnSegment second = (ColumnSegment) column.getChartSegments().get(1);
        tap(chart, chart.mSeriesClipRect.left + (second.getLeft() + second.getRight()) / 2,
                chart.mSeriesClipRect.top + (second.getTop() + second.getBottom()) / 2);
        assertEquals(1, column.getSelectedDataPointIndex());
        Bitmap bitmap = draw(chart);
        assertEquals(Color.RED, middlePixel(bitmap, chart, second));

        column.setSelectedDataPointIndex(3);
        bitmap = draw(chart);
        // Moving the selection to 3 returns column 1 to the series' own colour, METRO[0].
        assertEquals(ChartColorModel.METRO[0], middlePixel(bitmap, chart, second));
        assertEquals(Color.RED, middlePixel(bitmap, chart, (ColumnSegment) column.getChartSegments().get(3)));

        // Selection is enabled, indexed and coloured after the chart is built but before the first
        // draw; the drawn segment must still come out blue.
        ColumnSeries unbuilt = series(new ColumnSeries(), 10, 40);
        SfChart other = chart(unbuilt);
        unbuilt.setDataPointSelectionEnabled(true);
        unbuilt.setSelectedDataPointIndex(1);
        unbuilt.setSelectedDataPointColor(Color.BLUE);
        draw(other);
        assertEquals(Color.BLUE, unbuilt.getChartSegments().get(1).getColor());
    }

    @Test
    public void selectingAPieSectorRecoloursItsLegendIcon() {
        PieSeries pie = series(new PieSeries(), 10, 20, 30, 40);
        pie.setDataPointSelectionEnabled(true);
        pie.setSelectedDataPointColor(Color.RED);
        SfChart chart = chart(pie);
        chart.getLegend().setVisibility(Visibility.Visible);
        draw(chart);
        pie.setSelectedDataPointIndex(2);
        draw(chart);
        assertEquals(Color.RED, pie.getChartSegments().get(2).getColor());
        assertEquals(Color.RED, chart.getLegend().getLegendItems().get(2).getColor());
        // No draw follows this call, so the legend icons must update as soon as the index changes:
        // item 2 goes back to its palette colour and item 0 turns red.
        pie.setSelectedDataPointIndex(0);
        assertEquals(ChartColorModel.METRO[2], chart.getLegend().getLegendItems().get(2).getColor());
        assertEquals(Color.RED, chart.getLegend().getLegendItems().get(0).getColor());
    }

    @Test
    public void disablingSelectionRestoresThePointAndTapsNoLongerSelect() {
        ColumnSeries column = series(new ColumnSeries(), 10, 40);
        column.setSelectedDataPointColor(Color.RED);
        SfChart chart = chart(column);
        draw(chart);
        // While selection is disabled, an index is stored but no colour changes; enabling applies
        // red at once, and disabling restores the palette colour.
        column.setSelectedDataPointIndex(0);
        assertEquals(ChartColorModel.METRO[0], column.getChartSegments().get(0).getColor());

        column.setDataPointSelectionEnabled(true);
        assertEquals(Color.RED, column.getChartSegments().get(0).getColor());
        column.setDataPointSelectionEnabled(false);
        assertEquals(ChartColorModel.METRO[0], column.getChartSegments().get(0).getColor());

        ColumnSegment second = (ColumnSegment) column.getChartSegments().get(1);
        // A tap 2 pixels inside column 1's bottom-left corner must leave index 0 selected now that
        // selection is off.
        tap(chart, chart.mSeriesClipRect.left + second.getLeft() + 2, chart.mSeriesClipRect.top + second.getBottom() - 2);
        assertEquals(0, column.getSelectedDataPointIndex());
    }
}
