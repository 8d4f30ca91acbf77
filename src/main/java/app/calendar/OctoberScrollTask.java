/*
 * Runnable posted for October that smooth-scrolls the given month strip 1950 pixels horizontally
 * from its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class OctoberScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public OctoberScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(1950, 0);
    }
}
