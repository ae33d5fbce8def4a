/*
 * Tests the call-record list in MainActivity's fg2 fragment and the RecordDetailsActivity it
 * opens. It covers ordering, filters, which rows open a transcript, audio playback, and exporting
 * the transcript as text, PDF or DOCX to Downloads and sharing it. Rows go straight in through the
 * DAO session with call() and line(), wav() writes recordings where the app keeps them, and
 * details() opens the newest row as a user would. Playback and export finish on posted work, so
 * until() advances the main looper in 20 ms steps while real time passes.
 */
package com.weldavio.ywphone.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.RecordDetailsActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.eventBean.RefreshRecord;
import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.greendaoBean.PhoneRecordBean;
import com.weldavio.ywphone.utills.DateUtils;
import com.weldavio.ywphone.utills.FileUtils;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The 800dp height lets every row these tests insert be laid out, since rows() reads only the
 * list's attached children.
 */
@Config(shadows = ShadowPdfDocument.class, qualifiers = "h800dp")
public class RecordsTest extends AppTest {
    private static final String TRANSLATED = Constant.Phone.translatePhoneType, PLAIN = Constant.Phone.onlyPhoneType;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The id is null so the DAO assigns one on insert, and line() needs that id. The arguments are
     * seconds, called number, other side's language, time, own number, own language, type and
     * audio path.
     */
    private static PhoneRecordBean call(String to, String type, int seconds, long time, String audio) {
        PhoneRecordBean bean = new PhoneRecordBean(null, seconds, to, "English", time, "8613800000000", "中文", type, audio);
        MyApplication.getDaoSession().getPhoneRecordBeanDao().insert(bean);
        return bean;
    }

    private static void line(PhoneRecordBean call, boolean mine, String original, String translated) {
        // Links the line to the call by its id, so the call must already be inserted.
        MyApplication.getDaoSession().getHistoryRecordBeanDao().insert(new HistoryRecordBean(null, original, translated, call.getId(), mine));
    }

    /** A 16-bit mono 8 kHz WAV recording where the app keeps its recordings. */
    private static String wav(int seconds) throws IOException {
        String path = FileUtils.getWavFilePath();
        int n = 8000 * seconds;
        try (DataOutputStream o = new DataOutputStream(new FileOutputStream(path))) {
            o.writeBytes("RIFF");
            // n samples of 2 bytes each: wav(12) gives 96 000 samples, a data chunk of 192 000
            // bytes and a RIFF size of 36 + 192 000.
            o.writeInt(Integer.reverseBytes(36 + 2 * n));
            o.writeBytes("WAVEfmt ");
            // The fmt chunk in little-endian order: size 16, then format 1 and one channel packed
            // in one int, 8000 Hz, 16 000 bytes a second, then block align 2 and 16 bits packed
            // together.
            for (int v : new int[]{16, 0x10001, 8000, 16000, 0x100002}) o.writeInt(Integer.reverseBytes(v));
            o.writeBytes("data");
            o.writeInt(Integer.reverseBytes(2 * n));
            // A sine of amplitude 8000, each sample byte-swapped to little-endian.
            for (int i = 0; i < n; i++) o.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 0.3))));
        }
        return path;
    }

    /** Runs the main looper with the clock moving, as playback needs. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds, about 20 s of looper time and 10 s of real sleep, before failing.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    private static RecyclerView list(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("fg2").requireView().findViewById(R.id.recycle);
    }

    private static List<String> rows(MainActivity main) {
        // Lets pending list updates run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView recycle = list(main);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycle.getChildCount(); i++) {
            rows.add(((TextView) recycle.getChildAt(i).findViewById(R.id.item_other_phone)).getText().toString());
        }
        return rows;
    }

    /** Opens the newest call from the record list, the way a user does. */
    private static RecordDetailsActivity details() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 is the newest call, since the list is newest first.
        click(list(main).getChildAt(0));
        return Robolectric.buildActivity(RecordDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void listShowsCallsNewestFirstAndReloads() {
        call("4420", TRANSLATED, 30, 1_000, null);
        call("4421", PLAIN, 20, 3_000, null);
        call("4422", TRANSLATED, 0, 2_000, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Newest first by time: 3000, 2000, 1000.
        assertEquals(List.of("+4421", "+4422", "+4420"), rows(main));
        View first = list(main).getChildAt(0);
        assertEquals(text(R.string.from).replace("%s", "8613800000000"), ((TextView) first.findViewById(R.id.item_mine_phone)).getText().toString());
        assertEquals(DateUtils.longToString(3_000), ((TextView) first.findViewById(R.id.item_time)).getText().toString());
        // The last row hides its divider line.
        assertEquals(View.GONE, list(main).getChildAt(2).findViewById(R.id.item_line).getVisibility());

        call("4423", TRANSLATED, 5, 4_000, null);
        // The event reloads the list in place; the insert after it shows only once the activity
        // resumes.
        EventBus.getDefault().post(new RefreshRecord(true));
        assertEquals("+4423", rows(main).get(0));
        call("4424", PLAIN, 0, 5_000, null);
        controller.pause().resume();
        assertEquals(List.of("+4424", "+4423", "+4421", "+4422", "+4420"), rows(main));
    }

    @Test
    public void filtersSplitUnansweredAndTranslatedCalls() {
        call("1", TRANSLATED, 30, 1_000, null);
        call("2", TRANSLATED, 0, 2_000, null);
        call("3", PLAIN, 20, 3_000, null);
        call("4", PLAIN, 0, 4_000, null);
        call("5", TRANSLATED, 1, 5_000, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = list(main).getRootView();
        // Not answered means 0 seconds of either type: 4 and 2. Translated means the translated
        // type with more than 0 seconds: 5 and 1, so 2 is left out.
        click(tab.findViewById(R.id.tv_not_answered));
        assertEquals(List.of("+4", "+2"), rows(main));
        click(tab.findViewById(R.id.tv_translated));
        assertEquals(List.of("+5", "+1"), rows(main));
        click(tab.findViewById(R.id.tv_all));
        assertEquals(List.of("+5", "+4", "+3", "+2", "+1"), rows(main));
    }

    @Test
    public void rowOpensTranscriptOnlyForAnsweredTranslatedCalls() throws IOException {
        PhoneRecordBean done = call("4420", TRANSLATED, 30, 1_000, wav(1));
        call("4421", TRANSLATED, 0, 2_000, null);
        call("4422", PLAIN, 20, 3_000, null);
        line(done, true, "hello", "你好");
        line(done, false, "bye", "再见");
        line(call("4423", PLAIN, 0, 0, null), true, "other call", "别的通话");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycle = list(main);
        // By time the rows are 4422 (plain), which only toasts record_not_translate, and 4421
        // (translated, 0 s), which toasts record_not_accept. Only 4420 opens the details; 4423,
        // with time 0, sits last.
        click(recycle.getChildAt(0));
        assertEquals(text(R.string.record_not_translate), ShadowToast.getTextOfLatestToast());
        click(recycle.getChildAt(1));
        assertEquals(text(R.string.record_not_accept), ShadowToast.getTextOfLatestToast());
        click(recycle.getChildAt(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordDetailsActivity.class.getName(), intent.getComponent().getClassName());

        RecordDetailsActivity a = Robolectric.buildActivity(RecordDetailsActivity.class, intent).setup().get();
        assertEquals("中文", ((TextView) a.findViewById(R.id.tv_mine_lan)).getText().toString());
        assertEquals("English", ((TextView) a.findViewById(R.id.tv_other_lan)).getText().toString());
        RecyclerView talk = a.findViewById(R.id.recycle);
        // Only this call's two lines are shown; the line saved for 4423 is not.
        assertEquals(2, talk.getChildCount());
        View mine = talk.getChildAt(0), other = talk.getChildAt(1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_lin_mine).getVisibility());
        assertEquals("hello", ((TextView) mine.findViewById(R.id.item_mine_original)).getText().toString());
        assertEquals("你好", ((TextView) mine.findViewById(R.id.item_mine_translate)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.item_lin_mine).getVisibility());
        assertEquals("bye", ((TextView) other.findViewById(R.id.item_other_original)).getText().toString());
        assertEquals("再见", ((TextView) other.findViewById(R.id.item_other_translate)).getText().toString());
    }

    @Test
    public void playsRecordingWithSkipsAndSeekBar() throws Exception {
        call("4420", TRANSLATED, 12, 1_000, wav(12));
        RecordDetailsActivity a = details();
        TextView position = a.findViewById(R.id.tv_start), total = a.findViewById(R.id.tv_total);
        SeekBar bar = a.findViewById(R.id.playSeekBar);
        View start = a.findViewById(R.id.start);
        until(() -> total.getText().toString().equals("00:12"));
        // The bar counts milliseconds, so 12 s gives 12 000.
        assertEquals(12_000, bar.getMax());

        // Each skip moves 5 s: 0 → 5 → 10, then back to 5.
        click(a.findViewById(R.id.ig_add_5));
        click(a.findViewById(R.id.ig_add_5));
        assertEquals("00:10", position.getText().toString());
        click(a.findViewById(R.id.ig_reduce_5));
        assertEquals("00:05", position.getText().toString());
        assertEquals(5_000, bar.getProgress());

        // Drags the thumb to 3/4 of the bar: the player seeks on release.
        float x = bar.getPaddingLeft() + 0.79f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // The touch lands at 0.79 of the track: 0.79 × 12 000 = 9 480 ms, shown as 00:09.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        assertEquals("00:09", position.getText().toString());
        // 9.48 s + 5 s passes the end and is held at 00:12.
        click(a.findViewById(R.id.ig_add_5));
        assertEquals("00:12", position.getText().toString());

        click(a.findViewById(R.id.ig_reduce_5));
        // From about 7.5 s it plays to the end, where progress reaches 12 000 and the start button
        // is deselected.
        click(start);
        until(() -> bar.getProgress() == 12_000 && !start.isSelected());
        assertEquals("00:12", position.getText().toString());

        // Starting again at the end begins from 00:00; the following click pauses.
        click(start);
        assertEquals("00:00", position.getText().toString());
        until(start::isSelected);
        click(start);
        assertFalse(start.isSelected());
    }

    @Test
    public void missingOrEmptyRecordingShowsAudioError() throws Exception {
        call("4420", TRANSLATED, 12, 1_000, new File(app.getFilesDir(), "gone.wav").getPath());
        RecordDetailsActivity a = details();
        for (int id : new int[]{R.id.start, R.id.ig_add_5, R.id.ig_reduce_5}) click(a.findViewById(id));
        // Three clicks on a missing file give four toasts in all, the last being tc_audio_error.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(text(R.string.tc_audio_error), ShadowToast.getTextOfLatestToast());

        String empty = FileUtils.getWavFilePath();
        assertTrue(new File(empty).createNewFile());
        call("4421", TRANSLATED, 12, 2_000, empty);
        // Reset before opening, so the single toast counted is the one from loading the zero-byte
        // file.
        ShadowToast.reset();
        details();
        until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(text(R.string.tc_audio_error), ShadowToast.getTextOfLatestToast());
    }

    /** Picks an export option and waits for its toast; returns the share intent, if any. */
    private static Intent export(RecordDetailsActivity a, int option) throws InterruptedException {
        // Reset first so the wait below sees this export's toast, not an earlier one.
        ShadowToast.reset();
        click(a.findViewById(R.id.ig_export));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(option));
        until(() -> ShadowToast.shownToastCount() > 0 && !dialog.isShowing());
        // Null when no activity was started, as when no share target resolves.
        return shadowOf(a).getNextStartedActivity();
    }

    private byte[] saved(Intent share, String mime) throws IOException {
        // The share goes to the ShareImgUI component with the file's MIME type, and its Uri must
        // be a MediaStore row under Download.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        assertEquals(mime, share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0).startsWith("Download"));
        }
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void exportsTranscriptToDownloadsAndSharesToWechat() throws Exception {
        ComponentName wechat = new ComponentName(Constant.Pay.wechatName, "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, IntentFilter.create(Intent.ACTION_SEND, "*/*"));
        // With checkActivities on, Robolectric starts only activities that resolve, so the share
        // needs this registered component and its ACTION_SEND filter.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PhoneRecordBean c = call("4420", TRANSLATED, 2, 1_000, wav(2));
        line(c, true, "hello", "你好");
        line(c, false, "bye", "再见");
        RecordDetailsActivity a = details();
        String mine = text(R.string.export_mine), other = text(R.string.export_other);
        String original = text(R.string.original), translate = text(R.string.translate);

        Intent share = export(a, R.id.tv_txt);
        assertEquals(text(R.string.export_success), ShadowToast.getTextOfLatestToast());
        // Each line is one block: the speaker label, the original label and text, the translate
        // label and text, then a blank line.
        assertEquals(mine + "\n" + original + "hello\n" + translate + "你好\n\n" + other + "\n" + original + "bye\n" + translate + "再见\n\n",
                new String(saved(share, "text/plain"), StandardCharsets.UTF_8));

        String pdf = new String(saved(export(a, R.id.tv_pdf), "application/pdf"), StandardCharsets.UTF_8);
        // The PDF bytes are read as text: one page, holding the other side's original line.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("/Count 1") && pdf.contains(original + "bye"));

        byte[] docx = saved(export(a, R.id.tv_docx), "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        // Apache POI extracts the DOCX paragraphs joined by line breaks.
        try (XWPFWordExtractor words = new XWPFWordExtractor(new XWPFDocument(new java.io.ByteArrayInputStream(docx)))) {
            assertTrue(words.getText().contains(other + "\n" + original + "bye\n" + translate + "再见"));
        }

        click(a.findViewById(R.id.ig_export));
        // Sharing the recording uses the app's FileProvider Uri rather than a MediaStore row.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        share = shadowOf(a).getNextStartedActivity();
        assertEquals("audio/wav", share.getType());
        assertEquals(Uri.parse("content://com.weldavio.ywphone.fileprovider/external_files/audio/" + new File(c.getAudioFilePath()).getName()),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void exportFallsBackToWechatsOtherShareActivity() throws Exception {
        ComponentName other = new ComponentName(Constant.Pay.wechatName, "com.tencent.mm.ui.tools.OtherShareUI");
        IntentFilter send = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        // The DEFAULT category lets this second component answer the implicit share intent.
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, send);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        line(call("4420", TRANSLATED, 2, 1_000, wav(2)), true, "hello", "你好");
        Intent share = export(details(), R.id.tv_txt);
        assertFalse(ShadowToast.showedToast(text(R.string.please_install_wechat)));
        // No install prompt is shown, and the share resolves to OtherShareUI.
        assertEquals(other, share.resolveActivity(app.getPackageManager()));
    }

    @Test
    public void exportTellsOfMissingWechatFailedStorageAndEmptyTranscript() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PhoneRecordBean c = call("4420", TRANSLATED, 2, 1_000, wav(2));
        line(c, true, "hello", "你好");
        RecordDetailsActivity a = details();
        // Nothing resolves, so no share starts; the file is still saved, and export_success comes
        // last after please_install_wechat.
        assertEquals(null, export(a, R.id.tv_txt));
        assertTrue(ShadowToast.showedToast(text(R.string.please_install_wechat)));
        assertEquals(text(R.string.export_success), ShadowToast.getTextOfLatestToast());

        // A MediaStore provider whose insert returns null makes the save fail, which shows
        // export_failed.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        export(a, R.id.tv_pdf);
        assertEquals(text(R.string.export_failed), ShadowToast.getTextOfLatestToast());

        call("4421", TRANSLATED, 2, 2_000, wav(2));
        // details() opens the newest call, 4421, which has no lines: export only toasts
        // history_null and the dialog stays open.
        RecordDetailsActivity empty = details();
        ShadowToast.reset();
        click(empty.findViewById(R.id.ig_export));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_docx));
        assertEquals(text(R.string.history_null), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
