/*
 * Runs face-to-face translation sessions against the test server with a fake microphone. Mic feeds
 * 16 kHz PCM into Robolectric's AudioRecord shadow, the bound TcService records it, and the test
 * checks the caption list, the stored sessions and detail rows, the WAV file and the points
 * charged. Before each test the app's singletons are cleared by reflection and the service is
 * bound through the shadow application; after it, the service is destroyed and the audio source
 * removed. The helpers build on each other: openSuper reaches SuperActivity, started taps start
 * and waits for the mic to be read, and say queues speech and waits for its caption. The last
 * tests seed saved sessions and walk the history, replay and repair screens.
 */
package com.weldavio.ywphone.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.weldavio.ywphone.AppTest;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.activity.MainActivity;
import com.weldavio.ywphone.activity.mine.RechargeActivity;
import com.weldavio.ywphone.activity.select.SelectLanActivity;
import com.weldavio.ywphone.activity.tc.HistoryActivity;
import com.weldavio.ywphone.activity.tc.HistoryDetailsActivity;
import com.weldavio.ywphone.activity.tc.SuperActivity;
import com.weldavio.ywphone.base.MyApplication;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.greendao.TcRecordDetailsBeanDao;
import com.weldavio.ywphone.greendaoBean.TcRecordBean;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;
import com.weldavio.ywphone.service.TcService;
import com.weldavio.ywphone.utills.FileUtils;
import com.weldavio.ywphone.utills.MkManger;
import com.weldavio.ywphone.utills.TcDataManager;
import com.weldavio.ywphone.utills.TcMicrosoftManager;
import com.weldavio.ywphone.utills.WavFileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class TcTest extends AppTest {

    /** The microphone: 16 kHz 16-bit PCM the test speaks into, read by AudioRecord as it comes. */
    static class Mic implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Holds all audio ever added. pos marks how much has been read, so no byte is dropped or
         * read twice.
         */
        private final ByteArrayOutputStream queued = new ByteArrayOutputStream();
        private int pos;
        /**
         * Counts reads that found nothing queued. micOpen watches it to tell that the recording
         * loop is polling; it is volatile because it is written on the recorder's thread.
         */
        volatile int reads;
        /** Ms the next read of audio takes, as a device's read waits for its buffer to fill. */
        volatile int lag;

        /**
         * Appends ms milliseconds of audio at 16 samples per millisecond, two bytes each. Voiced
         * audio is a square wave of plus and minus 3000 with a 32-sample period, which is 500 Hz,
         * and silence is zeros; for example, 600 ms is 9600 samples or 19200 bytes.
         */
        synchronized void add(int ms, boolean voiced) {
            for (int i = 0; i < ms * 16; i++) {
                int s = voiced ? (i % 32 < 16 ? 3000 : -3000) : 0;
                // The low byte goes first; s >> 8 keeps the sign, and write keeps only the low 8
                // bits of it.
                queued.write(s & 0xff);
                queued.write(s >> 8);
            }
        }

        @Override
        public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
            synchronized (this) {
                // Hands out at most size bytes of what is left. toByteArray copies the whole
                // buffer on every read.
                int n = Math.min(size, queued.size() - pos);
                if (n > 0) {
                    System.arraycopy(queued.toByteArray(), pos, b, off, n);
                    pos += n;
                    // The lag applies once, to the next read that returns data, and it runs while
                    // the lock is held, so add waits for it too.
                    nap(lag);
                    lag = 0;
                    return n;
                }
            }
            // An empty read counts itself and sleeps 2 ms outside the lock. The recorder's loop
            // therefore does not spin, and add is not blocked.
            reads++;
            nap(2);
            return 0;
        }

        private static void nap(int ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the calling thread can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private final Mic mic = new Mic();
    /**
     * Created in setUpMic and destroyed in tearDownMic for every test.
     */
    private ServiceController<TcService> service;
    /**
     * The bearer token of the signed-in user; points uses it to ask the server directly.
     */
    private String token;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpMic() throws Exception {
        // On a device the app's singletons live as long as its one Application; each test has a new one.
        for (String c : new String[]{"TcRecordManager", "TcMicrosoftManager", "TcDataManager", "ExoAudioManager"}) {
            // Each of the four classes keeps a static field named instance, and setting it to null
            // drops the object an earlier test left there.
            java.lang.reflect.Field f = Class.forName("com.weldavio.ywphone.utills." + c).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // From here until clearSource, every AudioRecord read in the JVM comes from mic.
        ShadowAudioRecord.setSource(mic);
        service = Robolectric.buildService(TcService.class).create();
        // Binding to TcService hands back this created service's binder, so the activities use the
        // same instance the test destroys later.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TcService.class), service.get().onBind(null));
    }

    @After
    public void tearDownMic() {
        service.destroy();
        ShadowAudioRecord.clearSource();
    }

    /** Signs in with this balance, opens the main screen and taps face-to-face translation. */
    private SuperActivity openSuper(String phone, double points) throws Exception {
        token = signIn(phone);
        // The points are credited on the server, and the wait below lasts until MainActivity has
        // fetched a positive balance into MkManger.
        server.credit(phone, points);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        waitUntil(() -> MkManger.getValue(Constant.User.point, 0D) > 0);
        click(main.findViewById(R.id.rb_ss));
        TextView price = main.findViewById(R.id.tv_price);
        // Waits for the fee list's price to show before tapping the face-to-face entry.
        waitUntil(() -> price.getText().toString().equals("0.60点/分钟"));
        click(main.findViewById(R.id.lin_super));
        // the microphone is asked for first
        confirm(main.getString(R.string.per_super_tips));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pausing and resuming the main screen stands in for coming back from the system
        // permission dialog, after which the grant takes effect.
        c.pause().resume();
        Intent next;
        // Other screens may have been started first, so intents are consumed until one names
        // SuperActivity. An intent without a component compares as null and is skipped.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!SuperActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return Robolectric.buildActivity(SuperActivity.class, next).setup().get();
    }

    /** Waits until the recorder reads again, so nothing said next is lost to its first read. */
    private void micOpen() {
        // Requiring n + 3 or more empty reads proves the loop is polling right now, after any
        // earlier read.
        int n = mic.reads;
        waitUntil(() -> mic.reads > n + 2);
    }

    /** Says something of this length, then a pause, while the clock moves on as much. */
    private void say(RecyclerView list, int ms) {
        int rows = list.getAdapter().getItemCount();
        // The 600 ms of silence after the speech lets the utterance close. The clock moves by the
        // same ms + 600, so the app's times match the audio.
        mic.add(ms, true);
        mic.add(600, false);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms + 600));
        // The new row's original text must contain ", <ms> ms", which ties the caption to this
        // utterance; for example, say(list, 1200) waits for ", 1200 ms".
        waitUntil(() -> list.getAdapter().getItemCount() == rows + 1
                && text(list, rows, R.id.item_original).contains(", " + ms + " ms"));
    }

    private static String text(RecyclerView list, int row, int id) {
        View v = row(list, row);
        return v == null ? "" : ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int i) {
        // measure(0, 0) is UNSPECIFIED in both directions, and the 1080 by 1920 layout then binds
        // the rows that fit. A row that is not bound gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /** Waits for the tips dialog with this text and taps its right button. */
    private static void confirm(String title) {
        // A one-element array lets the lambda hand out the dialog it found. All shown dialogs are
        // searched, not just the latest, because others may open after the tips dialog; the last
        // match wins.
        Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            for (Dialog s : ShadowDialog.getShownDialogs()) {
                TextView t = s.findViewById(R.id.tv_title);
                if (s.isShowing() && t != null && title.equals(t.getText().toString())) d[0] = s;
            }
            return d[0] != null;
        });
        // tv_right is the confirm button of the tips dialog.
        click(d[0].findViewById(R.id.tv_right));
    }

    private double points() throws Exception {
        // Reads the balance straight from the server's user info with the same bearer token, so
        // charges are checked where they are kept.
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.getUrl() + Constant.API.getUserInfo)
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response res = new okhttp3.OkHttpClient().newCall(r).execute()) {
            return com.google.gson.JsonParser.parseString(res.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("points").getAsDouble();
        }
    }

    private SuperActivity started(SuperActivity a) {
        View start = a.findViewById(R.id.igb_start);
        click(start);
        // start is selected once the session runs, and micOpen then makes sure the recorder is
        // reading before anything is said.
        waitUntil(start::isSelected);
        micOpen();
        return a;
    }

    /**
     * Loads every stored session. The tests use get(0) because each creates or seeds only the
     * sessions it needs.
     */
    private static List<TcRecordBean> sessions() {
        return MyApplication.getDaoSession().getTcRecordBeanDao().loadAll();
    }

    @Test
    public void sessionRecordsCaptionsInTheChosenLanguageAndSavesThem() throws Exception {
        SuperActivity a = openSuper("13800000001", 5);
        // the target language, through the language list
        click(a.findViewById(R.id.tv_to));
        Intent lan = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectLanActivity.class.getName(), lan.getComponent().getClassName());
        // tv_to opens the language list with isMine set to true.
        assertTrue(lan.getBooleanExtra("isMine", false));
        Activity select = Robolectric.buildActivity(SelectLanActivity.class, lan).setup().get();
        RecyclerView langs = select.findViewById(R.id.recycle);
        waitUntil(() -> langs.getAdapter().getItemCount() > 0);
        int ja = -1;
        // Scans the bound rows for the label. Rows outside the laid-out frame read as empty text,
        // so they never match.
        for (int i = 0; i < langs.getAdapter().getItemCount(); i++) {
            if ("日语(日本)".equals(text(langs, i, R.id.item_name))) ja = i;
        }
        click(langs.findViewHolderForAdapterPosition(ja).itemView);
        assertEquals("日语(日本)", ((TextView) a.findViewById(R.id.tv_to)).getText().toString());

        View start = started(a).findViewById(R.id.igb_start);
        TcRecordBean session = sessions().get(0);
        // A new session is stored when recording starts, named ss_super followed by its creation
        // time.
        assertEquals(a.getString(R.string.ss_super) + session.getCreateTime(), session.getName());
        // languages are not switched while running
        click(a.findViewById(R.id.tv_from));
        assertEquals(a.getString(R.string.please_stop_switch), ShadowToast.getTextOfLatestToast());
        // No language screen was started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        RecyclerView list = a.findViewById(R.id.recycle);
        say(list, 1200);
        say(list, 800);
        // The second row's translation reflects the target language chosen above.
        assertEquals("[ja] utterance 2, 800 ms (en-US)", text(list, 1, R.id.item_translate));

        click(a.findViewById(R.id.igb_stop));
        // the recorder is inside a read when the session stops
        mic.lag = 500;
        // The 20 ms of silence gives the slow read some data, so the 500 ms lag really happens
        // while the stop is being handled.
        mic.add(20, false);
        confirm(a.getString(R.string.tips_3));
        waitUntil(() -> !start.isSelected());
        // long enough for that read to end
        Thread.sleep(600);
        session = sessions().get(0);
        // 1200 + 600 + 800 + 600 ms is 3.2 s of clock time, stored as whole seconds: 3s.
        assertEquals("3s", session.getTotalTime());
        List<TcRecordDetailsBean> rows = MyApplication.getDaoSession().getTcRecordDetailsBeanDao().loadAll();
        assertEquals(2, rows.size());
        // Detail rows point to their session through applyId, which holds the session's
        // createTime.
        assertEquals(session.getCreateTime(), rows.get(0).getApplyId());
        byte[] wav = Files.readAllBytes(new File(session.getAudioPath()).toPath());
        assertEquals("RIFF", new String(wav, 0, 4));
        // The data size in the WAV header at byte 40 must equal the file length minus the 44-byte
        // header, so it matches the audio actually written.
        assertEquals(wav.length - 44, ByteBuffer.wrap(wav, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertFalse(a.isFinishing());
    }

    @Test
    public void pauseStopsRecordingAndResumeGoesOn() throws Exception {
        SuperActivity a = started(openSuper("13800000002", 5));
        View start = a.findViewById(R.id.igb_start);
        RecyclerView list = a.findViewById(R.id.recycle);
        say(list, 1000);
        // the recorder is inside a read when the session pauses
        mic.lag = 500;
        mic.add(20, false);
        // Tapping start while running pauses recording, and the session stays open.
        click(start);
        waitUntil(() -> !start.isSelected());
        File audio = new File(sessions().get(0).getAudioPath());
        // The file size at the pause. It must not grow while paused, even though the slow read
        // ends after the pause.
        long size = audio.length();
        // not started again by the stop button's check: the session is still open
        click(a.findViewById(R.id.tv_to));
        assertEquals(a.getString(R.string.please_stop_switch), ShadowToast.getTextOfLatestToast());
        // Resumes the same session.
        click(start);
        waitUntil(start::isSelected);
        // long enough for the read under way at the pause to end
        Thread.sleep(600);
        // An unchanged size means the bytes of the read that ended after the pause were not
        // written.
        assertEquals(size, audio.length());
        micOpen();
        say(list, 700);
        // Audio spoken after resuming is appended to the same file.
        assertTrue(audio.length() > size);
        // leaving while started asks first, then saves and closes
        click(a.findViewById(R.id.igb_back));
        confirm(a.getString(R.string.tips_3));
        waitUntil(a::isFinishing);
        // 1600 ms before the pause and 1300 ms after it make 2.9 s, stored as 2s: whole seconds
        // rounded down.
        assertEquals("2s", sessions().get(0).getTotalTime());
    }

    @Test
    public void aSessionStartedBeforeTheLastOneHasStoppedStillRecognizes() throws Exception {
        signIn("13800000005");
        // Drives TcMicrosoftManager directly, without any activity. Each token success starts
        // recognition, and the listener records every original text it hears.
        TcMicrosoftManager m = TcMicrosoftManager.getInstance();
        CountDownLatch busy = new CountDownLatch(1);
        List<String> heard = new CopyOnWriteArrayList<>();
        int[] tokens = {0};
        m.setOnMicrosoftListener(new TcMicrosoftManager.OnMicrosoftListener() {
            @Override
            public void onTokenSuccess(boolean isStart) {
                tokens[0]++;
                m.startRecognizer();
            }

            @Override
            public void onError(int errorType) {
            }

            @Override
            public void onRecognizer(BigInteger id, String origin, String translate, boolean isFinish) {
                heard.add(origin);
                // the first session's last words are still being handled while the next starts
                try {
                    // A final result blocks the callback until busy is released, which keeps the
                    // first session's last words in flight while the second session starts.
                    if (isFinish) busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        Mic words = new Mic();
        // 600 ms of voiced audio. This Mic is not attached to AudioRecord, so its queued bytes are
        // sent by hand.
        words.add(600, true);
        m.startTokenRefresh(true, null);
        waitUntil(() -> tokens[0] == 1);
        m.sendByteData(words.queued.toByteArray());
        // The first result heard is partial; the second arrives after stopRecognizer, and its
        // callback then blocks on busy.
        waitUntil(() -> heard.size() == 1);
        m.stopRecognizer();
        waitUntil(() -> heard.size() == 2);
        // A second token refresh starts recognition again while the first session's final callback
        // is still waiting.
        m.startTokenRefresh(true, null);
        waitUntil(() -> tokens[0] == 2);
        busy.countDown();
        // the user speaks again a moment later
        Thread.sleep(200);
        // Appends silence. The whole buffer, old speech plus new silence, is sent again, so the
        // second session hears the speech too.
        words.add(600, false);
        m.sendByteData(words.queued.toByteArray());
        // Four results in all mean the second session produced its own two and was not left deaf
        // by the early start.
        waitUntil(() -> heard.size() == 4);
        m.stopRecognizer();
    }

    @Test
    public void aCaptionBegunRightAfterAFinalOneIsSavedOnStop() throws Exception {
        // Feeds captions straight into TcDataManager. The same BigInteger id with true gives the
        // first caption its final form, and a new id begins a second caption.
        TcDataManager data = TcDataManager.getInstance();
        CountDownLatch busy = new CountDownLatch(1);
        data.setOnTcDataListener(new TcDataManager.OnTcDataListener() {
            @Override
            public void onScrollBottom(int position) {
                // the list is slow to follow the first rows
                try {
                    // Blocks the scroll callback until busy is released, so the updates below
                    // arrive while the first row is still being followed.
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void onRefreshAll() {
            }
        });
        data.addMiddleData(1L, BigInteger.ONE, "Good", "[zh] Good", 0L, false);
        waitUntil(() -> data.getDataSize() == 1);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        data.addMiddleData(1L, BigInteger.ONE, "Good morning", "[zh] Good morning", 900L, true);
        // The second caption begins right after the first one became final, while the listener is
        // still blocked.
        data.addMiddleData(1L, BigInteger.TWO, "How", "[zh] How", 1500L, false);
        busy.countDown();
        // Two rows: the first caption in its final form and the second one still partial.
        waitUntil(() -> data.getDataSize() == 2);
        // Saving at 2000 ms must store the unfinished second caption with that end time.
        data.saveTempData(2000L);
        TcRecordDetailsBeanDao dao = MyApplication.getDaoSession().getTcRecordDetailsBeanDao();
        waitUntil(() -> dao.count() == 2);
        assertEquals("How", dao.loadAll().get(1).getOriginalText());
        assertEquals(2000L, dao.loadAll().get(1).getEndTime());
    }

    @Test
    public void everyNineSecondsOfAudioIsChargedUntilTheBalanceRunsOut() throws Exception {
        // A balance of 0.1 at 0.60 per minute covers one 9 s block: 9 s is 0.15 minute, which
        // costs 0.09 and leaves 0.01.
        SuperActivity a = started(openSuper("13800000003", 0.1));
        // 9100 ms of silence passes the first 9 s boundary, which shows that silent audio is
        // charged as well.
        mic.add(9100, false);
        waitUntil(() -> {
            try {
                return points() < 0.1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0.01, points(), 1e-9);
        // the second block finds too little left: the session stops and recharging is offered
        mic.add(9000, false);
        // tips_2 offers recharging. Confirming it stops the session and starts RechargeActivity.
        confirm(a.getString(R.string.tips_2));
        assertFalse(a.findViewById(R.id.igb_start).isSelected());
        // 9100 + 9000 ms make 18.1 s, stored as 18s.
        assertEquals("18s", sessions().get(0).getTotalTime());
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // starting again is refused by the server and offers recharging again
        click(a.findViewById(R.id.igb_start));
        confirm(a.getString(R.string.tips_2));
        // The refused start stores no second session.
        assertEquals(1, sessions().size());
    }

    @Test
    public void captionStyleIsSavedOnConfirmAndShownOnCaptions() throws Exception {
        SuperActivity a = openSuper("13800000004", 5);
        click(a.findViewById(R.id.lin_more));
        Dialog set = ShadowDialog.getLatestDialog();
        click(set.findViewById(R.id.tv_18));
        click(set.findViewById(R.id.tv_yw_red));
        click(set.findViewById(R.id.tv_original));
        set.dismiss();
        // Dismissing without bt_sure saves nothing: fontSize stays at 0, and the dialog opened
        // next shows 13 as selected.
        assertEquals(0, (int) MkManger.getValue(Constant.Mk.fontSize, 0));
        click(a.findViewById(R.id.lin_more));
        set = ShadowDialog.getLatestDialog();
        assertTrue(set.findViewById(R.id.tv_13).isSelected());
        click(set.findViewById(R.id.tv_18));
        click(set.findViewById(R.id.tv_yw_red));
        click(set.findViewById(R.id.tv_original));
        // Only bt_sure stores the size 18, the red colour and the original-only choice.
        click(set.findViewById(R.id.bt_sure));
        assertFalse(set.isShowing());

        RecyclerView list = a.findViewById(R.id.recycle);
        // The first caption after starting must use the saved style.
        say(started(a).findViewById(R.id.recycle), 600);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView original = row.itemView.findViewById(R.id.item_original);
        // Size 18 is in sp, so the pixel size is 18 times scaledDensity.
        assertEquals(18 * a.getResources().getDisplayMetrics().scaledDensity, original.getTextSize(), 0.01);
        assertEquals(a.getColor(R.color.color_FF4B44), original.getCurrentTextColor());
        // The original-only choice hides the translation line.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_translate).getVisibility());
    }

    /** A saved session of 6 s with three captions of 2 s each; raw PCM only when wav is false. */
    private static TcRecordBean saved(long createTime, String name, boolean wav) throws Exception {
        String path = FileUtils.getWavFilePath();
        // 6 s of 16 kHz 16-bit mono audio is 6 × 32000 = 192000 bytes of silence.
        byte[] pcm = new byte[6 * 32000];
        if (wav) {
            // Written as WAV with a 44-byte header, or as bare PCM that replay cannot play as it
            // stands.
            WavFileWriter.writeWavFile(path, pcm, 16000, 1, 16);
        } else {
            Files.write(new File(path).toPath(), pcm);
        }
        TcRecordBean bean = new TcRecordBean(createTime, name, "6s", path);
        MyApplication.getDaoSession().getTcRecordBeanDao().insert(bean);
        for (int i = 1; i <= 3; i++) {
            MyApplication.getDaoSession().getTcRecordDetailsBeanDao().insert(new TcRecordDetailsBean(
                    createTime + i, createTime, "m" + i, 0L, i * 2000L, name + " line " + i, "[zh-Hans] line " + i, 1));
        }
        return bean;
    }

    private static Activity history() {
        // Reaches HistoryActivity the way a user does: the main screen, then the ss tab, then the
        // history button.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.rb_ss));
        click(c.get().findViewById(R.id.tv_history));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
    }

    @Test
    public void historyListsSearchesRenamesAndDeletesSessions() throws Exception {
        saved(1000L, "Meeting", true);
        TcRecordBean doomed = saved(2000L, "Lunch", true);
        saved(3000L, "Meeting 2", true);
        Activity a = history();
        RecyclerView list = a.findViewById(R.id.recycle);
        // Rows are newest first by createTime: 3000, then 2000, then 1000.
        assertEquals("Meeting 2", text(list, 0, R.id.item_name));
        assertEquals("Lunch", text(list, 1, R.id.item_name));
        assertEquals("6s", text(list, 1, R.id.item_total_time));
        ((TextView) a.findViewById(R.id.ed_search)).setText("Meet");
        idle();
        // "Meet" matches Meeting 2 and Meeting, with Meeting second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Meeting", text(list, 1, R.id.item_name));
        ((TextView) a.findViewById(R.id.ed_search)).setText("");
        idle();

        click(row(list, 0).findViewById(R.id.item_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rename));
        Dialog modify = ShadowDialog.getLatestDialog();
        // An empty name is refused with rename_null_tips before any name is typed.
        click(modify.findViewById(R.id.tv_sure));
        assertEquals(a.getString(R.string.rename_null_tips), ShadowToast.getTextOfLatestToast());
        ((TextView) modify.findViewById(R.id.ed_name)).setText("Board");
        click(modify.findViewById(R.id.tv_sure));
        assertEquals(a.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Board", text(list, 0, R.id.item_name));
        // load(3000L) finds the session by its createTime, which serves as its key.
        assertEquals("Board", MyApplication.getDaoSession().getTcRecordBeanDao().load(3000L).getName());

        // Row 1 is Lunch, created at 2000.
        click(row(list, 1).findViewById(R.id.item_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        confirm(a.getString(R.string.delete_history_tips));
        assertEquals(a.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(new File(doomed.getAudioPath()).exists());
        assertEquals(2, sessions().size());
        // Deleting removes the session, its three detail rows and its audio file, while the other
        // two sessions keep their six rows.
        assertEquals(6, MyApplication.getDaoSession().getTcRecordDetailsBeanDao().loadAll().size());
        assertEquals(0, MyApplication.getDaoSession().getTcRecordDetailsBeanDao().queryBuilder()
                .where(TcRecordDetailsBeanDao.Properties.ApplyId.eq(2000L)).count());
    }

    private static Activity details(RecyclerView sessions) {
        // Opens the newest session; the list's context is the history activity that started the
        // details screen.
        click(row(sessions, 0));
        Intent next = shadowOf((Activity) sessions.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryDetailsActivity.class, next).setup().get();
    }

    @Test
    public void replayHighlightsTheCaptionBeingPlayedAndSeeksByRow() throws Exception {
        saved(5000L, "Talk", true);
        Activity a = details(history().findViewById(R.id.recycle));
        TextView total = a.findViewById(R.id.tv_total);
        // playing advances the clock 50 ms per check until the player has loaded and reports 6
        // seconds in total.
        playing(() -> total.getText().toString().equals("00:06"));
        RecyclerView list = a.findViewById(R.id.recycle);
        assertEquals("Talk line 3", text(list, 2, R.id.item_original));
        // the seek shows at once; the player's own reports come on the main thread after it
        row(list, 2).performClick();
        // Row 2 is the third caption, ending at 6000 ms. Tapping it shows 00:04 and highlights
        // only that row.
        assertEquals("00:04", ((TextView) a.findViewById(R.id.tv_start)).getText().toString());
        assertTrue(marked(list, 2));
        assertFalse(marked(list, 0));
        // it plays on to the end, where nothing stays highlighted
        playing(() -> !a.findViewById(R.id.start).isSelected() && !marked(list, 2));
        assertEquals("00:06", ((TextView) a.findViewById(R.id.tv_start)).getText().toString());
        click(a.findViewById(R.id.ig_export));
        // The export dialog offers a docx option.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_docx).isShown());
    }

    /** Waits while time passes for the player. */
    private static void playing(java.util.function.BooleanSupplier c) {
        waitUntil(() -> {
            // Each poll advances the shadow clock 50 ms, so the player's timers move on between
            // checks.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return c.getAsBoolean();
        });
    }

    private static boolean marked(RecyclerView list, int i) {
        CharSequence t = ((TextView) row(list, i).findViewById(R.id.item_original)).getText();
        // A caption counts as highlighted when its text carries a BackgroundColorSpan.
        return t instanceof android.text.Spanned
                && ((android.text.Spanned) t).getSpans(0, t.length(), android.text.style.BackgroundColorSpan.class).length > 0;
    }

    @Test
    public void aRecordingThatWillNotPlayIsRepairedIntoANewFile() throws Exception {
        String raw = saved(7000L, "Raw", false).getAudioPath();
        Activity a = details(history().findViewById(R.id.recycle));
        TextView total = a.findViewById(R.id.tv_total);
        // Reaching a total of 00:06 means the bare PCM file was turned into a playable one.
        playing(() -> total.getText().toString().equals("00:06"));
        // The raw file is deleted, and the session now points to the new file.
        assertFalse(new File(raw).exists());
        String repaired = sessions().get(0).getAudioPath();
        byte[] wav = Files.readAllBytes(new File(repaired).toPath());
        // A 44-byte header plus the same 192000 bytes of audio.
        assertEquals(44 + 6 * 32000, wav.length);
        assertEquals("RIFF", new String(wav, 0, 4));
    }
}
