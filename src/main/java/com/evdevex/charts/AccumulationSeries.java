package com.evdevex.charts;

/**
 * You can change the look and feel of the series and its style and also can
 * apply the styles to points specific to its Segments.
 *
 */

public abstract class AccumulationSeries extends ChartSeries {
	/**
	 * Default explode radius is 15. The explode index starts at -1, which matches no point index.
	 */
	float mExplodeRadius = 15f;
	boolean mExplodeAll;
        int mExplodeIndex = -1;
	
	/**
	 * Sets color to be added to outline of the series/points
	 * @param color
	 */
	public void setStrokeColor(int color){
		// Colour listeners fire only on a real change. Setting the same colour again does nothing.
		if (strokeColor != color)
		{
			strokeColor = color;
			this.onColorChanged();
		}
	}
	
	/**
	 * Returns color that added to outline of the series/points
	 * @return
	 */
	public int getStrokeColor(){
		return strokeColor;
	}
	
	/**
	 * It Specifies the index of the point to be rendered as exploded.
	 * If the series is not exploded or if the particular point index is 
	 * exceeds the number of points available, then it will not be exploded.
	 * @return Int
	 */
	public int getExplodeIndex() {
            return mExplodeIndex;
        }

	/**
	 * It Specifies the index of the point to be rendered as exploded.
	 * If the series is not exploded or if the particular point index is 
	 * exceeds the number of points available, then it will not be exploded.
	 * @param explodeIndex int
	 */
	public void setExplodeIndex(int explodeIndex) {
		// Layout is recalculated only when the value changes. The explode setters below follow the
		// same rule.
		if (mExplodeIndex != explodeIndex) {
			mExplodeIndex = explodeIndex;
			updateArea();
		}
	}

	/**
	 * This property specifies the Radias for explode the point on tap.
	 * @return
	 */
	public float getExplodeRadius() {
		return mExplodeRadius;
	}

	/**
	 * This property specifies the Radias for explode the point on tap.
	 * @param explodeRadius
	 */
	public void setExplodeRadius(float explodeRadius) {
		if(mExplodeRadius != explodeRadius) {
			mExplodeRadius = explodeRadius;
			updateArea();
		}
	}
	
	/**
	 * Specifies to Explode all of the Point in the pie series
	 * @return boolean
	 */
	public boolean isExplodeAll() {
		return mExplodeAll;
	}
	
	/**
	 * 	Specifies to Explode all of the Point in the pie series
	 * @param explodeAll
	 */
	public void setExplodeAll(boolean explodeAll) {
		if(mExplodeAll != explodeAll) {
			mExplodeAll = explodeAll;
			updateArea();
		}
	}
	
	double[] getYValues()
	{
		// Returns null while no data manager is attached.
		return mChartDataManager != null ? mChartDataManager.yValues : null;
	}
}
