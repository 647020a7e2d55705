/*
 * Lays out and draws a pie-style series whose sweep runs from a start angle to an end angle in
 * degrees, with connector lines, data markers and labels for each point. The property setters
 * change the layout state and then ask the chart area to update. drawMarkerAndLabel is the drawing
 * entry point: for each point it builds an optional connector in renderConnectorLine, then
 * renderMarkerAndLabel places the marker on the arc and the label at the connector's end.
 * getActualCenter shifts the centre so that a partial sweep is not drawn off to one side. getAngle
 * and the marker position methods are protected hooks, and the base versions return fixed values.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;
import com.evdevex.charts.enums.ConnectorType;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

import java.util.ArrayList;

/**
 * It is an abstract class to represent the circular series.
 */
public abstract class CircularSeries extends AccumulationSeries
{
	/**
	 * Start of the sweep in degrees; with the default mEndAngle of 360 the series covers the full
	 * circle.
	 */
	float	mStartAngle;
	/**
	 * End of the sweep in degrees; setStartAngle keeps it exactly 360 past the start.
	 */
	float	mEndAngle	= 360;
	/**
	 * Pie radius in pixels; it sets the OutsideExtended connector length and where the label
	 * columns sit in getLabelPosition.
	 */
	float	radius;
	/**
	 * Used only by the Auto clamping in renderConnectorLine, which keeps connector points half a
	 * label away from the clip edges.
	 */
	float	labelHeight;
	float	labelWidth;

	/**
	 * Specifies the type of connector to be rendered between label and its
	 * data-point.
	 */
	ConnectorType							connectorType						= ConnectorType.Line;

	/**
	 * Converts the circular section into elliptical section.
	 */
	float									mCircularCoefficient				= 0.8f;
	/**
	 * Defaults to Inside, where a connector is a single straight segment and the label sits at the
	 * segment's end.
	 */
	CircularSeriesDataMarkerPosition		dataMarkerPosition					= CircularSeriesDataMarkerPosition.Inside;
	PointF									center;
	/**
	 * -1 means no colour has been captured yet; the first drawMarkerAndLabel call copies the
	 * connector style's stroke colour into it, and later calls reuse it.
	 */
	int										connectorLineColor					= -1;

	/**
	 * Retrieves the connector type for the circular series.
	 * 
	 * @return the value of property 'ConnectorType'.
	 */
	public ConnectorType getConnectorType() {
		return connectorType;
	}

	/**
	 * Sets the connector type for the circular series.
	 * 
	 * @param connectorType
	 *            the type of the connector.
	 */
	public void setConnectorType(ConnectorType connectorType) {
		// Nothing happens when the value is unchanged, and without an attached area the new value
		// is only stored, with no update.
		if (this.connectorType != connectorType) {
			this.connectorType = connectorType;
			if (mArea != null) {
				mArea.scheduleUpdateArea();
			}
		}
	}

	/**
	 * Retrieves the position of the data-marker from the circular series.
	 * 
	 * @return the value of property 'DataMarkerPosition'.
	 */
	public CircularSeriesDataMarkerPosition getDataMarkerPosition() {
		return dataMarkerPosition;
	}

	/**
	 * Sets the position for the data-marker in the circular series.
	 * 
	 * @param dataMarkerPosition
	 *            Specifies the position for the data-marker.
	 */
	public void setDataMarkerPosition(CircularSeriesDataMarkerPosition dataMarkerPosition) {
		if (this.dataMarkerPosition != dataMarkerPosition) {
			this.dataMarkerPosition = dataMarkerPosition;
			if (mArea != null) {
				mArea.scheduleUpdateArea();
			}
		}
	}

	/**
	 * Retrieves the coefficient for the circular series, which converts
	 * the circle into elliptical shape.
	 * 
	 * @return the value of property 'CircularCoefficient'.
	 */
	public float getCircularCoefficient() {
		return mCircularCoefficient;
	}

	/**
	 * Sets the coefficient for the circular series, which converts the circle
	 * into elliptical shape.
	 * 
	 * @param circularCoefficient
	 *            Specifies the coefficient for the circular series.
	 */
	public void setCircularCoefficient(float circularCoefficient) {
		// Unlike the connector and marker setters, this calls updateArea directly and does not
		// check mArea.
		if (mCircularCoefficient != circularCoefficient) {
			mCircularCoefficient = circularCoefficient;
			updateArea();
		}
	}

	/**
	 * This property specifies the ending angle of the circular series in degree.
	 * 
	 * @return the value of property 'EndAngle'.
	 */
	float getEndAngle() {
		return mEndAngle;
	}

	/**
	 * Sets the ending angle of the circular series in degree.
	 * 
	 * @param endAngle
	 *            Specifies the ending angle of circular series.
	 */
	void setEndAngle(float endAngle) {
		if (mEndAngle != endAngle) {
			mEndAngle = endAngle;
			// Clears mSegmentsCreated before updateArea runs, because a changed sweep changes the
			// angle of every segment.
			mSegmentsCreated = false;
			updateArea();
		}
	}

	/**
	 * This property specifies the start angle of the circular series in degree.
	 * 
	 * @return the value of property 'StartAngle'.
	 */
	public float getStartAngle() {
		return mStartAngle;
	}

	/**
	 * Sets the start angle of the circular series in degree. The ending angle
	 * is set to 360 degree past the start angle.
	 * 
	 * @param startAngle
	 *            Specifies the start angle of circular series.
	 */
	public void setStartAngle(float startAngle) {
		if (mStartAngle != startAngle) {
			mStartAngle = startAngle;
			mSegmentsCreated = false;
			// A new start angle always resets the end to a full turn later, so any end set before
			// through setEndAngle is lost, e.g. start 90 gives end 450.
			mEndAngle = 360 + mStartAngle;
			updateArea();
		}
	}

	/**
	 * Writes into the caller's center object and returns that same object, because combineCenter
	 * is only a second reference to it. The shift depends on how many 90-degree boundaries lie
	 * strictly inside the sweep: with none, one or two it moves the centre; with three or more it
	 * leaves the centre unchanged.
	 */
	PointF getActualCenter(PointF center, float radius) {
		PointF combineCenter = center;
		final float startAngle = mStartAngle;
		final float endAngle = mEndAngle;

		// Quadrant boundary angles from -360 to 360 degree
		final float[] boundaryAngles = new float[] { -360, -270, -180, -90, 0, 90, 180, 270, 360 };
		ArrayList<Integer> innerBoundaries = new ArrayList<Integer>();

		// When the sweep runs backwards (start greater than end), the boundaries are taken
		// strictly between end and start. If start equals end, no boundary matches and case 0
		// runs.
		if (startAngle < endAngle) {
			for (int i = 0; i < boundaryAngles.length; i++) {
				if (boundaryAngles[i] > startAngle && boundaryAngles[i] < endAngle) {
					// Normalize the angle into the 0 to 360 degree range
					innerBoundaries.add((int) ((boundaryAngles[i] % 360 < 0) ? (boundaryAngles[i] % 360) + 360 : boundaryAngles[i] % 360));
				}
			}
		} else {
			for (int i = 0; i < boundaryAngles.length; i++) {
				if (boundaryAngles[i] < startAngle && boundaryAngles[i] > endAngle) {
					innerBoundaries.add((int) ((boundaryAngles[i] % 360 < 0) ? (boundaryAngles[i] % 360) + 360 : boundaryAngles[i] % 360));
				}
			}
		}

		// Converts degrees to radians. The end points use x = cx + r cos a and y = cy + r sin a,
		// where y grows downward on the canvas.
		final double startPointD = (2 * Math.PI * startAngle) / 360f;
		final double endPointD = (2 * Math.PI * endAngle) / 360f;
		final PointF startP = new PointF((float) (center.x + (radius * Math.cos(startPointD))), (float) (center.y + (radius * Math.sin(startPointD))));
		final PointF endP = new PointF((float) (center.x + (radius * Math.cos(endPointD))), (float) (center.y + (radius * Math.sin(endPointD))));
		switch (innerBoundaries.size()) {
		case 0:

			// With no boundary the sweep stays inside one quadrant. Example: centre (100,100),
			// radius 50, sweep 0 to 90 gives startP (150,100) and endP (100,150), so longX1 is
			// 150, longY1 is 150 and center2 is (125,125).
			final float longX1 = Math.abs(center.x - startP.x) > Math.abs(center.x - endP.x) ? startP.x : endP.x;
			final float longY1 = Math.abs(center.y - startP.y) > Math.abs(center.y - endP.y) ? startP.y : endP.y;
			final PointF center2 = new PointF(Math.abs(center.x + longX1) / 2.0f, Math.abs(center.y + longY1) / 2.0f);
			// The centre is mirrored away from the midpoint; continuing the example, it moves to
			// (75,75), which pulls the quarter arc back toward the middle.
			combineCenter.x = center.x + (center.x - center2.x);
			combineCenter.y = center.y + (center.y - center2.y);
			break;

		case 1:
			PointF maxP1 = new PointF();
			PointF minP1 = new PointF();

			final float maxRad = (float) ((2 * Math.PI * innerBoundaries.get(0)) / 360f);
			final PointF maxPoint = new PointF((float) (center.x + ((radius) * Math.cos(maxRad))), (float) (center.y + (radius * Math.sin(maxRad))));
			// Chooses two corner points of the arc's bounds from the single boundary angle; any
			// other value leaves both points at (0,0).
			switch (innerBoundaries.get(0)) {
			case 0:
			case 360:
				maxP1 = new PointF(center.x, endP.y);
				minP1 = new PointF(maxPoint.x, startP.y);
				break;
			case 90:
				maxP1 = new PointF(endP.x, center.y);
				minP1 = new PointF(startP.x, maxPoint.y);
				break;
			case 180:
				maxP1 = new PointF(maxPoint.x, startP.y);
				minP1 = new PointF(center.x, endP.y);
				break;
			case 270:
				maxP1 = new PointF(startP.x, maxPoint.y);
				minP1 = new PointF(endP.x, center.y);
				break;
			default:
				break;
			}

			final PointF center3 = new PointF((maxP1.x + minP1.x) / 2, (maxP1.y + minP1.y) / 2);
			// No shift is applied on an axis where the centre is at least a full radius from the
			// midpoint.
			combineCenter.x = center.x + (center.x - center3.x >= radius ? 0 : center.x - center3.x);
			combineCenter.y = center.y + (center.y - center3.y >= radius ? 0 : center.y - center3.y);
			break;

		case 2:

			PointF p1;
			PointF p2;
			final float maxRad1 = (float) ((2 * Math.PI * innerBoundaries.get(0)) / 360f);
			final float maxRad2 = (float) ((2 * Math.PI * innerBoundaries.get(1)) / 360f);

			final PointF maxPoint2 = new PointF((float) (center.x + ((radius) * Math.cos(maxRad2))), (float) (center.y + (radius * Math.sin(maxRad2))));
			final PointF minPoint2 = new PointF((float) (center.x + ((radius) * Math.cos(maxRad1))), (float) (center.y + (radius * Math.sin(maxRad1))));
			// The list keeps the ascending order of boundaryAngles, so a sweep from -45 to 135
			// yields [0, 90] and a sweep from 225 to 405 yields [270, 0].
			if (innerBoundaries.get(0) == 0 && innerBoundaries.get(1) == 90 || innerBoundaries.get(0) == 180 && innerBoundaries.get(1) == 270) {
				p1 = new PointF(minPoint2.x, maxPoint2.y);
			} else {
				p1 = new PointF(maxPoint2.x, minPoint2.y);
			}
			if ((innerBoundaries.get(0) == 0) || (innerBoundaries.get(0) == 180)) {
				p2 = new PointF(getMinMaxValue(startP, endP, innerBoundaries.get(0)), getMinMaxValue(startP, endP, innerBoundaries.get(1)));
			} else {
				p2 = new PointF(getMinMaxValue(startP, endP, innerBoundaries.get(1)), getMinMaxValue(startP, endP, innerBoundaries.get(0)));
			}
			// An axis where the half-span reaches the radius is marked with 0, and the next lines
			// then apply no shift on that axis.
			final PointF center4 = new PointF((Math.abs(p1.x - p2.x) / 2.0f >= radius ? 0 : (p1.x + p2.x) / 2),
					(Math.abs(p1.y - p2.y) / 2.0f >= radius ? 0 : (p1.y + p2.y) / 2));
			combineCenter.x = center.x + (center4.x == 0 ? 0 : (center.x - center4.x) >= radius ? 0 : center.x - center4.x);
			combineCenter.y = center.y + (center4.y == 0 ? 0 : (center.y - center4.y) >= radius ? 0 : center.y - center4.y);
			break;
		default:
			break;
		}
		return combineCenter;
	}

	/**
	 * Returns one coordinate picked by the boundary angle: minX for 0 or 360, minY for 90, maxX
	 * for 180, maxY for 270, and 0 for any other value.
	 */
	float getMinMaxValue(PointF p1, PointF p2, int boundary) {
		float minX = 0;
		float minY = 0;
		float maxX = 0;
		float maxY = 0;

		minX = Math.min(p1.x, p2.x);
		minY = Math.min(p1.y, p2.y);
		maxX = Math.max(p1.x, p2.x);
		maxY = Math.max(p1.y, p2.y);

		switch (boundary) {
		case 0:
		case 360:
			maxY = minX;
			break;
		case 90:
			maxY = minY;
			break;
		case 180:
			maxY = maxX;
			break;
		case 270:
			break;
		default:
			maxY = 0;
			break;
		}
		return maxY;
	}

	void explodeBounds(RectF bounds, float angle) {
		// The angle is in radians, and the bounds move mExplodeRadius along it. For example, an
		// angle of 0 moves them right by the full explode radius, and PI/2 moves them down.
		bounds.offset((float) (mExplodeRadius * Math.cos(angle)), (float) (mExplodeRadius * Math.sin(angle)));
	}

	@Override
	void drawMarkerAndLabel(Canvas canvas) {
		final double[] xValues = getXValues();
		final double[] yValues = getYValues();
		float[] labelRect;
		int segColor;

		// OutsideExtended uses a connector tenth of the radius long (radius 200 gives 20 px)
		// instead of the style's height, and computes the left and right label columns once for
		// the whole pass.
		final boolean isOutSideExtend = dataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended;
		final float connectorHeight = isOutSideExtend ? radius * .1f : dataMarker.connectorLineStyle.connectorHeight;
		labelRect = isOutSideExtend ? getLabelPosition() : null;

		if (connectorLineColor == -1) {
			connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
		}

		for (int index = 0; index < mDataCount; index++) {
			segColor = mChartSegments.get(index).getColor();
			final double x = xValues[index];
			final double y = yValues[index];
			// Points whose y value is NaN get no connector, marker or label, but the loop still
			// moves on to the next index.
			if (!Double.isNaN(y)) {
				float markerXPos = getMarkerXPos(index, x);
				float markerYPos = getMarkerYPos(index, y);
				final float startX = markerXPos;
				final float startY = markerYPos;
				if (connectorHeight > 0) {
					final Path connectorLine = new Path();
					final float connectorAngle = getAngle(index);
					connectorLine.moveTo(markerXPos, markerYPos);
					// Moves the elbow connectorHeight pixels outward along the connector angle;
					// startX and startY keep the original marker position.
					markerXPos = (float) ((markerXPos + Math.cos(connectorAngle) * connectorHeight));
					markerYPos = (float) (markerYPos + Math.sin(connectorAngle) * connectorHeight);
					renderConnectorLine(index, connectorAngle, markerXPos, markerYPos, startX, startY, labelRect, connectorLine, canvas);
				} else {
					renderMarkerAndLabel(index, startX, startY, markerXPos, markerYPos, segColor, canvas);
				}
			}
		}
	}

	private void renderConnectorLine(int index, float connectorAngle, float markerXPos, float markerYPos, float startX, float startY, float[] labelRect, Path connectorLine, Canvas canvas) {
		float labelEdgeXPos = 0;
		final double pieAngle = connectorAngle % (2 * Math.PI);
		final int segColor = mChartSegments.get(index).getColor();
		// The angle in radians falls roughly between PI/2 and 3PI/2, where the cosine is negative,
		// so the point lies on the left half of the pie.
		final boolean isLeft = (pieAngle > 1.57 && pieAngle < 4.71);
		Size labelSize;
		String labelContent;
		float gap;
		float labelEdgePadding;
		float x = markerXPos;
		float y = markerYPos;

		final Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();

		labelContent = getMarkerLabelContent(index);

		if (dataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended || dataMarkerPosition == CircularSeriesDataMarkerPosition.Outside) {
			if (dataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended) {
				labelSize = dataMarker.labelStyle.measureLabel(labelContent);

				if (isLeft) {
					// Puts the label edge in the side's column. Example on the right: column 400
					// and label width 60 give 370 with padding -30; a start at (300,200) level
					// with the elbow is 70 away, so the gap is 14, giving 356 and then 326.
					labelEdgeXPos = labelRect[0] - labelSize.mWidth / 2.0f;
					labelEdgePadding = labelSize.mWidth / 2.0f;
				} else {
					labelEdgeXPos = labelRect[1] - labelSize.mWidth / 2.0f;
					labelEdgePadding = -labelSize.mWidth / 2.0f;
				}
				final float distance = (float) Math.sqrt(Math.pow((startX - labelEdgeXPos), 2) + Math.pow((startY - y), 2));
				gap = distance / 5;
				labelEdgeXPos = isLeft ? labelEdgeXPos + gap : labelEdgeXPos - gap;
				labelEdgeXPos = labelEdgeXPos + labelEdgePadding;

				x = labelEdgeXPos;
			} else {
				// Outside adds a horizontal run of half the connector height, pointing away from
				// the pie centre.
				gap = dataMarker.connectorLineStyle.connectorHeight / 2;
				x += isLeft ? -gap : gap;
			}
			// Auto clamps both the elbow and the end point so they stay at least half a label
			// inside the series clip rect. It uses the labelWidth and labelHeight fields, not the
			// size just measured.
			if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
				if (markerXPos <= 0.0f) {
					markerXPos = labelWidth / 2;
				} else if (markerXPos >= mArea.mSeriesClipRect.width()) {
					markerXPos = mArea.mSeriesClipRect.width() - labelWidth / 2;
				}
				if (markerYPos <= 0.0f) {
					markerYPos = labelHeight / 2;
				} else if (markerYPos >= mArea.mSeriesClipRect.height()) {
					markerYPos = mArea.mSeriesClipRect.height() - labelHeight / 2;
				}
				if (x <= 0.0f) {
					x = labelWidth / 2;
				} else if (x >= mArea.mSeriesClipRect.width()) {
					x = mArea.mSeriesClipRect.width() - labelWidth / 2;
				}
				if (y <= 0.0f) {
					y = labelHeight / 2;
				} else if (y >= mArea.mSeriesClipRect.height()) {
					y = mArea.mSeriesClipRect.height() - labelHeight / 2;
				}
			}
			// Line draws the elbow and then a straight horizontal run. Bezier uses the elbow as
			// the control point of one quadratic curve, so the curve does not pass through the
			// elbow.
			if (this.connectorType == ConnectorType.Line) {
				connectorLine.lineTo(markerXPos, markerYPos);
				connectorLine.lineTo(x, y);
			} else if (this.connectorType == ConnectorType.Bezier) {
				connectorLine.quadTo(markerXPos, markerYPos, x, y);
			}

		} else {
			if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
				if (markerXPos <= 0.0f) {
					markerXPos = labelWidth / 2;
				} else if (markerXPos >= mArea.mSeriesClipRect.width()) {
					markerXPos = mArea.mSeriesClipRect.width() - labelWidth / 2;
				}
				if (markerYPos <= 0.0f) {
					markerYPos = labelHeight / 2;
				} else if (markerYPos >= mArea.mSeriesClipRect.height()) {
					markerYPos = mArea.mSeriesClipRect.height() - labelHeight / 2;
				}

			}

			connectorLine.lineTo(markerXPos, markerYPos);
		}

		// In the outside modes the label goes at the connector's end; in Inside it goes at the
		// elbow.
		x = dataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended || dataMarkerPosition == CircularSeriesDataMarkerPosition.Outside ? x : markerXPos;
		y = dataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended || dataMarkerPosition == CircularSeriesDataMarkerPosition.Outside ? y : markerYPos;

		// The series palette colours the connector only when the style's stroke colour was not
		// changed. In either case a selected point takes the selection colour, but only when that
		// colour is not Integer.MAX_VALUE.
		if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
			if ((index == getSelectedDataPointIndex()) && mDataPointSelectionEnabled && (mSelectedDataPointColor != Integer.MAX_VALUE)) {
				connectorLinePaint.setColor(getSelectedDataPointColor());
			} else {
				connectorLinePaint.setColor(getSeriesColor(index));
			}
		} else {
			if ((index == getSelectedDataPointIndex()) && mDataPointSelectionEnabled && (mSelectedDataPointColor != Integer.MAX_VALUE)) {
				connectorLinePaint.setColor(getSelectedDataPointColor());
			} else {
				connectorLinePaint.setColor(connectorLineColor);
			}
		}

		if (dataMarker.connectorLineStyle.canDraw()) {
			canvas.drawPath(connectorLine, dataMarker.connectorLineStyle.getPaint());
		}

		// The marker is drawn at the original point on the arc, while the label uses the adjusted
		// position.
		renderMarkerAndLabel(index, startX, startY, x, y, segColor, canvas);
	}

	private void renderMarkerAndLabel(int index, float startX, float startY, float markerXPos, float markerYPos, int segColor, Canvas canvas) {
		float offSetX;
		float offSetY;
		float padding;
		final double pieAngle;
		boolean isLeft;
		boolean isBottom;
		Size labelSize;
		String labelContent;
		if (dataMarker.showMarker) {
			// The marker always sits at startX and startY, whatever position the label is given.
			drawDataMarker(index, canvas, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, startX, startY);
		}
		if (dataMarker.showLabel) {
			offSetX = dataMarker.labelStyle.offsetX;
			offSetY = dataMarker.labelStyle.offsetY;
			if ((index == getSelectedDataPointIndex()) && mDataPointSelectionEnabled && (mSelectedDataPointColor != Integer.MAX_VALUE)) {
				updateDataMarkerLabelBackground(getSelectedDataPointColor());
			} else {
				updateDataMarkerLabelBackground(segColor);
			}
			labelContent = getMarkerLabelContent(index);
			labelSize = dataMarker.labelStyle.measureLabel(labelContent);
			pieAngle = getAngle(index) % (2 * Math.PI);
			isLeft = (pieAngle > 1.57 && pieAngle < 4.71);
			// Angles below PI fall in the lower half, because the canvas y axis points down and
			// the sine is positive there.
			isBottom = (pieAngle < 3.14);
			// Label padding applies only when the connector height is zero, so a connector already
			// provides the separation.
			padding = (dataMarker.getConnectorLineStyle().connectorHeight == 0 ? dataMarker.labelStyle.getLabelPadding() : 0);
			switch (dataMarker.labelStyle.labelPosition) {
			case Auto:
				drawAutoLabel(index, canvas, labelContent, markerXPos + offSetX, markerYPos + offSetY, labelSize.mWidth, labelSize.mHeight, padding);
				break;
			case Inner:
				drawInnerLabel(index, canvas, labelContent, markerXPos + offSetX, markerYPos + offSetY, isLeft, isBottom, labelSize.mWidth, labelSize.mHeight, padding);
				break;
			case Outer:
				drawOuterLabel(index, canvas, labelContent, markerXPos + offSetX, markerYPos + offSetY, isLeft, isBottom, labelSize.mWidth, labelSize.mHeight, padding);
				break;
			case Center:
				// Center uses the raw position and ignores the label style offsets.
				drawDataMarkerLabel(index, canvas, labelContent, markerXPos, markerYPos);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Pushes the label half its width toward the pie's vertical centre line. It also shifts it
	 * vertically only in Inside mode, or in Outside mode when there is no connector.
	 */
	void drawInnerLabel(int index, Canvas canvas, String text, float x, float y, boolean isLeft, boolean isBottom, float labelWidth, float labelHeight, float padding) {
		if (dataMarkerPosition == CircularSeriesDataMarkerPosition.Inside) {
			if (isLeft) {
				x += labelWidth / 2 + padding;
				y += isBottom ? -labelHeight / 2 - padding : labelHeight / 2 + padding;
			} else {
				x -= labelWidth / 2 + padding;
				y += isBottom ? -labelHeight / 2 - padding : labelHeight / 2 + padding;
			}
		} else if (dataMarkerPosition == CircularSeriesDataMarkerPosition.Outside) {
			// With a connector, Outside moves the label only horizontally, so it stays level with
			// the connector's end.
			if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0) {
				if (isLeft) {
					x += labelWidth / 2 + padding;
					y += isBottom ? -labelHeight / 2 - padding : labelHeight / 2 + padding;
				} else {
					x -= labelWidth / 2 + padding;
					y += isBottom ? -labelHeight / 2 - padding : labelHeight / 2 + padding;
				}
			} else {
				if (isLeft) {
					x += labelWidth / 2 + padding;
				} else {
					x -= (labelWidth / 2) - padding;
				}
			}
		} else if (dataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended) {
			if (isLeft) {
				x += labelWidth / 2;
			} else {
				x -= labelWidth / 2;
			}
		}
		drawDataMarkerLabel(index, canvas, text, x, y);
	}

	/**
	 * Mirrors drawInnerLabel: each offset pushes the label away from the centre, so a left-side
	 * label moves further left and a lower-half label moves further down.
	 */
	void drawOuterLabel(int index, Canvas canvas, String text, float x, float y, boolean isLeft, boolean isBottom, float labelWidth, float labelHeight, float padding) {

		if (dataMarkerPosition == CircularSeriesDataMarkerPosition.Inside) {
			if (isLeft) {
				x -= labelWidth / 2 + padding;
				y += isBottom ? labelHeight / 2 + padding : -labelHeight / 2 - padding;
			} else {
				x += labelWidth / 2 + padding;
				y += isBottom ? labelHeight / 2 + padding : -labelHeight / 2 - padding;
			}
		} else if (dataMarkerPosition == CircularSeriesDataMarkerPosition.Outside) {
			if (getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0) {
				if (isLeft) {
					x -= labelWidth / 2 + padding;
					y += isBottom ? labelHeight / 2 + padding : -labelHeight / 2 - padding;
				} else {
					x += labelWidth / 2 + padding;
					y += isBottom ? labelHeight / 2 + padding : -labelHeight / 2 - padding;
				}
			} else {
				if (isLeft) {
					x -= labelWidth / 2 + padding;
				} else {
					x += labelWidth / 2 + padding;
				}
			}
		} else if (dataMarkerPosition == CircularSeriesDataMarkerPosition.OutsideExtended) {
			if (isLeft) {
				x -= labelWidth / 2;
			} else {
				x += labelWidth / 2;
			}
		}
		drawDataMarkerLabel(index, canvas, text, x, y);
	}

	/**
	 * Clamps the label box, its centre plus or minus half the size plus padding, inside the clip
	 * rect. Example: width 400, label 60, padding 5 and x 390 give 390 + 35 = 425, which reaches
	 * 400, so x becomes 365.
	 */
	void drawAutoLabel(int index, Canvas canvas, String text, float x, float y, float labelWidth, float labelHeight, float padding) {

		if (x - labelWidth / 2 - padding <= 0) {
			x = labelWidth / 2 + padding;
		} else if (x + labelWidth / 2 + padding >= mArea.mSeriesClipRect.width()) {
			x = mArea.mSeriesClipRect.width() - labelWidth / 2 - padding;
		}
		if (y - labelHeight / 2 - padding <= 0) {
			y = labelHeight / 2 + padding;
		} else if (y + labelHeight / 2 + padding >= mArea.mSeriesClipRect.height()) {
			y = mArea.mSeriesClipRect.height() - labelHeight / 2 - padding;
		}
		drawDataMarkerLabel(index, canvas, text, x, y);
	}

	/**
	 * Returns the x of the left and right label columns, which renderConnectorLine reads as
	 * labelRect[0] and labelRect[1]. The widest label on each side limits its column.
	 */
	private float[] getLabelPosition() {
		String labelContent;
		float connectorAngle;
		double pieAngle;
		boolean isLeft;
		Size labelSize;
		float maxLeft = 0;
		float maxRight = 0;
		float left;
		float right;

		for (int i = 0; i < mDataCount; i++) {
			labelContent = getMarkerLabelContent(i);
			connectorAngle = getAngle(i);
			pieAngle = connectorAngle % (2 * Math.PI);
			isLeft = (pieAngle > 1.57 && pieAngle < 4.71);
			labelSize = dataMarker.labelStyle.measureLabel(labelContent);
			if (isLeft) {
				maxLeft = Math.max(maxLeft, labelSize.mWidth);
			} else {
				maxRight = Math.max(maxRight, labelSize.mWidth);
			}
		}
		maxRight = mArea.mAvailableSize.getWidth() - maxRight;
		// Columns sit 1.5 radii either side of the area's centre line. Example: width 600 and
		// radius 100 put them at 150 and 450.
		left = mArea.mAvailableSize.getWidth() / 2.0f - radius - radius * .5f;
		right = mArea.mAvailableSize.getWidth() / 2.0f + radius + radius * .5f;
		// The right column moves in so the widest right label fits the available width, and the
		// left column moves out to at least the widest left label. In the example, a 200-wide left
		// label moves left to 200.
		right = right > maxRight ? maxRight : right;
		left = left < maxLeft ? maxLeft : left;
		return new float[] { left, right };
	}

	protected float getAngle(int index)
	{
		// The base version returns the same rotation angle for every index, so every connector and
		// label side follows that single value.
		return dataMarker.connectorLineStyle.connectorRotationAngle;
	}

	protected float getMarkerXPos(int index, double x)
	{
		// The base version places every marker at x 0 whatever the index or value; the same holds
		// for y in getMarkerYPos.
		return 0;
	}

	protected float getMarkerYPos(int index, double y)
	{
		return 0;
	}
}
