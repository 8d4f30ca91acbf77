package app.calendar;

import android.widget.TextView;

/**
 * Text helper shared by the screens.
 */
public final class TextViews {
    private TextViews() {
    }

    /**
     * True when the view currently shows exactly the given text.
     */
    public static boolean hasText(TextView view, String text) {
        // Compares characters only, so styled text still matches its plain string; a null view
        // throws.
        return view.getText().toString().equals(text);
    }
}
