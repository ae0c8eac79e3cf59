/*
 * Unit tests fixing how DateUtils reformats server timestamps and which date strings it accepts as
 * real dates.
 */
package app.util3;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {
    @Test
    public void reformatsTheServersTimesAndKeepsWhatItCannotRead() {
        assertEquals("03-05 14:07", DateUtils.formatDate("2024-03-05 14:07:09", "MM-dd HH:mm"));
        assertEquals("2024年03月05日", DateUtils.formatDate("2024-03-05", "yyyy年MM月dd日"));
        // A string that does not parse as a date comes back unchanged.
        assertEquals("昨天", DateUtils.formatDate("昨天", "yyyy-MM-dd"));
    }

    @Test
    public void acceptsOnlyDatesThatExist() {
        assertTrue(DateUtils.isValidDate("2024-02-29"));
        assertTrue(DateUtils.isValidDate("20240229"));
        // 2024 is a leap year and 2023 is not, so only the first February 29 exists; unpadded
        // month and day, and the empty string, fail as well.
        assertFalse(DateUtils.isValidDate("2023-02-29"));
        assertFalse(DateUtils.isValidDate("2024-13-01"));
        assertFalse(DateUtils.isValidDate("2024-2-9"));
        assertFalse(DateUtils.isValidDate(""));
    }
}
