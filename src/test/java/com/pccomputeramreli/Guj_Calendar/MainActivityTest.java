package com.pccomputeramreli.Guj_Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.calendar.CalendarFragment;
import app.calendar.ChoghadiyaFragment;
import app.calendar.PanchangFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static boolean keepsScreenOn(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void opensOnCalendarSwitchesScreensAndLeavesOnBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CalendarFragment);

        activity.findViewById(R.id.choghadiyaButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChoghadiyaFragment);
        assertTrue(keepsScreenOn(activity));

        activity.findViewById(R.id.panchangButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PanchangFragment);
        assertFalse(keepsScreenOn(activity));

        activity.findViewById(R.id.calendarButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CalendarFragment);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
