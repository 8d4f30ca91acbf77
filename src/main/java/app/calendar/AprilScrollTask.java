/*
 * Runnable posted for April that smooth-scrolls the given month strip 400 pixels horizontally from
 * its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class AprilScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public AprilScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(400, 0);
    }
}
