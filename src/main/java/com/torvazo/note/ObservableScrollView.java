/*
 * ScrollView that forwards every scroll position change to one optional ScrollListener, passing
 * itself along with the new and old offsets.
 */
package com.torvazo.note;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollListener scrollListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base call runs first, so the view's own scroll handling is done before the listener
        // sees the offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * A new listener replaces the previous one; passing null stops forwarding.
     */
    public void setScrollViewListener(ScrollListener sl) {
        scrollListener = sl;
    }
}
