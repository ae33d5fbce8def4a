// Stand-in for the Microsoft Speech SDK's translation.TranslationRecognizer (cloud speech, not
// reachable here). Its worker thread reads the pushed 16-bit PCM in 20 ms frames and splits it into
// utterances by energy: an utterance starts at a frame whose RMS reaches 300 and ends after 400 ms
// below it; ones under 200 ms are dropped. Every 500 ms of a growing utterance fires recognizing,
// its end fires recognized, with text naming the utterance's number, length in ms and recognition
// language, and per target language that text marked with the language. Offsets are 100 ns ticks
// from the start of the stream. A null or blank token fires canceled (AuthenticationFailure).
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class TranslationRecognizer {
    private static final double THRESHOLD = 300;
    private static final int END_FRAMES = 20;      // 400 ms of quiet
    private static final int MIN_FRAMES = 10;      // 200 ms
    private static final int PARTIAL_FRAMES = 25;  // 500 ms
    private static final long TICKS_PER_FRAME = 200_000; // 20 ms in 100 ns ticks

    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private final SpeechTranslationConfig config;
    private final PushAudioInputStream stream;
    private final int frameBytes;
    private volatile String token;
    private volatile boolean stopping;
    private Thread worker;
    private CompletableFuture<Void> stopped = CompletableFuture.completedFuture(null);

    private long frameIndex;
    private boolean inUtterance;
    private long start;
    private long lastVoiced;
    private long lastPartial;
    private int quiet;
    private int number;

    public TranslationRecognizer(SpeechTranslationConfig config, AudioConfig audioConfig) {
        this.config = config;
        this.token = config.getAuthorizationToken();
        this.stream = audioConfig != null && audioConfig.getStream() instanceof PushAudioInputStream
                ? (PushAudioInputStream) audioConfig.getStream() : null;
        AudioStreamFormat f = stream != null ? stream.getFormat() : AudioStreamFormat.getDefaultInputFormat();
        frameBytes = (int) (f.getSamplesPerSecond() * f.getBitsPerSample() / 8 * f.getChannels() / 50);
    }

    public void setAuthorizationToken(String token) {
        this.token = token;
    }

    public synchronized Future<Void> startContinuousRecognitionAsync() {
        if (worker == null) {
            stopping = false;
            stopped = new CompletableFuture<>();
            worker = new Thread(this::run, "speech-recognizer");
            worker.start();
        }
        return CompletableFuture.completedFuture(null);
    }

    /** Completes once the worker has reported the utterance in progress and ended. */
    public synchronized Future<Void> stopContinuousRecognitionAsync() {
        stopping = true;
        return stopped;
    }

    public void close() {
        Thread t;
        synchronized (this) {
            stopping = true;
            t = worker;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void run() {
        try {
            // Only SpeechConfig.isValidToken judges the token here, while the SDK has the speech
            // service accept or reject it.
            if (!authorized()) return;
            byte[] pending = new byte[0];
            while (!stopping) {
                byte[] b = stream == null ? null : stream.poll(50);
                if (b == null) {
                    if (stream == null) Thread.sleep(50);
                    continue;
                }
                if (b.length == 0) break; // the stream was closed
                byte[] all = new byte[pending.length + b.length];
                System.arraycopy(pending, 0, all, 0, pending.length);
                System.arraycopy(b, 0, all, pending.length, b.length);
                int off = 0;
                for (; off + frameBytes <= all.length; off += frameBytes) {
                    if (!frame(all, off)) return;
                }
                pending = java.util.Arrays.copyOfRange(all, off, all.length);
            }
            if (inUtterance) endUtterance();
        } catch (InterruptedException ignored) {
        } finally {
            synchronized (this) {
                worker = null;
                stopped.complete(null);
            }
        }
    }

    /** Handles one 20 ms frame; false once canceled. */
    private boolean frame(byte[] b, int off) {
        double sum = 0;
        for (int i = off; i + 1 < off + frameBytes; i += 2) {
            int s = (short) ((b[i] & 0xff) | b[i + 1] << 8);
            sum += (double) s * s;
        }
        boolean voiced = Math.sqrt(sum / (frameBytes / 2)) >= THRESHOLD;
        boolean ok = true;
        if (voiced) {
            if (!inUtterance) {
                inUtterance = true;
                start = frameIndex;
                lastPartial = frameIndex;
            }
            lastVoiced = frameIndex;
            quiet = 0;
            if (frameIndex + 1 - lastPartial >= PARTIAL_FRAMES) {
                lastPartial = frameIndex + 1;
                ok = authorized() && fire(recognizing, ResultReason.TranslatingSpeech);
            }
        } else if (inUtterance && ++quiet >= END_FRAMES) {
            ok = endUtterance();
        }
        frameIndex++;
        return ok;
    }

    private boolean endUtterance() {
        inUtterance = false;
        if (lastVoiced - start + 1 < MIN_FRAMES) return true;
        if (!authorized()) return false;
        fire(recognized, ResultReason.TranslatedSpeech);
        number++;
        return true;
    }

    private boolean fire(EventHandlerImpl<TranslationRecognitionEventArgs> handler, ResultReason reason) {
        long frames = lastVoiced - start + 1;
        String language = config.getSpeechRecognitionLanguage();
        String text = String.format(Locale.ROOT, "utterance %d, %d ms (%s)", number + 1, frames * 20, language);
        Map<String, String> translations = new LinkedHashMap<>();
        for (String target : config.getTargetLanguages()) translations.put(target, "[" + target + "] " + text);
        handler.fireEvent(this, new TranslationRecognitionEventArgs(new TranslationRecognitionResult(reason, text,
                translations, start * TICKS_PER_FRAME, frames * TICKS_PER_FRAME)));
        return true;
    }

    /** Fires canceled and stops when the current token is invalid. */
    private boolean authorized() {
        if (SpeechConfig.isValidToken(token)) return true;
        stopping = true;
        TranslationRecognitionResult result = new TranslationRecognitionResult(ResultReason.Canceled, "",
                Collections.emptyMap(), frameIndex * TICKS_PER_FRAME, 0);
        canceled.fireEvent(this, new TranslationRecognitionCanceledEventArgs(result,
                CancellationErrorCode.AuthenticationFailure));
        return false;
    }
}
