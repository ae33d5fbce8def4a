/*
 * Wraps one app-wide ExoPlayer: init builds it and routes its events to the single
 * OnPlayerListener, load prepares a file, and play, pause and the seek methods drive it. While
 * playing, the progress runnable reposts itself every TICK ms on the main-thread handler to report
 * the position. init must run before load, play, pause or any seek, since those use player without
 * a null check.
 */
package com.weldavio.ywphone.utills;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;

/**
 * Plays one local recording at a time with ExoPlayer and reports its state and progress on the
 * main thread.
 */
public class ExoAudioManager {

    /**
     * STEP is the skip size in ms for forward5s and rewind5s; TICK is the progress report interval
     * in ms.
     */
    private static final long STEP = 5000;
    private static final long TICK = 200;
    private static ExoAudioManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExoPlayer player;
    private OnPlayerListener listener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Ends the loop after release, which sets player to null.
            if (player == null) return;
            if (listener != null) listener.onProgress(getCurrentPosition(), getDuration());
            // Reposts only while playing; onIsPlayingChanged starts the loop again on resume.
            if (player.isPlaying()) handler.postDelayed(this, TICK);
        }
    };

    public interface OnPlayerListener {
        void onReady(long duration);

        void onProgress(long position, long duration);

        void onComplete();

        void onPlayStateChanged(boolean isPlaying);

        void onError();
    }

    public static synchronized ExoAudioManager getInstance() {
        if (instance == null) instance = new ExoAudioManager();
        return instance;
    }

    public void init(Context context) {
        // Calling init again releases the previous player first, so only one exists.
        release();
        player = new ExoPlayer.Builder(context.getApplicationContext()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (listener == null) return;
                if (state == Player.STATE_READY) {
                    listener.onReady(getDuration());
                } else if (state == Player.STATE_ENDED) {
                    listener.onComplete();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (listener != null) listener.onPlayStateChanged(isPlaying);
                // Removing first keeps a single progress loop even if the change arrives twice.
                handler.removeCallbacks(progress);
                if (isPlaying) handler.post(progress);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (listener != null) listener.onError();
            }
        });
    }

    public void load(String path) {
        // The path must name a local file; prepare leads to STATE_READY, which fires onReady with
        // the duration.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        player.prepare();
    }

    public void setListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void replayIfEnded() {
        // In STATE_ENDED play alone does not restart, so seek to 0 first.
        if (player.getPlaybackState() == Player.STATE_ENDED) seekTo(0);
    }

    public void forward5s() {
        // Capped at the duration, e.g. at 58000 of 60000 ms a forward skip lands on 60000.
        seekTo(Math.min(getCurrentPosition() + STEP, getDuration()));
    }

    public void rewind5s() {
        seekTo(Math.max(getCurrentPosition() - STEP, 0));
    }

    public void seekTo(long position) {
        player.seekTo(position);
        // Reports the target at once rather than on the next tick, so a paused display updates
        // too.
        if (listener != null) listener.onProgress(position, getDuration());
    }

    public long getDuration() {
        long duration = player == null ? 0 : player.getDuration();
        // ExoPlayer gives a negative value while the duration is unknown; that is reported here as
        // 0.
        return duration < 0 ? 0 : duration;
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void release() {
        // Stops the progress loop before dropping the player; the listener is kept.
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
