/*
 * Runnable posted for August that smooth-scrolls the given month strip 1450 pixels horizontally
 * from its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class AugustScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public AugustScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(1450, 0);
    }
}
