/*
 * Robolectric tests for the Calendar screen MainActivity opens on: today's date, weekday and month
 * image, the ticking clock, the month strip's scroll, the month buttons, and the clock stopping
 * once the screen is left. Images and backgrounds are compared by the resource id each drawable
 * was created from, through resId, which the Choghadiya and Panchang tests reuse together with
 * assertClockStopsOnLeaving.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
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
public class CalendarFragmentTest {
    /**
     * Indexed by Calendar.MONTH, 0 for January, in the same order as BUTTONS.
     */
    private static final int[] MONTH_IMAGES = {R.drawable.jan, R.drawable.feb, R.drawable.mar, R.drawable.april,
            R.drawable.may, R.drawable.jun, R.drawable.july, R.drawable.aug, R.drawable.sep, R.drawable.oct,
            R.drawable.nov, R.drawable.dec};
    private static final int[] BUTTONS = {R.id.m01, R.id.m02, R.id.m03, R.id.m04, R.id.m05, R.id.m06, R.id.m07,
            R.id.m08, R.id.m09, R.id.m10, R.id.m11, R.id.m12};

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Robolectric records the resource a drawable was created from; comparing those ids tells
     * images and backgrounds apart.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The main image must be the given month's, and only that month's button may carry the
     * highlighted background.
     */
    private void assertMonthShown(int month) {
        assertEquals(MONTH_IMAGES[month], resId(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()));
        for (int i = 0; i < 12; i++) {
            Button button = activity.findViewById(BUTTONS[i]);
            assertEquals(i == month ? R.drawable.btnbck2 : R.drawable.btnbck, resId(button.getBackground()));
        }
    }

    @Test
    public void showsTodayAndTicksTheClock() {
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now), ((TextView) activity.findViewById(R.id.dateTimeDisplay)).getText().toString());
        String[] gujarati = {"રવિવાર", "સોમવાર", "મંગળવાર", "બુધવાર", "ગુરૂવાર", "શુક્રવાર", "શનિવાર"};
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus 1 indexes this
        // Sunday-first array.
        assertEquals(gujarati[calendar.get(Calendar.DAY_OF_WEEK) - 1], ((TextView) activity.findViewById(R.id.day)).getText().toString());
        assertMonthShown(calendar.get(Calendar.MONTH));

        TextView time = activity.findViewById(R.id.time);
        // Clearing the text first shows that a clock tick, not the first fill, wrote the time
        // within a second.
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d .+"));

        // March to December scroll the strip towards their button; January and February do not.
        HorizontalScrollView strip = activity.findViewById(R.id.monthscroll);
        // Two more seconds let the delayed scroll run and computeScroll settles it; the strip is
        // expected scrolled exactly for March onwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        strip.computeScroll();
        assertEquals(calendar.get(Calendar.MONTH) >= Calendar.MARCH, strip.getScrollX() > 0);
    }

    @Test
    public void monthButtonShowsItsImageMovesTheHighlightAndVibrates() {
        // Six months away, so never today's month: August (7) gives (7 + 6) % 12 = 1, February.
        int other = (Calendar.getInstance().get(Calendar.MONTH) + 6) % 12;
        activity.findViewById(BUTTONS[other]).performClick();
        assertMonthShown(other);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void leavingTheScreenStopsItsClock() {
        assertClockStopsOnLeaving(activity, R.id.choghadiyaButton);
    }

    /** Leaves the shown screen through the given screen button; the left screen's clock no longer ticks. */
    static void assertClockStopsOnLeaving(MainActivity activity, int nextScreenButton) {
        // The time view is taken from the screen about to be left, so the check watches that
        // screen's clock.
        TextView time = activity.findViewById(R.id.time);
        activity.findViewById(nextScreenButton).performClick();
        // Idling lets the new screen replace the old one, running onDestroyView, which empties the
        // old screen's clock handler.
        shadowOf(Looper.getMainLooper()).idle();
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", time.getText().toString());
    }
}
