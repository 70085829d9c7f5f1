/*
 * Checks NumberToChinese.convert: 15 drops the 一 before 十, 110 keeps it and drops the trailing
 * zero, and a run of zero places, as in 20005, gives a single 零.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberToChineseTest {

    @Test
    public void spellsPlacesWithZerosAndTens() {
        assertEquals("十五", NumberToChinese.Companion.convert(15));
        assertEquals("一百一十", NumberToChinese.Companion.convert(110));
        assertEquals("一千零一十二", NumberToChinese.Companion.convert(1012));
        assertEquals("二萬零五", NumberToChinese.Companion.convert(20005));
    }
}
