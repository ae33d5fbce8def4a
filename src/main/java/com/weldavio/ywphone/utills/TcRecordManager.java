/*
 * Records microphone PCM on a worker thread, appending the raw bytes to a file and handing copies
 * to a listener on the main thread. State moves from IDLE to RECORDING, between RECORDING and
 * PAUSE, and to STOP. Each start or resume creates a new AudioRecordThread with its own recorder
 * and audio effects, and pause or stop joins that thread before returning. On stop, the file is
 * passed to WavRepairUtil with the Constant.Audio parameters. The listener gets error 10 when the
 * recorder fails to initialize, 11 on a file write failure and 12 when the repair fails.
 */
package com.weldavio.ywphone.utills;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Handler;
import android.os.Looper;

import com.weldavio.ywphone.contants.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class TcRecordManager {

    private static volatile TcRecordManager instance;
    private RecordListener recordListener;
    /**
     * Volatile because the worker loop reads it to notice a stop.
     */
    private volatile RecordState state = RecordState.IDLE;
    private AudioRecordThread audioRecordThread;
    private File pcmFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TcRecordManager() {}

    public static TcRecordManager getInstance() {
        if (instance == null) {
            synchronized (TcRecordManager.class) {
                if (instance == null) {
                    instance = new TcRecordManager();
                }
            }
        }
        return instance;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }


    public void start(String recordFile) {
        // Starting is allowed only from IDLE or STOP. The file is opened for append, so reusing a
        // path after a stop adds to its existing contents.
        if (state != RecordState.IDLE && state != RecordState.STOP) return;
        pcmFile = new File(recordFile);
        state = RecordState.RECORDING;
        audioRecordThread = new AudioRecordThread();
        audioRecordThread.start();
    }

    public void pause() {
        if (state != RecordState.RECORDING) return;
        state = RecordState.PAUSE;
        if (audioRecordThread != null) {
            // Waits for the thread to end its current read and stop and release its recorder, so a
            // resume cannot overlap it on the microphone or the file.
            audioRecordThread.stopRecording();
            audioRecordThread = null;
        }
    }

    public void resume() {
        if (state != RecordState.PAUSE) return;
        state = RecordState.RECORDING;
        // A resumed thread appends to the same pcmFile, so the paused segments join without a gap
        // in the file.
        audioRecordThread = new AudioRecordThread();
        audioRecordThread.start();
    }

    public void stop() {
        // Stopping from PAUSE skips the join, because the paused thread was already joined and
        // cleared.
        if (state == RecordState.IDLE || state == RecordState.STOP) return;
        state = RecordState.STOP;
        if (audioRecordThread != null) {
            // The thread's last read is written before the file is repaired.
            audioRecordThread.stopRecording();
            audioRecordThread = null;
        }
        if (pcmFile != null && pcmFile.exists()) {
            try {
                WavRepairUtil.repairWavFileInPlace(pcmFile, Constant.Audio.Rate, Constant.Audio.Channel, Constant.Audio.Bit);
            } catch (IOException e) {
                if (recordListener != null) {
                    recordListener.onError(12);
                }
            }
        }
    }

    public void destroy() {
        stop();
        // The listener is cleared only after stop, so a repair error can still be reported.
        recordListener = null;
        pcmFile = null;
    }

    private class AudioRecordThread extends Thread {

        public int AudioBits = AudioFormat.ENCODING_PCM_16BIT;
        public int AudioSamples = Constant.Audio.Rate;
        public int AudioChannels = AudioFormat.CHANNEL_IN_MONO;
        /**
         * The smallest buffer the platform accepts for this rate, mono channel and 16-bit
         * encoding; each read fills at most this many bytes.
         */
        private final int bufferSize = AudioRecord.getMinBufferSize(AudioSamples, AudioChannels, AudioBits);
        private final AudioRecord audioRecord;
        private volatile boolean running = true;
        private AcousticEchoCanceler aec;
        private NoiseSuppressor ns;
        private AutomaticGainControl agc;

        AudioRecordThread() {
            // Runs on the thread that calls start or resume, so the recorder exists before run.
            // Each effect is attached to its session only if the device offers it and creation
            // succeeds.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioSamples, AudioChannels, AudioBits, bufferSize);
            int sessionId = audioRecord.getAudioSessionId();
            if (AcousticEchoCanceler.isAvailable()) {
                aec = AcousticEchoCanceler.create(sessionId);
                if (aec != null) aec.setEnabled(true);
            }
            if (NoiseSuppressor.isAvailable()) {
                ns = NoiseSuppressor.create(sessionId);
                if (ns != null) ns.setEnabled(true);
            }
            if (AutomaticGainControl.isAvailable()) {
                agc = AutomaticGainControl.create(sessionId);
                if (agc != null) agc.setEnabled(true);
            }
        }

        @Override
        public void run() {
            super.run();
            // On init failure the recorder is released and error 10 is reported. The state stays
            // RECORDING, so a later stop still joins the thread and repairs the file.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                if (recordListener != null) {
                    recordListener.onError(10);
                }
                return;
            }
            try (FileOutputStream fos = new FileOutputStream(pcmFile, true)) {
                byte[] buffer = new byte[bufferSize];
                audioRecord.startRecording();
                // The first buffer read after startRecording is discarded: it is neither written
                // nor delivered.
                audioRecord.read(buffer, 0, buffer.length);
                // The loop ends when stopRecording clears running or when stop sets STOP; pause
                // relies on running alone.
                while (running && state != RecordState.STOP) {
                    int length = audioRecord.read(buffer, 0, buffer.length);
                    // Negative values are AudioRecord error codes and zero means no data, so only
                    // positive lengths are written and delivered.
                    if (length > 0) {
                        fos.write(buffer, 0, length);
                        notifyData(buffer, length);
                    }
                }
                audioRecord.stop();
                audioRecord.release();
            } catch (IOException e) {
                audioRecord.release();
                if (recordListener != null) {
                    recordListener.onError(11);
                }
            }
        }

        /**
         * Ends the loop and waits for the thread to finish, then releases the effects.
         */
        public void stopRecording() {
            running = false;
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (aec != null) aec.release();
            if (ns != null) ns.release();
            if (agc != null) agc.release();
        }
    }

    private void notifyData(byte[] data, int length) {
        // Local copy, so destroy() nulling the field cannot affect a callback already posted. Data
        // is delivered on the main thread, as a copy: the read buffer is reused by the next read.
        RecordListener listener = recordListener;
        if (listener == null) return;
        byte[] copy = Arrays.copyOf(data, length);
        mainHandler.post(() -> listener.onData(copy, length));
    }

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP
    }

    /**
     * errorCode is 10 for recorder init, 11 for file I/O and 12 for WAV repair.
     */
    public interface RecordListener {
        void onData(byte[] data, int length);
        void onError(int errorCode);
    }

}
