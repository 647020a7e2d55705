/*
 * Checks that the legend mirrors the chart's series. It keeps one item per series shown on the
 * legend, or one per point for a pie, with matching text and colour. Items keep series order as
 * series are added, removed, hidden or relabelled. Some checks follow a setter with no draw, so
 * label and item-list changes reach the legend at once.
 */
package com.evdevex.charts;

import static org.junit.Assert.*;

import android.view.View;

import com.evdevex.charts.enums.ChartLegendIcon;
import com.evdevex.charts.enums.Visibility;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The legend's items, their labels, colours and icons. */
public class LegendTest extends ChartTestBase {
    private static List<String> texts(SfChart chart) {
        List<String> texts = new ArrayList<>();
        for (ChartLegendItem item : chart.getLegend().getLegendItems())
            texts.add(item.getText());
        return texts;
    }

    @Test
    public void legendShowsAnItemPerSeriesInItsColour() {
        ColumnSeries sales = series(new ColumnSeries(), 10, 40), costs = series(new ColumnSeries(), 5, 20);
        sales.setLabel("Sales");
        costs.setLabel("Costs");
        SfChart chart = chart(sales, costs);
        chart.getLegend().setVisibility(Visibility.Visible);
        android.graphics.Bitmap bitmap = draw(chart);
        assertEquals(List.of("Sales", "Costs"), texts(chart));
        for (int i = 0; i < 2; i++) {
            ChartLegendItem item = chart.getLegend().getLegendItems().get(i);
            View icon = item.getLegendIcon();
            // Each view's left and top are relative to its parent, so adding the parent's, item's
            // and icon's offsets gives the icon centre in chart pixels.
            int x = ((View) item.getParent()).getLeft() + item.getLeft() + icon.getLeft() + icon.getWidth() / 2;
            int y = ((View) item.getParent()).getTop() + item.getTop() + icon.getTop() + icon.getHeight() / 2;
            assertEquals(ChartColorModel.METRO[i], bitmap.getPixel(x, y));
        }
        // The plot starts at least one item height down, leaving room for the legend.
        assertTrue(chart.mSeriesClipRect.top >= chart.getLegend().getLegendItems().get(0).getHeight());

        costs.setLabel("Spending");
        assertEquals(List.of("Sales", "Spending"), texts(chart));
        // A series made Gone leaves the drawn series but keeps a dimmed legend item with alpha
        // below 1; hiding it on the legend removes the item.
        costs.setVisibility(Visibility.Gone);
        draw(chart);
        assertFalse(chart.mVisibleSeries.contains(costs));
        assertTrue(chart.getLegend().getLegendItems().get(1).getAlpha() < 1);
        costs.setVisibilityOnLegend(Visibility.Gone);
        assertEquals(List.of("Sales"), texts(chart));
        // Icon None keeps the item but hides its icon view.
        sales.setLegendIcon(ChartLegendIcon.None);
        assertEquals(View.GONE, chart.getLegend().getLegendItems().get(0).getLegendIcon().getVisibility());
    }

    @Test
    public void pieGivesAnItemPerPoint() {
        PieSeries pie = new PieSeries();
        pie.setDataSource(points(new Object[]{"North", "East", "South", "West"}, 10, 20, 30, 40));
        SfChart chart = chart(pie);
        chart.getLegend().setVisibility(Visibility.Visible);
        draw(chart);
        assertEquals(List.of("North", "East", "South", "West"), texts(chart));
        // Each item takes its colour from the point's index in the palette.
        for (int i = 0; i < 4; i++)
            assertEquals(ChartColorModel.METRO[i], chart.getLegend().getLegendItems().get(i).getColor());
    }

    @Test
    public void itemsKeepTheOrderAndColourOfTheSeries() {
        ColumnSeries a = series(new ColumnSeries(), 1), c = series(new ColumnSeries(), 3);
        LineSeries b = series(new LineSeries(), 2, 4);
        a.setLabel("A");
        b.setLabel("B");
        c.setLabel("C");
        SfChart chart = chart(a, c);
        // Inserting at index 1 puts B between A and C, and switching its legend visibility off and
        // on returns it to the same place.
        chart.getSeries().add(1, b);
        assertEquals(List.of("A", "B", "C"), texts(chart));
        b.setVisibilityOnLegend(Visibility.Gone);
        b.setVisibilityOnLegend(Visibility.Visible);
        assertEquals(List.of("A", "B", "C"), texts(chart));
        chart.getSeries().remove(a);
        assertEquals(List.of("B", "C"), texts(chart));
        draw(chart);
        // After A and B are removed, the one remaining item must match C's drawn segment colour
        // after the redraw.
        chart.getSeries().remove(b);
        draw(chart);
        assertEquals(chart.getLegend().getLegendItems().get(0).getColor(), c.getChartSegments().get(0).getColor());
    }
}
