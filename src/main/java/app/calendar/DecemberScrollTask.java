/*
 * Runnable posted for December that smooth-scrolls the given month strip 2200 pixels horizontally
 * from its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class DecemberScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public DecemberScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(2200, 0);
    }
}
