package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * Look and place of the data marker labels: number format, position beside the point, offsets
 * and padding. Colours set here win over the series palette.
 */
public class ChartDataMarkerLabelStyle extends ChartLabelStyle {
    String labelFormat;
    DataMarkerLabelPosition labelPosition = DataMarkerLabelPosition.Auto;
    float offsetX, offsetY;
    float mLabelPadding = 5;
    boolean isBackgroundColorUpdated, isTextColorUpdated;
    private final ChartDataMarker mDataMarker;

    ChartDataMarkerLabelStyle(ChartDataMarker dataMarker) {
        mDataMarker = dataMarker;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getLabelFormat() {
        return labelFormat;
    }

    /**
     * A DecimalFormat pattern, such as "#.0", for the label values.
     */
    public void setLabelFormat(String format) {
        labelFormat = format;
        mDataMarker.invalidate();
    }

    public DataMarkerLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(DataMarkerLabelPosition position) {
        labelPosition = position;
        mDataMarker.invalidate();
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        mDataMarker.invalidate();
    }

    float getLabelPadding() {
        return mLabelPadding;
    }

    @Override
    public void setBackgroundColor(int color) {
        isBackgroundColorUpdated = true;
        super.setBackgroundColor(color);
        mDataMarker.invalidate();
    }

    /**
     * Marks the text colour as the user's own; the series palette sets it through setTextColor
     * of the base style.
     */
    public void setLabelTextColor(int color) {
        isTextColorUpdated = true;
        setTextColor(color);
        mDataMarker.invalidate();
    }

    /**
     * The text size with the margins around it.
     */
    Size measureLabel(String label) {
        Rect bounds = new Rect();
        String text = label == null ? "" : label;
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        return new Size(bounds.width() + marginLeft + marginRight,
                bounds.height() + marginTop + marginBottom);
    }

    /**
     * Draws the background box of a label centred on x, y.
     */
    void drawBackground(Canvas canvas, float x, float y) {
        Size size = measureLabel(mDataMarker.mCurrentLabel);
        float left = x - size.mWidth / 2, top = y - size.mHeight / 2;
        canvas.drawRect(left, top, left + size.mWidth, top + size.mHeight, backgroundPaint);
        if (getStrokeWidth() > 0)
            canvas.drawRect(left, top, left + size.mWidth, top + size.mHeight, mStrokePaint);
    }

    /**
     * Draws the text centred on x, y.
     */
    void drawLabel(Canvas canvas, String label, float x, float y) {
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(label, 0, label.length(), bounds);
        canvas.drawText(label, x, y - bounds.exactCenterY(), mTextPaint);
    }
}
