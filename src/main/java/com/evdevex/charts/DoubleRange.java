/*
 * Holds a numeric interval as a start, an end, a delta and an empty flag. Every constructor and
 * union pass through validateRange. It marks the range empty when either end is NaN and otherwise
 * orders the ends so that start is not greater than end, unless direction preservation is
 * requested, and records the delta.
 */
package com.evdevex.charts;

/**
 * Helper class for certain double range operations.
 */
public class DoubleRange
{
    /**
     * Creates an empty range.
     *
     * @return a range whose start and end are NaN.
     */
    public static DoubleRange getEmpty()
    {
        // NaN ends make validateRange flag the range as empty, and union treats NaN ends as
        // absent.
        return new DoubleRange(Double.NaN, Double.NaN);
    }

    double mStart;

    double mEnd;

    /**
     * Written by validateRange from its arguments. It is not written when the range is empty.
     */
    double mDelta;

    boolean mIsEmpty;

    /**
     * Returns true if range is empty, false otherwise.
     *
     * @return is range empty.
     */
    public boolean isEmpty()
    {
        return mIsEmpty;
    }

    /**
     * Returns the range start.
     *
     * @return range start.
     */
    public double getStart()
    {
        return mStart;
    }

    /**
     * Returns the range end.
     *
     * @return range end.
     */
    public double getEnd()
    {
        return mEnd;
    }

    public double getDelta()
    {
        return mDelta;
    }

    /**
     * Checks whether the value is in this range.
     *
     * @param v the value.
     * @return true if value is in range, false otherwise.
     */
    public boolean inside(double v)
    {
        // Both ends are inclusive. An empty range contains nothing, and a NaN value fails both
        // comparisons.
        return !mIsEmpty && v <= mEnd && v >= mStart;
    }

    /**
     * With isDirectionPreserved set to true, start and end are kept as given even when start is
     * greater than end.
     */
    public DoubleRange(double start, double end, boolean isDirectionPreserved)
    {
        mStart = start;
        mEnd = end;
        validateRange(start, end, isDirectionPreserved);
    }

    public DoubleRange(double start, double end)
    {
        mStart = start;
        mEnd = end;
        validateRange(start, end, false);
    }

    /**
     * Creates the range that includes all values from input values.
     *
     * @param values the values array.
     */
    public DoubleRange(double[] values)
    {
        // The extreme seeds let the first value replace both ends. NaN values never win a
        // comparison, so they are skipped; with no value left the ends stay crossed and the range
        // is made empty.
        mStart = Double.MAX_VALUE;
        mEnd = -Double.MAX_VALUE;
        for (double v : values)
        {
            if (mStart > v)
                mStart = v;
            if (mEnd < v)
                mEnd = v;
        }
        if (mStart > mEnd)
            mStart = mEnd = Double.NaN;
        validateRange(mStart, mEnd, false);
    }

    /**
     * Adjusts range, to make it include specified range.
     *
     * @param range the DoubleRange
     */
    public void union(DoubleRange range)
    {
        // A null or empty argument is ignored.
        if (range == null || range.mIsEmpty)
            return;

        // A NaN end of this range is replaced by the other range's end before min and max are
        // taken, so joining an empty range with 1..5 gives 1..5.
        double start = Double.isNaN(mStart) ? range.mStart : mStart;
        double end = Double.isNaN(mEnd) ? range.mEnd : mEnd;

        mStart = Math.min(start, range.mStart);
        mEnd = Math.max(end, range.mEnd);

        validateRange(mStart, mEnd, false);
    }

    private void validateRange(double start, double end, boolean isDirectionPreserved)
    {
        if (Double.isNaN(start) || Double.isNaN(end))
        {
            this.mIsEmpty = true;
            return;
        }

        this.mIsEmpty = false;

        // Without direction preservation the ends are swapped when reversed, so 5..2 becomes 2..5.
        if (!isDirectionPreserved)
        {
            if (start > end)
            {
                mStart = end;
                mEnd = start;
            }
            else
            {
                mStart = start;
                mEnd = end;
            }
        }

        this.mDelta = end - start;
    }
}
