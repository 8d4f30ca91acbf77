/*
 * Runnable posted for November that smooth-scrolls the given month strip 2200 pixels horizontally
 * from its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class NovemberScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public NovemberScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(2200, 0);
    }
}
