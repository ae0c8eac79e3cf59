/*
 * Fixes MoneyFormatter's output for half-up rounding, trailing zeros and sign.
 */
package app.util3;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MoneyFormatterTest {
    @Test
    public void roundsHalfUpToFourPlacesAndDropsTrailingZeros() {
        assertEquals("12.3457", MoneyFormatter.format(12.34565));
        assertEquals("1.0001", MoneyFormatter.format(1.00005));
        assertEquals("7.5", MoneyFormatter.format(7.50));
        assertEquals("10", MoneyFormatter.format(10.0));
        // 0.00004 rounds to zero at the fourth place and prints as 0, with no decimals.
        assertEquals("0", MoneyFormatter.format(0.00004));
        assertEquals("-2.5", MoneyFormatter.format(-2.5));
    }
}
