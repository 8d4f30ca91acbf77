/*
 * Runnable posted for July that smooth-scrolls the given month strip 1200 pixels horizontally from
 * its current offset.
 */
package app.calendar;

import android.widget.HorizontalScrollView;

public final class JulyScrollTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public JulyScrollTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollBy(1200, 0);
    }
}
