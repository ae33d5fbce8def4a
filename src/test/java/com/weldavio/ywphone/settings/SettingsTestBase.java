/*
 * Shared helpers for the settings tests, built on AppTest. open creates an activity through the
 * full setup lifecycle, and follow checks and opens the screen that the last click started. The
 * list, row, text and toast helpers read what the user would see.
 */
package com.weldavio.ywphone.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldavio.ywphone.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Helpers for the settings screens: following started screens, list rows, texts and toasts. */
public abstract class SettingsTestBase extends AppTest {

    /**
     * setup runs the lifecycle through resume and visible, so the returned activity's views are
     * attached and ready to be clicked.
     */
    protected static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Asserts that the screen started cls and opens it with the same intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static int count(Activity a, int id) {
        return list(a, id).getAdapter().getItemCount();
    }

    /** Waits for the list to hold n rows, then returns row i laid out as the user sees it. */
    protected static View row(Activity a, int id, int i) {
        RecyclerView rv = list(a, id);
        idle();
        // A RecyclerView binds no holders until it is measured and laid out, so a 1080 by 1920
        // pixel frame is forced here. If row i is still not bound, the holder is null and the next
        // line throws a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
