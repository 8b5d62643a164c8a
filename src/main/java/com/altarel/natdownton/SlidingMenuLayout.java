/*
 * onFinishInflate is the first point where the inflated children exist, so the menu pane is hidden
 * there. Both methods need at least one child. GONE, unlike INVISIBLE, gives the pane's space to
 * the content while the menu is closed.
 */
package com.altarel.natdownton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Root of activity_main. Its first child is the menu pane, hidden at start and shown beside the
 * content pane by toggleMenu().
 */
public class SlidingMenuLayout extends LinearLayout {

    public SlidingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(View.GONE);
    }

    public void toggleMenu() {
        View menuPane = getChildAt(0);
        menuPane.setVisibility(menuPane.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
