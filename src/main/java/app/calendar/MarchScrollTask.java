/*
 * Runnable posted for March that smooth-scrolls the given month strip 100 pixels horizontally from
 * its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class MarchScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public MarchScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(100, 0);
    }
}
