/*
 * Holds three paints for a label (text, background fill and outline) and four margins, and reports
 * each setter's change by property name to an optional listener. While no listener is assigned,
 * changes go unreported. canDraw uses the background and outline paints to decide whether a box
 * behind the text would show.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Text, margins, background and outline of a label. Changes are told to the
 * valueChangedListener.
 */
public class ChartLabelStyle {
    /**
     * Package-visible so the owner can assign it; while it is null, onValueChanged does nothing.
     */
    ChartColorModel.ValueChangedListener valueChangedListener;
    /**
     * Each margin defaults to 3; setMargin replaces all four together and raises a single "Margin"
     * change.
     */
    float marginTop = 3, marginLeft = 3, marginBottom = 3, marginRight = 3;
    /**
     * getTextPaint hands out this paint itself, so changes made directly on it skip
     * onValueChanged.
     */
    final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint backgroundPaint = new Paint();
    final Paint mStrokePaint = new Paint();

    /**
     * The defaults leave the background and the outline fully transparent and the outline at width
     * 0, so canDraw returns false until one of them is given a visible colour.
     */
    public ChartLabelStyle() {
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(18f);
        backgroundPaint.setColor(Color.TRANSPARENT);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.TRANSPARENT);
        mStrokePaint.setStrokeWidth(0);
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        onValueChanged("TextColor");
    }

    public int getTextColor() {
        return mTextPaint.getColor();
    }

    public void setTextSize(float size) {
        mTextPaint.setTextSize(size);
        onValueChanged("TextSize");
    }

    public void setMargin(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        onValueChanged("Margin");
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        onValueChanged("BackgroundColor");
    }

    public Paint getStrokePaint() {
        return mStrokePaint;
    }

    public float getStrokeWidth() {
        return mStrokePaint.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        mStrokePaint.setStrokeWidth(width);
        onValueChanged("StrokeWidth");
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        onValueChanged("StrokeColor");
    }

    /**
     * The background is drawn when it or its outline would show.
     */
    boolean canDraw() {
        // For example, a transparent background with an opaque stroke of width 2 gives true. Width
        // 0 gives false whatever the stroke colour, unless the background alpha is nonzero.
        return Color.alpha(backgroundPaint.getColor()) != 0
                || (getStrokeWidth() > 0 && Color.alpha(mStrokePaint.getColor()) != 0);
    }

    void onValueChanged(String propertyName) {
        if (valueChangedListener != null)
            valueChangedListener.valueChanged(propertyName);
    }
}
