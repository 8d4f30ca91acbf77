package app.calendar;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the three screens that MainActivity shows.
 */
public class BaseFragment extends Fragment {

    /**
     * The host while attached; its field o is the host's context. Null when detached.
     */
    public Host H;

    public static final class Host {
        public final Context o;

        Host(Context o) {
            this.o = o;
        }
    }

    /**
     * The screen's clock ticks on this handler; onDestroyView removes what it still holds.
     */
    public final Handler clockHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        H = new Host(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        H = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clockHandler.removeCallbacksAndMessages(null);
    }

    public final Context M() {
        return getContext();
    }

    /**
     * True while this screen wants the display kept on.
     */
    public boolean shouldStayVisible() {
        return false;
    }

    /**
     * True when this screen took the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
