/*
 * Runnable posted for September that smooth-scrolls the given month strip 1700 pixels horizontally
 * from its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class SeptemberScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public SeptemberScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(1700, 0);
    }
}
