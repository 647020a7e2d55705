package com.evdevex.charts;

import java.util.Date;

/**
 * To handle the actual range changes
 *
 */
public class ActualRangeChangedEvent {
	Object visibleMinimum;
	Object visibleMaximum;
	Object actualMinimum;
	Object actualMaximum;
	ChartAxis axis;
	
	public Object getVisibleMinimum()
	{
		return visibleMinimum;
	}
	
	public void setVisibleMinimum(Object minimum)
	{
		visibleMinimum = getConvertedObject(minimum);	
	}
	
	public Object getVisibleMaximum()
	{
		return visibleMaximum;
	}
	
	public void setVisibleMaximum(Object maximum)
	{
		visibleMaximum = getConvertedObject(maximum);
	}
	
	public Object getActualMinimum()
	{
		return actualMinimum;
	}
	
	public void setActualMinimum(Object minimum)
	{
		actualMinimum = getConvertedObject(minimum);		
	}
	
	public Object getActualMaximum()
	{
		return actualMaximum;
	}
	
	public void setActualMaximum(Object maximum)
	{
		actualMaximum = getConvertedObject(maximum);			
	}
	
	public ActualRangeChangedEvent (ChartAxis axis)
	{
		this.axis = axis;
		
	}
	
	DoubleRange getActualRange()
	{
		return new DoubleRange( toDouble(actualMinimum) , toDouble(actualMaximum));
	}
	
	
/**
 * Converting Property values to double
 * @param val
 * @return
 */
	double toDouble(Object val)
	{
		double value;
		
		// A date-time bound becomes epoch milliseconds, and any other bound is parsed from its
		// string form, so a null bound, or one whose text is not a number, throws here.
		if(axis instanceof DateTimeAxis)
		{			
			value = ((Date)val).getTime();	
		}
		else
		{
			value = Double.parseDouble(val.toString());
		}	
			
					
					return value;
	}
			
	Object getConvertedObject(Object val)
	{ 
		if (val instanceof  Double && axis instanceof DateTimeAxis)
		{
			return new Date((long) Double.parseDouble(val.toString()));
		}
		else
		{
			return val;
		}
			
	}
			
	DoubleRange getVisibleRange() {
		if (visibleMinimum == null && visibleMaximum == null) {
			return	DoubleRange.getEmpty();
		} else {
			double min;
			double max;
			
			// Example: visible 5 with the maximum unset and actual 0 to 10 gives 5 to 10; visible
			// -3 to 4 is clamped to 0 to 4.
			if (visibleMaximum == null) {				
				min = toDouble(visibleMinimum); 
				max = toDouble(actualMaximum);	 		
			} else if (visibleMinimum == null) {
				min = toDouble(actualMinimum);
				max = toDouble(visibleMaximum); 			
			} else {
				min = toDouble(visibleMinimum);
				max = toDouble(visibleMaximum); 		
			}		
			 
		DoubleRange currentActualRange = getActualRange();
			 if (min < currentActualRange.getStart()) {
				 min = currentActualRange.getStart();
			 }
			 if (max > currentActualRange.getEnd()) {
				 max = currentActualRange.getEnd();
			 }
			 
			// A range that has collapsed to one value, such as 3 to 3, is widened to 3 to 4.
			if (min == max) 
			 {				 
				 max = min + 1;
			 }
			 
			 return new DoubleRange(min, max);
		 }
	}
}
