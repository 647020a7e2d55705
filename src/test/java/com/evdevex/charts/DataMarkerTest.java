/*
 * Checks where data markers and their labels are drawn by recording the canvas calls the chart
 * makes, rather than reading pixels. The recording canvas keeps each text with its centre point,
 * plus the bounds and paint of each path or line. record draws once onto a bitmap to lay the chart
 * out, then draws again onto a fresh recorder. Tests find labels by their exact text and shapes by
 * their centre, and compare them with segment bounds and axis positions.
 */
package com.evdevex.charts;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;
import com.evdevex.charts.enums.ConnectorType;
import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Data markers and their labels, recorded as the series draw them in plot coordinates. */
public class DataMarkerTest extends ChartTestBase {
    /** Records the label texts at their centres and the bounds of the shapes drawn. */
    static class RecordingCanvas extends Canvas {
        /**
         * Keyed by text, so a repeated label keeps only its last position; order keeps every text
         * in drawing order, repeats included.
         */
        final Map<String, float[]> texts = new LinkedHashMap<>();
        final List<String> order = new ArrayList<>();
        /**
         * shapes and shapePaints grow together, so index i in one matches index i in the other.
         */
        final List<RectF> shapes = new ArrayList<>();
        final List<Paint> shapePaints = new ArrayList<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            android.graphics.Rect bounds = new android.graphics.Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // y is the baseline; adding the exact centre of the text bounds, which is above the
            // baseline, moves it to the middle of the glyphs.
            texts.put(text, new float[]{x, y + bounds.exactCenterY()});
            order.add(text);
            // Passing each call on keeps the bitmap drawn as usual.
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            shapes.add(bounds);
            shapePaints.add(paint);
            super.drawPath(path, paint);
        }

        @Override
        public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
            shapes.add(new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)));
            shapePaints.add(paint);
            super.drawLine(x1, y1, x2, y2, paint);
        }
    }

    static RecordingCanvas record(SfChart chart) {
        // draw measures and lays out at 800 by 600; chart.draw on the recorder then repeats only
        // the drawing, so recorded positions match that layout.
        draw(chart);
        RecordingCanvas canvas = new RecordingCanvas();
        chart.draw(canvas);
        return canvas;
    }

    private static boolean hasShapeAt(RecordingCanvas canvas, float x, float y) {
        for (RectF r : canvas.shapes)
            if (Math.abs(r.centerX() - x) < 1 && Math.abs(r.centerY() - y) < 1 && r.width() + r.height() > 5)
                return true;
        return false;
    }

    @Test
    public void markersAndLabelsStandAtEachPoint() {
        ColumnSeries column = series(new ColumnSeries(), 10, 40, 20, 90);
        // Only fetching the column's data marker, with no settings, is enough for its labels to be
        // found below.
        column.getDataMarker();
        LineSeries line = series(new LineSeries(), 30, 60, 50, 70);
        line.getDataMarker().setShowMarker(true);
        // Format # drops decimals, so line labels read 30 and 50, while column labels keep the
        // default double form such as 40.0.
        line.getDataMarker().getLabelStyle().setLabelFormat("#");
        // The listener rewrites the label at index 1 before it is drawn, giving Peak 60.
        line.setOnDataMarkerLabelCreatedListener(label -> {
            if (label.getIndex() == 1)
                label.setLabel("Peak " + label.getLabel());
        });
        SfChart chart = chart(column, line);
        RecordingCanvas canvas = record(chart);
        ChartAxis x = chart.getPrimaryAxis(), y = chart.getSecondaryAxis();
        String[] lineLabels = {"30", "Peak 60", "50", "70"};
        for (int i = 0; i < 4; i++) {
            ColumnSegment s = (ColumnSegment) column.getChartSegments().get(i);
            float[] columnLabel = canvas.texts.get(String.valueOf(new double[]{10.0, 40.0, 20.0, 90.0}[i]));
            assertEquals((s.getLeft() + s.getRight()) / 2, columnLabel[0], 0.5);
            // Column labels are centred over the column and above its bottom; line labels sit
            // above their point, with a marker shape at the point.
            assertTrue(columnLabel[1] < s.getBottom());
            float[] lineLabel = canvas.texts.get(lineLabels[i]);
            float pointY = y.valueToPoint(new double[]{30, 60, 50, 70}[i]);
            assertEquals(x.valueToPoint(i), lineLabel[0], 0.5);
            assertTrue(lineLabel[1] < pointY);
            assertTrue(hasShapeAt(canvas, x.valueToPoint(i), pointY));
        }
    }

    @Test
    public void labelPositionsPlaceTheTextAboveAtOrBelowTheColumnTop() {
        // Each record call redraws with the new position, and only the vertical centre of the text
        // 40.0 is compared.
        ColumnSeries column = series(new ColumnSeries(), 40, 90);
        SfChart chart = chart(column);
        column.getDataMarker().getLabelStyle().setLabelPosition(DataMarkerLabelPosition.Outer);
        float outer = record(chart).texts.get("40.0")[1];
        ColumnSegment s = (ColumnSegment) column.getChartSegments().get(0);
        column.getDataMarker().getLabelStyle().setLabelPosition(DataMarkerLabelPosition.Inner);
        float inner = record(chart).texts.get("40.0")[1];
        column.getDataMarker().getLabelStyle().setLabelPosition(DataMarkerLabelPosition.Center);
        float center = record(chart).texts.get("40.0")[1];
        assertTrue(outer < s.getTop());
        assertTrue(s.getTop() < inner && inner < s.getBottom());
        // Center puts the text's middle within 1 pixel of the column top.
        assertEquals(s.getTop(), center, 1);
    }

    @Test
    public void percentageLabelsShowEachPointsShareOfTheTotal() {
        // Values 1, 1 and 2 sum to 4, so their shares are 25, 25 and 50 percent, and #.# prints
        // them without a decimal.
        LineSeries line = series(new LineSeries(), 1, 1, 2);
        line.getDataMarker().setLabelContent(LabelContent.Percentage);
        line.getDataMarker().getLabelStyle().setLabelFormat("#.#");
        RecordingCanvas canvas = record(chart(line));
        // Only the last three texts drawn are compared, where the test expects the series labels.
        assertEquals(List.of("25", "25", "50"), canvas.order.subList(canvas.order.size() - 3, canvas.order.size()));
    }

    @Test
    public void everyMarkerTypeDrawsAShapeAtThePoint() {
        LineSeries line = series(new LineSeries(), 30, 60);
        line.getDataMarker().setShowMarker(true);
        // Labels are turned off so the test looks at the marker alone.
        line.getDataMarker().setShowLabel(false);
        SfChart chart = chart(line);
        for (DataMarkerType type : DataMarkerType.values()) {
            line.getDataMarker().setMarkerType(type);
            RecordingCanvas canvas = record(chart);
            // The type name becomes the failure message, so a failing shape is named.
            assertTrue(type.name(), hasShapeAt(canvas, chart.getPrimaryAxis().valueToPoint(1), chart.getSecondaryAxis().valueToPoint(60)));
        }
    }

    @Test
    public void outsidePieLabelsHangOnConnectorLines() {
        // Covers every connector type with both outside positions, each on a new pie of four
        // slices.
        for (ConnectorType type : ConnectorType.values())
        for (CircularSeriesDataMarkerPosition position : new CircularSeriesDataMarkerPosition[]{
                CircularSeriesDataMarkerPosition.Outside, CircularSeriesDataMarkerPosition.OutsideExtended}) {
            PieSeries pie = series(new PieSeries(), 10, 20, 30, 40);
            pie.setDataMarkerPosition(position);
            pie.setConnectorType(type);
            // Connectors 40 pixels long; the check below wants each label more than 20 pixels
            // beyond the radius.
            pie.getDataMarker().getConnectorLineStyle().setConnectorHeight(40);
            SfChart chart = chart(pie);
            RecordingCanvas canvas = record(chart);
            PieSegment first = (PieSegment) pie.getChartSegments().get(0);
            float cx = first.mCurrentBounds.centerX(), cy = first.mCurrentBounds.centerY();
            int connectors = 0;
            // Connector lines are counted by identity with the connector style's paint, and four
            // slices should give four of them.
            for (int i = 0; i < canvas.shapes.size(); i++)
                if (canvas.shapePaints.get(i) == pie.getDataMarker().getConnectorLineStyle().getPaint())
                    connectors++;
            assertEquals(type.name(), 4, connectors);
            for (String label : new String[]{"10.0", "20.0", "30.0", "40.0"}) {
                float[] at = canvas.texts.get(label);
                assertTrue(Math.hypot(at[0] - cx, at[1] - cy) > first.getRadius() + 20);
            }
        }
    }
}
