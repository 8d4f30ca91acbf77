/*
 * Robolectric tests for the Choghadiya screen, reached through its button in MainActivity: today's
 * date in day-month form, weekday name and image, the clock, the day strip's scroll, the day
 * buttons, and the clock stopping once the screen is left. Day indexes run from Monday as 0 to
 * Sunday as 6, matching the button order.
 */
package app.calendar;

import static app.calendar.CalendarFragmentTest.assertClockStopsOnLeaving;
import static app.calendar.CalendarFragmentTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pccomputeramreli.Guj_Calendar.MainActivity;
import com.pccomputeramreli.Guj_Calendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChoghadiyaFragmentTest {
    // Monday first, as the day buttons m01..m07 are laid out.
    private static final int[] DAY_IMAGES = {R.drawable.monday, R.drawable.tuseday, R.drawable.wensday,
            R.drawable.thursday, R.drawable.friday, R.drawable.suturday, R.drawable.sunday};
    /**
     * Buttons m01 to m07 are Monday to Sunday, the same order as DAY_IMAGES and NAMES.
     */
    private static final int[] BUTTONS = {R.id.m01, R.id.m02, R.id.m03, R.id.m04, R.id.m05, R.id.m06, R.id.m07};
    private static final String[] NAMES = {"સોમવાર", "મંગળવાર", "બુધવાર", "ગુરૂવાર", "શુક્રવાર", "શનિવાર", "રવિવાર"};

    private MainActivity activity;

    @Before
    public void openChoghadiya() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.choghadiyaButton).performClick();
        // Idling lets the Choghadiya screen replace the Calendar screen before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertDayShown(int day) {
        assertEquals(DAY_IMAGES[day], resId(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()));
        for (int i = 0; i < 7; i++) {
            assertEquals(i == day ? R.drawable.btnbck4 : R.drawable.btnbck3, resId(activity.findViewById(BUTTONS[i]).getBackground()));
        }
    }

    @Test
    public void showsTodaysWeekdayImageAndScrollsFromThursday() {
        // Turns DAY_OF_WEEK (Sunday 1 to Saturday 7) into a Monday-first index: Monday 2 gives (2
        // + 5) % 7 = 0, Sunday 1 gives 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(new SimpleDateFormat("dd MMMM").format(new Date()), ((TextView) activity.findViewById(R.id.dateTimeDisplay)).getText().toString());
        assertEquals(NAMES[today], ((TextView) activity.findViewById(R.id.day)).getText().toString());
        assertDayShown(today);

        TextView time = activity.findViewById(R.id.time);
        time.setText("");
        HorizontalScrollView strip = activity.findViewById(R.id.daylscroll);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        strip.computeScroll();
        // The strip is expected scrolled only from Thursday, index 3, onwards.
        assertEquals(today >= 3, strip.getScrollX() > 0);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d .+"));
    }

    @Test
    public void dayButtonSwitchesImageAndHighlightButNotTheWeekday() {
        TextView dayText = activity.findViewById(R.id.day);
        String weekday = dayText.getText().toString();
        // Three days after today, wrapping round the week: Saturday, index 5, gives (5 + 3) % 7 =
        // 1, Tuesday, so never today.
        int other = ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 3) % 7;
        activity.findViewById(BUTTONS[other]).performClick();
        assertDayShown(other);
        // The weekday text keeps today's name; only the image and the highlight follow the button.
        assertEquals(weekday, dayText.getText().toString());
    }

    @Test
    public void leavingTheScreenStopsItsClock() {
        assertClockStopsOnLeaving(activity, R.id.calendarButton);
    }
}
