/*
 * Pairs a width and a height in pixels; package code reads the fields directly.
 */
package com.evdevex.charts;

/**
 * A width and a height in pixels.
 */
public class Size {
    /**
     * One shared zero size, which the chart reports as its available size before its first layout.
     */
    static final Size EMPTY = new Size(0, 0);

    float mWidth;
    float mHeight;

    public Size(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
