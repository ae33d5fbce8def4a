/*
 * Drives the phone settings screens through Robolectric, with each test opening SetPhoneActivity
 * or one of its child screens through the base class helpers. It taps views, then checks both what
 * the screen shows and what was stored in MkManger or in the QuickBeanDao table. Navigation is
 * checked with follow, which reads the intent the parent screen started, so the click must come
 * before the follow call. The checks on row 0 and on a count of zero assume the phrase table
 * starts empty in every test.
 */
package com.weldavio.ywphone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.mine.CommunicateActivity;
import com.weldavio.ywphone.activity.mine.PrologueActivity;
import com.weldavio.ywphone.activity.mine.QuickActivity;
import com.weldavio.ywphone.activity.mine.SetPhoneActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.greendao.QuickBeanDao;
import com.weldavio.ywphone.utills.MkManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The phone settings hub: prologue, quick phrases, communication settings. */
public class PhoneSetTest extends SettingsTestBase {

    /**
     * Reads the table through the application's DAO session, so the checks see what the activity
     * wrote and not only what its list shows.
     */
    private static QuickBeanDao quickDao() {
        return MyApplication.getDaoSession().getQuickBeanDao();
    }

    @Test
    public void prologueSwitchIsStored() {
        SetPhoneActivity set = open(SetPhoneActivity.class);
        click(set.findViewById(R.id.tv_prologue));
        PrologueActivity prologue = follow(set, PrologueActivity.class);
        View sw = prologue.findViewById(R.id.is_open);
        click(sw);
        // Each read passes the opposite of the expected value as its default, so a check fails if
        // nothing was stored. After the first tap true is required though false is the fallback,
        // and after the second tap false is required though true is.
        assertTrue(MkManger.getValue(Constant.Mk.isOpenPrologue, false));
        click(sw);
        assertFalse(MkManger.getValue(Constant.Mk.isOpenPrologue, true));
    }

    @Test
    public void quickPhraseIsAddedThenDeletedAfterTheTips() {
        SetPhoneActivity set = open(SetPhoneActivity.class);
        click(set.findViewById(R.id.tv_quick));
        QuickActivity quick = follow(set, QuickActivity.class);
        EditText ed = quick.findViewById(R.id.ed_content);
        ed.setText("请稍等，我查一下");
        click(quick.findViewById(R.id.bt_add));

        // A successful add clears the input box and shows the phrase in two places: as row 0 of
        // the list and as the first stored row.
        assertEquals("", ed.getText().toString());
        assertEquals("请稍等，我查一下", text(row(quick, R.id.recycle_quick, 0), R.id.item_content));
        assertEquals("请稍等，我查一下", quickDao().loadAll().get(0).getContent());

        // Deleting starts with a long press on the row's text. idle lets the tips dialog post
        // before ShadowDialog is asked for the latest one.
        row(quick, R.id.recycle_quick, 0).findViewById(R.id.item_content).performLongClick();
        idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(quick.getString(R.string.delete_quick_tips), text(tips.getWindow().getDecorView(), R.id.tv_title));
        // tv_right is the dialog's confirm button. The toast, the empty adapter and the empty
        // table together show the row is gone from both the screen and storage.
        click(tips.findViewById(R.id.tv_right));
        assertFalse(tips.isShowing());
        assertEquals(quick.getString(R.string.tips_delete_success), toast());
        assertEquals(0, count(quick, R.id.recycle_quick));
        assertEquals(0, quickDao().count());
    }

    @Test
    public void emptyQuickPhraseIsRefused() {
        // QuickActivity is built directly, because only the add button's refusal of empty input is
        // under test.
        QuickActivity quick = open(QuickActivity.class);
        click(quick.findViewById(R.id.bt_add));
        assertEquals(quick.getString(R.string.content_not_empty), toast());
        assertEquals(0, count(quick, R.id.recycle_quick));
        assertEquals(0, quickDao().count());
    }

    @Test
    public void communicateShowsSettingsAndChangesTranslateType() {
        // The values are stored before the hub opens, so CommunicateActivity has to read them when
        // it is created in order to show them.
        MkManger.saveValue("中文(普通话，简体)", Constant.Mk.translationName);
        MkManger.saveValue("英语(美国)", Constant.Mk.originalName);
        MkManger.saveValue("Jenny(女)", Constant.Mk.translatorVoice);
        SetPhoneActivity set = open(SetPhoneActivity.class);
        click(set.findViewById(R.id.tv_communicate));
        CommunicateActivity comm = follow(set, CommunicateActivity.class);
        assertEquals("中文(普通话，简体)", text(comm, R.id.tv_mine_lan));
        assertEquals("英语(美国)", text(comm, R.id.tv_other_lan));
        assertEquals("Jenny(女)", text(comm, R.id.tv_translator));
        // With no translatorType stored, the label shows the default string.
        assertEquals(comm.getString(R.string.default_translate_type), text(comm, R.id.tv_translate_type));

        click(comm.findViewById(R.id.tv_translate_type));
        Dialog types = ShadowDialog.getLatestDialog();
        // Picking the second option closes the dialog and stores 2 as translatorType. The default
        // 0 in the read makes the check fail if nothing was saved.
        click(types.findViewById(R.id.tv_type_2));
        assertFalse(types.isShowing());
        assertEquals(2, MkManger.getValue(Constant.Mk.translatorType, 0));
        assertEquals(comm.getString(R.string.translate_type_2), text(comm, R.id.tv_translate_type));
    }
}
