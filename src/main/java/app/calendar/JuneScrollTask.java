/*
 * Runnable posted for June that smooth-scrolls the given month strip 900 pixels horizontally from
 * its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class JuneScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public JuneScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(900, 0);
    }
}
