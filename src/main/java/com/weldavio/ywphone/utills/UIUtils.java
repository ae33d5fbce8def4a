/*
 * Screen width in pixels, taken from the context's display metrics rather than from any view's
 * size.
 */
package com.weldavio.ywphone.utills;

import android.content.Context;

public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
