/*
 * Checks live translation on a connected call: both sides' recognized speech as caption bubbles,
 * typed text and quick phrases sent as mine, the prologue on connect, and the toast when the
 * speech token fails. bubbles() flattens the visible message rows into lines, and stored() reads
 * the history rows tied to the call's record. voice() is the cache file the spoken text is written
 * to. The tests poll these with waitSeconds because speech results come from other threads.
 */
package com.weldavio.ywphone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.PhoneActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.databinding.ItemCallMessageBinding;
import com.weldavio.ywphone.greendao.HistoryRecordBeanDao;
import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.greendaoBean.QuickBean;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.PhoneDataManager;
import com.weldavio.ywphone.utills.PhoneMicrosoftManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Live translation on the call screen: captions both ways, typed and quick messages, the prologue. */
public class TranslateTest extends CallBase {
    private static final String PROLOGUE = "你好，我将使用翻译软件和你聊天，可以吗？";

    /** The bubbles on screen as "mine|original|translation" or "other|…". */
    private static String bubbles(PhoneActivity a) {
        RecyclerView list = a.findViewById(R.id.recycle);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemCallMessageBinding item = ItemCallMessageBinding.bind(list.getChildAt(i));
            boolean mine = item.itemLinMine.getVisibility() == View.VISIBLE;
            all.append(mine ? "mine|" + item.itemMineOriginal.getText() + "|" + item.itemMineTranslate.getText()
                    : "other|" + item.itemOtherOriginal.getText() + "|" + item.itemOtherTranslate.getText()).append('\n');
        }
        return all.toString();
    }

    private static List<HistoryRecordBean> stored() {
        // Reads the first call record, so it relies on one call per test; history rows point to it
        // through NowIdTime.
        long callId = MyApplication.getDaoSession().getPhoneRecordBeanDao().loadAll().get(0).getId();
        return MyApplication.getDaoSession().getHistoryRecordBeanDao().queryBuilder()
                .where(HistoryRecordBeanDao.Properties.NowIdTime.eq(callId)).list();
    }

    private static boolean storedMine(String original) {
        for (HistoryRecordBean b : stored()) {
            // Matches only mine rows whose translation is the original prefixed with "[en] ", the
            // form the captions in these tests take.
            if (b.getIsMine() && b.getOriginalText().equals(original)
                    && b.getTranslateText().equals("[en] " + original)) return true;
        }
        return false;
    }

    private static File voice() {
        return new File(MyApplication.getInstance().getCacheDir(), "mine_audio.wav");
    }

    private static boolean speechReady() {
        try {
            Field f = PhoneMicrosoftManager.class.getDeclaredField("voiceSynthesizer");
            // The tests wait for a non-null synthesizer before sending text to be spoken.
            f.setAccessible(true);
            return f.get(PhoneMicrosoftManager.getInstance()) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bothSidesAreCaptionedStoredAndMineIsSpoken() throws Exception {
        PhoneActivity a = call(2);
        connect();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_called).getVisibility());
        // Ten real seconds, because recognition results arrive from other threads.
        waitSeconds(10, () -> bubbles(a).contains("mine|utterance 1,") && bubbles(a).contains("other|utterance 1,"));
        String shown = bubbles(a);
        // Mine is recognized as zh-CN and translated with an [en] prefix; the other side is
        // recognized as en-US with a [zh-Hans] prefix.
        assertTrue(shown, shown.matches("(?s).*mine\\|utterance 1, \\d+ ms \\(zh-CN\\)\\|\\[en\\] utterance 1, \\d+ ms \\(zh-CN\\).*"));
        assertTrue(shown, shown.matches("(?s).*other\\|utterance 1, \\d+ ms \\(en-US\\)\\|\\[zh-Hans\\] utterance 1.*"));
        // Both sides are stored, and the spoken file holds more than a 44-byte header.
        waitSeconds(5, () -> stored().size() >= 2 && voice().length() > 44);
        hangUp(a);
        // a result still on its way when the screen has closed is dropped
        screen.destroy();
        PhoneDataManager.getInstance().addMiddleData("late", 0, "utterance", "[en] utterance", true, true);
    }

    @Test
    public void typedTextAndQuickPhrasesAreTranslatedAndSpoken() throws Exception {
        MkManger.saveValue(2, Constant.Mk.translatorType); // only the other side is recognized
        // This single phrase is the first row of the quick dialog clicked below.
        MyApplication.getDaoSession().getQuickBeanDao().insert(new QuickBean(1L, "请稍等"));
        PhoneActivity a = call(2);
        connect();
        waitSeconds(5, TranslateTest::speechReady);

        // Sending with an empty field only shows content_not_empty.
        click(a.findViewById(R.id.igb_send));
        assertEquals(a.getString(R.string.content_not_empty), ShadowToast.getTextOfLatestToast());
        EditText text = a.findViewById(R.id.ed_text);
        text.setText("几点了");
        click(a.findViewById(R.id.igb_send));
        // The field is cleared once the text has been sent.
        waitUntil(() -> text.length() == 0 && bubbles(a).contains("mine|几点了|[en] 几点了"));
        waitSeconds(5, () -> storedMine("几点了") && voice().length() > 44);

        // Deleted so the next wait sees a file written for the quick phrase, not one left from the
        // typed text.
        voice().delete();
        click(a.findViewById(R.id.igb_quick));
        Dialog quick = ShadowDialog.getLatestDialog();
        RecyclerView phrases = quick.findViewById(R.id.dg_recycle);
        click(phrases.getChildAt(0));
        waitUntil(() -> bubbles(a).contains("mine|请稍等|[en] 请稍等"));
        waitSeconds(5, () -> storedMine("请稍等") && voice().length() > 44);
        hangUp(a);
    }

    @Test
    public void prologueIsSpokenWhenTheCallConnects() throws Exception {
        // With the prologue on, PROLOGUE is sent as mine when the call connects, without any
        // typing.
        MkManger.saveValue(true, Constant.Mk.isOpenPrologue);
        PhoneActivity a = call(2);
        connect();
        waitSeconds(5, () -> bubbles(a).contains("mine|" + PROLOGUE + "|[en] " + PROLOGUE));
        waitSeconds(5, () -> storedMine(PROLOGUE) && voice().length() > 44);
        hangUp(a);
    }

    @Test
    public void speechTokenFailureIsShown() throws Exception {
        PhoneActivity a = call(2);
        // Replaced only after call(), so sign-in and the line used the valid token; the fetch
        // during connect() then meets the expired one and shows wr_token_error.
        MkManger.saveValue("Bearer expired", Constant.User.token);
        connect();
        waitUntil(() -> ShadowToast.showedToast(a.getString(R.string.wr_token_error)));
    }
}
