package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;

/**
 * The markers and value labels of a series' data points. The series draws them through its
 * DataMarkerRenderer, whose view is kept here.
 */
public class ChartDataMarker {
    final ChartSeries mSeries;
    LabelContent labelContent = LabelContent.YValue;
    final ChartDataMarkerLabelStyle labelStyle;
    final ChartConnectorLineStyle connectorLineStyle = new ChartConnectorLineStyle();
    float markerWidth = 10, markerHeight = 10;
    DataMarkerType markerType = DataMarkerType.Ellipse;
    boolean mUseSeriesPalette = true;
    boolean showMarker, showLabel = true;
    final Paint markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint markerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    View view;
    /**
     * The label being drawn, so that its background can be sized to it.
     */
    String mCurrentLabel;

    public ChartDataMarker(ChartSeries series) {
        mSeries = series;
        labelStyle = new ChartDataMarkerLabelStyle(this);
        markerFillPaint.setColor(Color.WHITE);
        markerStrokePaint.setStyle(Paint.Style.STROKE);
        markerStrokePaint.setColor(Color.DKGRAY);
        markerStrokePaint.setStrokeWidth(1);
        ChartColorModel.ValueChangedListener redraw = new ChartColorModel.ValueChangedListener() {
            @Override
            public void valueChanged(String propertyName) {
                invalidate();
            }
        };
        labelStyle.valueChangedListener = redraw;
        connectorLineStyle.valueChangedListener = redraw;
    }

    public LabelContent getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(LabelContent content) {
        labelContent = content;
        invalidate();
    }

    public ChartDataMarkerLabelStyle getLabelStyle() {
        return labelStyle;
    }

    public ChartConnectorLineStyle getConnectorLineStyle() {
        return connectorLineStyle;
    }

    public void setMarkerSize(float width, float height) {
        markerWidth = width;
        markerHeight = height;
        invalidate();
    }

    public DataMarkerType getMarkerType() {
        return markerType;
    }

    public void setMarkerType(DataMarkerType type) {
        markerType = type;
        invalidate();
    }

    public void setShowMarker(boolean show) {
        showMarker = show;
        invalidate();
    }

    public void setShowLabel(boolean show) {
        showLabel = show;
        invalidate();
    }

    /**
     * With the series palette, label backgrounds, marker fills and connectors take the point's
     * colour.
     */
    public void setUseSeriesPalette(boolean use) {
        mUseSeriesPalette = use;
        invalidate();
    }

    public Paint getMarkerFillPaint() {
        return markerFillPaint;
    }

    public Paint getMarkerStrokePaint() {
        return markerStrokePaint;
    }

    /**
     * Redraws the markers once the series is attached to a chart.
     */
    void invalidate() {
        if (view != null)
            view.invalidate();
    }
}
