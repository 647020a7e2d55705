/*
 * Measures axis labels and resolves overlaps between them, in the orientation-specific subclass
 * that createAxisLayout picks. measure fills per-label sizes from the label paint's text bounds
 * plus the style margins, and adds rotated bounding sizes when the labels carry a rotation angle.
 * layoutElements then walks row 0 of mRectByRowsAndCols, which must already hold a rectangle keyed
 * by each visible label index. It either hides overlapping labels or pushes them into later rows.
 * Overlap tests use the rotated corners when rotation is on and plain rectangle bounds otherwise.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evdevex.charts.enums.AxisElementPosition;
import com.evdevex.charts.enums.AxisLabelsIntersectAction;
import com.evdevex.charts.enums.Orientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AxisLabelLayout {
	ChartAxis mAxis;
	boolean mNeedToRotate = false;
	float marginTop;
	float marginLeft;
	float marginBottom;
	float marginRight;
	/**
	 * Holds one map per row, from visible label index to its rectangle; the LinkedHashMap keeps
	 * insertion order, so its last key is the label placed most recently.
	 */
	ArrayList<LinkedHashMap<Integer,RectF>> mRectByRowsAndCols;
	/**
	 * Holds unrotated label sizes, indexed like mVisibleLabels; without rotation mComputedSize is
	 * this same list.
	 */
	ArrayList<Size> mDesiredSize;
	ArrayList<Size> mComputedSize;
	
	AxisLabelLayout(ChartAxis axis) {
		mAxis = axis;
	}
	
	/**
	 * Rotates the four corners about the box centre and returns the width and height of their
	 * bounding box, truncated to whole pixels; at 90 degrees a 40 by 10 label gives 10 by 40.
	 */
	Size getRotatedSize(float angle,Size baseSize) {
		float centerX = baseSize.mWidth / 2;
		float centerY = baseSize.mHeight / 2;
		Matrix matrix = new Matrix();
		matrix.setRotate(angle, centerX, centerY);
		float[] points = {baseSize.mWidth, baseSize.mHeight};		
		matrix.mapPoints(points);		
		Point point1 = new Point((int)points[0],(int)points[1]);
		points[0] = baseSize.mWidth;
		points[1] = 0;
		matrix.mapPoints(points);
		Point point2 = new Point((int)points[0],(int)points[1]);
		points[0] = 0;
		points[1] = 0;
		matrix.mapPoints(points);
		Point point3 = new Point((int)points[0],(int)points[1]);
		points[0] = 0;
		points[1] = baseSize.mHeight;
		matrix.mapPoints(points);
		Point point4 = new Point((int)points[0],(int)points[1]);
		
		float left = Math.min(Math.min(point3.x, point2.x), Math.min(point4.x, point1.x));
		float top = Math.min(Math.min(point3.y, point2.y), Math.min(point4.y, point1.y));
		float right = Math.max(Math.max(point3.x, point2.x), Math.max(point4.x, point1.x));
		float bottom = Math.max(Math.max(point3.y, point2.y), Math.max(point4.y, point1.y));
		
		return new Size(right - left, bottom - top);
	}
	
	/**
	 * Takes the unrotated size at index rather than the rectangle's own size, and rotates about
	 * the rectangle's left-top plus half that size. It returns the corners in the order top-left,
	 * top-right, bottom-right, bottom-left.
	 */
	ArrayList<PointF> getRotatedPoints(float angle, RectF baseSize,int index){
		float baseWidth = mDesiredSize.get(index).mWidth ;
		float baseHeight = mDesiredSize.get(index).mHeight;
		
		float x1 = baseSize.left;
		float y1 = baseSize.top;
		float centerX =  x1 + baseWidth / 2;
		float centerY =  y1 + baseHeight / 2;
		
		Matrix matrix = new Matrix();
		matrix.setRotate(angle,centerX, centerY);		
		
		ArrayList<PointF> points = new ArrayList<PointF>();
		
		float [] p = { x1,y1 };		
		matrix.mapPoints(p);
		points.add(new PointF((int) p[0],(int) p[1]));
		p[0] = x1 + baseWidth;
		p[1] = y1;
		matrix.mapPoints(p);
		points.add(new PointF((int) p[0],(int) p[1]));
		p[0] = x1 + baseWidth;
		p[1] = y1 + baseHeight;
		matrix.mapPoints(p);
		points.add(new PointF((int) p[0],(int) p[1]));
		p[0] = x1;
		p[1] = y1 + baseHeight;		
		matrix.mapPoints(p);
		points.add(new PointF((int) p[0],(int) p[1]));
		
		
		return points;
	}
	
	/**
	 * Treats each list as a closed polygon whose last point joins the first, and returns true as
	 * soon as any edge of one crosses any edge of the other.
	 */
	private final boolean intersectsWith(ArrayList<PointF> shape1Points,ArrayList<PointF> shape2Points){
		boolean intersect = false;
		PointF pt1 = null;
		PointF pt2 = null;
		PointF pt3 = null;
		PointF pt4 = null;		
		
		for(int i = 0;i<shape1Points.size();i++){
			pt1 = shape1Points.get(i);
			if(i==shape1Points.size()-1)
				 pt2 = shape1Points.get(0);				
			else
				pt2 = shape1Points.get(i+1);	
			
			for(int j = 0;j<shape2Points.size();j++){
				pt3 = shape2Points.get(j);
				if(j==shape2Points.size()-1)
					 pt4 = shape2Points.get(0);				
				else
					pt4 = shape2Points.get(j+1);	
				
				intersect = doLinesIntersect(pt1,pt2,pt3,pt4);
				
				if(intersect)
					return true;
			}				
		}		
		
		return intersect;
	}		
	
	/**
	 * Solves both segments in parametric form; a zero denominator means the segments are parallel
	 * or collinear, which counts as no crossing. Example: (0,0)-(2,2) against (0,2)-(2,0) gives up
	 * -4, va -4 and ud -8, so ua and ub are both 0.5 and the segments cross.
	 */
	private boolean doLinesIntersect(PointF p1,PointF p2,PointF p3,PointF p4){
	
	    double ua, ub, up, ud, va;

	    up = (p2.x - p1.x) * (p1.y - p3.y) - (p2.y - p1.y) * (p1.x - p3.x);
	    va = (p4.x - p3.x) * (p1.y - p3.y) - (p4.y - p3.y) * (p1.x - p3.x);
	    ud = (p4.y - p3.y) * (p2.x - p1.x) - (p4.x - p3.x) * (p2.y - p1.y);

	    if (ud == 0)
	        return false;
	    ua = up / ud;
	    ub = va / ud;

	    if (ua < 0 || ua > 1 || ub < 0 || ub > 1)
	        return false;

	    return true;
	}
	
	public static AxisLabelLayout createAxisLayout(ChartAxis axis) {
		return axis.mOrientation == Orientation.Horizontal ? new HorizontalLabelLayout(axis) : new VerticalLabelLayout(axis);
	}
	
	Size measure(Size availableSize) {
		ChartLabelStyle style = mAxis.mLabelStyle;
	
		marginTop = style.marginTop;
		marginBottom = style.marginBottom;
		marginLeft = style.marginLeft;
		marginRight = style.marginRight;		
		float labelRotateAngle = mAxis.labelRotationAngle;
		// Both a NaN angle and a zero angle mean the labels are not rotated.
		mNeedToRotate = !Double.isNaN(labelRotateAngle) && labelRotateAngle != 0;
		
		mComputedSize = new ArrayList<Size>();
		// Both names share one list unless rotation is needed, in which case mComputedSize gets
		// its own list of rotated bounding sizes.
		mDesiredSize = mComputedSize;
		
		if (mNeedToRotate)
			mComputedSize = new ArrayList<Size>();
		
		Size desiredSize = Size.EMPTY;
		
	    Paint paint = mAxis.mLabelStyle.getTextPaint();
	    Rect textRect = new Rect();
	    
		if (mAxis != null && mAxis.mVisibleLabels.size() > 0) {
			
			for (ChartAxis.ChartAxisLabel label : mAxis.mVisibleLabels) {				
				String labelText = label.labelContent.toString();
				paint.getTextBounds(labelText, 0, labelText.length(), textRect);
				// Subtracting textRect.bottom drops the part of the glyphs below the baseline from
				// the height.
				desiredSize = new Size(textRect.width() + marginLeft + marginRight, textRect.height() + marginTop + marginBottom - textRect.bottom);
				mDesiredSize.add(desiredSize);
				
				if (mNeedToRotate)
				{
				    mComputedSize.add(getRotatedSize(labelRotateAngle,desiredSize));		
				   
				}		
			}		
		}
		// Returns an empty size; the results are left in mDesiredSize and mComputedSize.
		return Size.EMPTY;
	
	}
	
	protected final boolean isOpposed() {
		// True when an opposed axis places its labels outside, or a non-opposed axis places them
		// inside.
		return mAxis != null && ((mAxis.mOpposedPosition && mAxis.getLabelStyle().labelsPosition ==AxisElementPosition.Outside ) || (!mAxis.mOpposedPosition && mAxis.getLabelStyle().labelsPosition ==AxisElementPosition.Inside));
	}
	
	protected float layoutElements() {
		
		ArrayList<ChartAxis.ChartAxisLabel> visibleLabels =mAxis.mVisibleLabels;  
	
			int len = visibleLabels.size();
			int prevVisiblelabelIndex = 0;
			ChartAxis.ChartAxisLabel curlabelDetails;
			
			// Each label is compared with the last label still shown, not with its direct
			// neighbour. If label 1 overlaps label 0, label 1 is hidden and label 2 is then tested
			// against label 0.
			if (mAxis.mLabelsIntersectAction == AxisLabelsIntersectAction.Hide) {
				
				for (int i = 1; i < len; i++) {
					if (intersectsWith(mRectByRowsAndCols.get(0).get(prevVisiblelabelIndex), mRectByRowsAndCols.get(0).get(i), prevVisiblelabelIndex, i)) {
						
						curlabelDetails = visibleLabels.get(i);
						curlabelDetails.isVisible = false;
						
					} else {
						prevVisiblelabelIndex = i;						
					}					
				}
			}
			
			else if  (mAxis.mLabelsIntersectAction == AxisLabelsIntersectAction.MultipleRows)	{
				
				prevVisiblelabelIndex = 0;
				RectF preRect;
				
				for (int i = 1; i < len; i++) {
					// When both labels are visible, an overlapping label is taken out of row 0 and
					// placed in row 1 or a later row. The row-0 reference label stays the same, so
					// the labels that follow are still checked against it.
					if (intersectsWith(mRectByRowsAndCols.get(0).get(prevVisiblelabelIndex), mRectByRowsAndCols.get(0).get(i), prevVisiblelabelIndex , i) && visibleLabels.get(i).isVisible && visibleLabels.get(prevVisiblelabelIndex).isVisible) {
						
						preRect = mRectByRowsAndCols.get(0).get(i);	
						mRectByRowsAndCols.get(0).remove(i);
						insertToRowOrColumn(1, i, preRect);	
											
					} 
					else{
						prevVisiblelabelIndex = i;
					}
				}			
			}	
		
		return 0;
	}
	
	/**
	 * Creates the row when it does not exist yet; recursion only ever asks for the next row.
	 * Otherwise it compares rect with the last label placed in that row and, on overlap, tries one
	 * row further down. A label that overlaps the last labels of both row 0 and row 1 lands in row
	 * 2.
	 */
	private void insertToRowOrColumn(int rows,int column,RectF rect){
		if(mRectByRowsAndCols.size() <= rows){
			mRectByRowsAndCols.add(new LinkedHashMap<Integer,RectF>());					
			mRectByRowsAndCols.get(rows).put(column, rect);
		}
		else{
			HashMap<Integer, RectF> rowOrColumn = mRectByRowsAndCols.get(rows);
			// the last inserted label of this row; its key is the label index
			Object[] objRowOrColumn = rowOrColumn.keySet().toArray();
			int lastColumn =  Integer.parseInt(objRowOrColumn[rowOrColumn.size() - 1].toString());
			RectF lastRect = rowOrColumn.get(lastColumn);
			
			if(intersectsWith(lastRect, rect, lastColumn, column)){
				insertToRowOrColumn(rows + 1, column, rect);
			}
			else{
				mRectByRowsAndCols.get(rows).put(column, rect);
			}
		}		
	}

	private boolean intersectsWith(RectF r1, RectF r2, int previousLabelIndex, int currentLabelIndex)
	{
		boolean intersect = false;
		float labelRotateAngle = mAxis.labelRotationAngle;
		if(mNeedToRotate){
			
			ArrayList<PointF> firstShape = getRotatedPoints(labelRotateAngle,r1,previousLabelIndex );
			ArrayList<PointF> secondShape = getRotatedPoints(labelRotateAngle,r2,currentLabelIndex );			
			
			intersect = intersectsWith(firstShape, secondShape);
		}
		else{
			// touching edges count as intersecting
			intersect = ( r2.left > r1.right || 
				      r2.right < r1.left || 
				      r2.top > r1.bottom || 
				      r2.bottom < r1.top);
			intersect = !intersect;			
				
		}
		return intersect;
	}
	
	protected void onDraw(Canvas canvas, Size finalSize) {		
		
	}
	
	protected void drawLabelBackground(Canvas canvas, float x, float y,Size labelSize) {
	
		ChartAxisLabelStyle background = mAxis.getLabelStyle();
		
		Paint backgroundPaint = background.getBackgroundPaint();                    
		
		Paint strokePaint = background.getStrokePaint();
		float strokeThickness = background.getStrokeWidth();
		// Insets the stroke rectangle by half the stroke width, so the outline is drawn entirely
		// inside the filled label area.
		float halfStrokeWidth = strokeThickness/2;	
		
		canvas.drawRect(x, y, x + labelSize.mWidth, y + labelSize.mHeight, backgroundPaint);
		canvas.drawRect(x + halfStrokeWidth, y+halfStrokeWidth, x + labelSize.mWidth-halfStrokeWidth, y + labelSize.mHeight-halfStrokeWidth, strokePaint);
		
                
}
}
