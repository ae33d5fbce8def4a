/*
 * Robolectric tests for the language and voice pickers, opened from the communication settings or
 * started directly. Each test waits for the list loaded from the test server, narrows it by search
 * or picks a row, then checks the values stored through MkManger, the toast, whether the picker
 * closes and what the still-open settings screen shows. Choosing the other language also stores a
 * voice for it, and a language without one fails and saves nothing. The voice test stores the
 * other language first, so the voice list is loaded for that language.
 */
package com.weldavio.ywphone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.mine.CommunicateActivity;
import com.weldavio.ywphone.activity.select.SelectLanActivity;
import com.weldavio.ywphone.activity.select.SelectVoiceActivity;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.utills.MkManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Languages and voices, chosen from the communication settings as a user does. */
public class LanguageTest extends SettingsTestBase {

    private static String mk(String key) {
        // Missing keys read as "", so asserting "" means nothing was saved under that key.
        return MkManger.getValue(key, "");
    }

    @Test
    public void myLanguageIsFoundBySearchSavedAndShown() {
        CommunicateActivity comm = open(CommunicateActivity.class);
        click(comm.findViewById(R.id.tv_mine_lan));
        SelectLanActivity sel = follow(comm, SelectLanActivity.class);
        assertEquals(sel.getString(R.string.select_mine_lan), text(sel, R.id.tv_title));
        // The full list shows 10 rows; the search must leave exactly one.
        waitUntil(() -> count(sel, R.id.recycle) == 10);

        ((EditText) sel.findViewById(R.id.ed_search)).setText("日语");
        waitUntil(() -> count(sel, R.id.recycle) == 1);
        View row = row(sel, R.id.recycle, 0);
        assertEquals("日语(日本)", text(row, R.id.item_name));
        click(row);

        // My language is stored twice: the full locale tag under the original key and the bare
        // language code under the translate key.
        assertEquals("ja-JP", mk(Constant.Mk.toOriginalKey));
        assertEquals("ja", mk(Constant.Mk.toTranslateKey));
        assertEquals(sel.getString(R.string.change_success), toast());
        assertTrue(sel.isFinishing());
        // RefreshLan reaches the open settings screen.
        assertEquals("日语(日本)", text(comm, R.id.tv_mine_lan));
        assertEquals("日语(日本)", text(comm, R.id.tv_text_translate));
    }

    @Test
    public void otherLanguageTakesItsFirstVoice() {
        CommunicateActivity comm = open(CommunicateActivity.class);
        click(comm.findViewById(R.id.tv_other_lan));
        SelectLanActivity sel = follow(comm, SelectLanActivity.class);
        assertEquals(sel.getString(R.string.select_other_lan), text(sel, R.id.tv_title));
        waitUntil(() -> count(sel, R.id.recycle) == 10);
        // Row 2 of the unfiltered list is taken; picking another language also looks up and stores
        // its first voice.
        click(row(sel, R.id.recycle, 2));
        // The picker closes only after the voice lookup returns, so the test waits for it instead
        // of asserting at once.
        waitUntil(sel::isFinishing);

        assertEquals("英语(美国)", mk(Constant.Mk.originalName));
        assertEquals("en-US", mk(Constant.Mk.fromOriginalKey));
        assertEquals("en", mk(Constant.Mk.fromTranslateKey));
        assertEquals("en-US-JennyNeural", mk(Constant.Mk.translatorVoiceKey));
        assertEquals(sel.getString(R.string.change_success), toast());
        assertEquals("英语(美国)", text(comm, R.id.tv_other_lan));
        assertEquals("Jenny(女)", text(comm, R.id.tv_translator));
    }

    @Test
    public void otherLanguageWithoutVoiceFailsAndStays() {
        // isMine set to false starts the picker for the other language without going through the
        // settings screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLanActivity.class).putExtra("isMine", false);
        SelectLanActivity sel = Robolectric.buildActivity(SelectLanActivity.class, intent).setup().get();
        waitUntil(() -> count(sel, R.id.recycle) == 10);
        ((EditText) sel.findViewById(R.id.ed_search)).setText("ar-EG");
        waitUntil(() -> count(sel, R.id.recycle) == 1);
        click(row(sel, R.id.recycle, 0));

        // The failure toast comes after the voice lookup, so the test waits for it.
        waitUntil(() -> sel.getString(R.string.change_fail).equals(toast()));
        // On failure the picker stays open, and neither the language nor a voice is stored.
        assertFalse(sel.isFinishing());
        assertEquals("", mk(Constant.Mk.fromOriginalKey));
        assertEquals("", mk(Constant.Mk.translatorVoice));
    }

    @Test
    public void voiceIsChosenForTheOtherLanguage() {
        // Storing the other language first makes the voice list load the voices for that tag.
        MkManger.saveValue("fr-FR", Constant.Mk.fromOriginalKey);
        CommunicateActivity comm = open(CommunicateActivity.class);
        click(comm.findViewById(R.id.tv_translator));
        SelectVoiceActivity sel = follow(comm, SelectVoiceActivity.class);
        // The voice list has no search bar, and this language offers two voices.
        assertEquals(View.GONE, sel.findViewById(R.id.lin_search).getVisibility());
        waitUntil(() -> count(sel, R.id.recycle) == 2);
        View row = row(sel, R.id.recycle, 1);
        assertEquals("Henri(男)", text(row, R.id.item_name));
        click(row);

        // The picked voice is stored both as its display name and as its full voice key.
        assertEquals("Henri(男)", mk(Constant.Mk.translatorVoice));
        assertEquals("fr-FR-HenriNeural", mk(Constant.Mk.translatorVoiceKey));
        assertEquals(sel.getString(R.string.change_success), toast());
        assertTrue(sel.isFinishing());
        assertEquals("Henri(男)", text(comm, R.id.tv_translator));
    }
}
