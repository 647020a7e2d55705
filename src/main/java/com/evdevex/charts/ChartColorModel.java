package com.evdevex.charts;

import android.graphics.Color;

import com.evdevex.charts.enums.ChartColorPalette;

/**
 * Gives colours by index from a palette and tells its listener when the palette changes.
 */
public class ChartColorModel {
    static final int[] METRO = {
            Color.rgb(27, 161, 226), Color.rgb(160, 80, 0), Color.rgb(51, 153, 51),
            Color.rgb(162, 193, 57), Color.rgb(216, 0, 115), Color.rgb(240, 150, 9),
            Color.rgb(230, 113, 184), Color.rgb(0, 171, 169), Color.rgb(140, 191, 38),
            Color.rgb(229, 20, 0)};

    private ChartColorPalette mColorPalette = ChartColorPalette.None;
    private ValueChangedListener mValueChangedListener;

    public ChartColorPalette getColorPalette() {
        return mColorPalette;
    }

    public void setColorPalette(ChartColorPalette palette) {
        if (mColorPalette != palette) {
            mColorPalette = palette;
            if (mValueChangedListener != null)
                mValueChangedListener.valueChanged("ColorPalette");
        }
    }

    /**
     * Colours repeat once the palette is used up; the None palette gives transparent.
     */
    public int getColor(int index) {
        if (mColorPalette == ChartColorPalette.None || index < 0)
            return Color.TRANSPARENT;
        return METRO[index % METRO.length];
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        mValueChangedListener = listener;
    }

    /**
     * Told the name of a property whose value changed; the styles use it as well.
     */
    public interface ValueChangedListener {
        void valueChanged(String propertyName);
    }
}
