package app.calendar;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the three screens that MainActivity shows.
 */
public class BaseFragment extends Fragment {

    /**
     * The screen's clock ticks on this handler; onDestroyView removes what it still holds.
     */
    public final Handler clockHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token drops every pending callback and message, so no tick queued by this screen
        // runs once its view is gone.
        clockHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True while this screen wants the display kept on.
     */
    public boolean shouldStayVisible() {
        // Off by default; show reads this once, when the screen is chosen.
        return false;
    }

    /**
     * True when this screen took the back press itself.
     */
    public boolean onBackPressed() {
        // False hands back to the activity's default.
        return false;
    }
}
