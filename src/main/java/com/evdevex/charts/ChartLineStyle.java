package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colour and width of a line such as an axis line, a grid line or a connector. Changes are told
 * to the valueChangedListener.
 */
public class ChartLineStyle {
    ChartColorModel.ValueChangedListener valueChangedListener;
    final Paint mPaint = new Paint();

    public ChartLineStyle() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(1f);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public int getStrokeColor() {
        return mPaint.getColor();
    }

    public void setStrokeColor(int color) {
        mPaint.setColor(color);
        onValueChanged("StrokeColor");
    }

    public float getStrokeWidth() {
        return mPaint.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        mPaint.setStrokeWidth(width);
        onValueChanged("StrokeWidth");
    }

    /**
     * A line shows only with a width and a colour that is not fully transparent.
     */
    boolean canDraw() {
        return mPaint.getStrokeWidth() > 0 && Color.alpha(mPaint.getColor()) != 0;
    }

    void onValueChanged(String propertyName) {
        if (valueChangedListener != null)
            valueChangedListener.valueChanged(propertyName);
    }
}
