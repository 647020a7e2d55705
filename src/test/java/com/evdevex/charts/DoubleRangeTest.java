/*
 * Checks how DoubleRange orders its ends, tests containment, skips NaN and unites ranges,
 * including empty ones.
 */
package com.evdevex.charts;

import static org.junit.Assert.*;

import org.junit.Test;

public class DoubleRangeTest {
    @Test
    public void rangesOrderTheirEndsAndUniteAroundEmptyOnes() {
        // The two-value constructor swaps reversed ends, so (5, 2) becomes 2 to 5; with true it
        // keeps them, giving delta 2 - 5 = -3.
        DoubleRange range = new DoubleRange(5, 2);
        assertEquals(2, range.getStart(), 0);
        assertEquals(5, range.getEnd(), 0);
        assertTrue(range.inside(2) && range.inside(5) && !range.inside(5.1) && !range.inside(Double.NaN));
        DoubleRange preserved = new DoubleRange(5, 2, true);
        assertEquals(5, preserved.getStart(), 0);
        assertEquals(-3, preserved.getDelta(), 0);

        // From an array, NaN is skipped, giving -1 to 7 with delta 8; an empty array or one
        // holding only NaN gives an empty range.
        DoubleRange values = new DoubleRange(new double[]{3, Double.NaN, -1, 7});
        assertEquals(-1, values.getStart(), 0);
        assertEquals(7, values.getEnd(), 0);
        assertEquals(8, values.getDelta(), 0);
        assertTrue(new DoubleRange(new double[0]).isEmpty() && new DoubleRange(new double[]{Double.NaN}).isEmpty());

        // Uniting with an empty range or null leaves the result as it was; 1 to 5 with 4 to 9
        // gives 1 to 9.
        DoubleRange union = DoubleRange.getEmpty();
        assertTrue(union.isEmpty() && !union.inside(0));
        union.union(new DoubleRange(1, 5));
        union.union(DoubleRange.getEmpty());
        union.union(null);
        union.union(new DoubleRange(4, 9));
        assertFalse(union.isEmpty());
        assertEquals(1, union.getStart(), 0);
        assertEquals(9, union.getEnd(), 0);
        assertEquals(8, union.getDelta(), 0);
    }
}
