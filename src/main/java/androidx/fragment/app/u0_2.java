package androidx.fragment.app;

import android.widget.TextView;

/**
 * Text helper shared by the screens.
 */
public final class u0_2 {
    private u0_2() {
    }

    /**
     * True when the view currently shows exactly the given text.
     */
    public static boolean n(TextView view, String text) {
        return view.getText().toString().equals(text);
    }
}
