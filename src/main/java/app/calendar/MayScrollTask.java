/*
 * Runnable posted for May that smooth-scrolls the given month strip 600 pixels horizontally from
 * its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class MayScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public MayScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(600, 0);
    }
}
