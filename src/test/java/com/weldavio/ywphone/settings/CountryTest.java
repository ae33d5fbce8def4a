/*
 * A Robolectric test that opens the country picker from the dial screen, finds one country by
 * search and checks that it becomes the stored dialing default. The pick helper waits for the
 * unfiltered list, filters it, checks the single remaining row and taps it, which must close the
 * picker. The dial screen is built through an ActivityController, so the test can pause and resume
 * it and see the saved default shown again.
 */
package com.weldavio.ywphone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.DialActivity;
import com.weldavio.ywphone.activity.select.SelectCountryActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Picking a country as the dialing default. */
public class CountryTest extends SettingsTestBase {

    /** Searches the opened country list and taps the single match. */
    private static void pick(SelectCountryActivity select, String search, String name, String code) {
        // The picker shows 10 rows before any search; typing must narrow the list to exactly one
        // row before it is read.
        waitUntil(() -> count(select, R.id.recycle) == 10);
        ((EditText) select.findViewById(R.id.ed_search)).setText(search);
        waitUntil(() -> count(select, R.id.recycle) == 1);
        View row = row(select, R.id.recycle, 0);
        assertEquals(name, text(row, R.id.item_name));
        assertEquals(code, text(row, R.id.item_code));
        click(row);
        assertTrue(select.isFinishing());
    }

    @Test
    public void dialCountryIsSavedAsTheDefault() {
        // Built through a controller rather than open, so that pause and resume can be driven
        // below.
        ActivityController<DialActivity> dial = Robolectric.buildActivity(DialActivity.class).setup();
        click(dial.get().findViewById(R.id.lin_country));
        pick(follow(dial.get(), SelectCountryActivity.class), "日本", "日本", "+81");

        // The code is stored without its plus sign, beside the country tag and its name.
        assertEquals("81", MkManger.getValue(Constant.Mk.defaultPhoneCode, ""));
        assertEquals("JP", MkManger.getValue(Constant.Mk.defaultCountryImg, ""));
        assertEquals("日本", MkManger.getValue(Constant.Mk.defaultPhoneName, ""));
        // Pausing and resuming makes the dial screen read the saved default again and show "+81".
        dial.pause().resume();
        assertEquals("+81", text(dial.get(), R.id.tv_area));
    }
}
