/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame, and the instance lives on only through that listener. On each layout pass it compares the
 * visible frame's bottom with the last one seen and resizes the child only when that bottom has
 * moved.
 */
package com.weldavio.ywphone.utills;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a full-screen activity's content above the soft keyboard: while the keyboard covers more
 * than a quarter of the window, the content view is cut to the visible part of the screen.
 */
public class SoftHideKeyBoardUtil {

    private final ViewGroup content;
    private final View child;
    private int lastVisibleBottom;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChild);
    }

    private void resizeChild() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // Skipping an unchanged bottom stops the layout pass that requestLayout itself triggers
        // from resizing again.
        if (visible.bottom == lastVisibleBottom) {
            return;
        }
        lastVisibleBottom = visible.bottom;
        int rootHeight = child.getRootView().getHeight();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // With a 2000 px root and a visible bottom of 1200, 800 > 500 counts as a keyboard, so the
        // child's height becomes 1200 minus the content frame's top on screen.
        if (rootHeight - visible.bottom > rootHeight / 4) {
            int[] location = new int[2];
            content.getLocationOnScreen(location);
            params.height = visible.bottom - location[1];
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        child.requestLayout();
    }
}
