/*
 * Robolectric tests of the output of TimeUtil, TimeFormatter and DurationFormatter for media
 * times, dates and prices. localTime builds an instant from local calendar fields, so the date
 * checks hold whatever the default time zone is.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.bribemex.wcsc.base.menum.CoinTypeEnum;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    private static long localTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the fields, including milliseconds, which would otherwise keep the
        // current time's value.
        calendar.clear();
        // Calendar months count from zero, hence month - 1.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Test
    public void mediaTimeIsMinutesAndSecondsWithoutWrappingHours() {
        // 999 ms truncates to "00:00", and 3,725,000 ms is 62 min 5 s, shown as "62:05" rather
        // than wrapped into hours.
        assertEquals("00:00", TimeUtil.mediaTimeFormat(999L));
        assertEquals("01:05", TimeUtil.mediaTimeFormat(65_000L));
        assertEquals("62:05", TimeUtil.mediaTimeFormat(3_725_000L));
    }

    @Test
    public void datesAreLocalDayAndMinute() {
        long time = localTime(2019, 5, 1, 9, 30, 45);
        assertEquals("2019-05-01 09:30", TimeFormatter.INSTANCE.formatTime(time));
        assertEquals("2019-05-01", DurationFormatter.INSTANCE.formatDate(time));
    }

    @Test
    public void pricesInFenAreYuanAndCoinsKeepTheirUnit() {
        // Amounts are in fen: 600 becomes "¥6.00" and 1999 becomes "¥19.99", while coin amounts
        // keep their own unit.
        assertEquals("¥6.00", DurationFormatter.INSTANCE.formatAmount(600));
        assertEquals("¥19.99", DurationFormatter.INSTANCE.format(1999, CoinTypeEnum.RMB));
        assertEquals("30金币", DurationFormatter.INSTANCE.format(30, CoinTypeEnum.GOLD_COIN));
        assertEquals("5银币", DurationFormatter.INSTANCE.format(5, CoinTypeEnum.SILVER_COIN));
    }
}
