// Stand-in for the Microsoft Speech SDK's SpeechSynthesizer (cloud speech, not reachable here).
// SpeakText returns 16 kHz 16-bit mono PCM: per character a 60 ms tone (pitch from the character
// and the voice name) or, for spaces and punctuation, a pause, so the length follows the text.
// With a null or blank token the result is Canceled with no audio.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.io.ByteArrayOutputStream;

public class SpeechSynthesizer {
    private static final int RATE = 16000;
    private final SpeechConfig config;
    private volatile String token;

    /** The audio config is not used: the audio is only returned in the result. */
    public SpeechSynthesizer(SpeechConfig config, AudioConfig audioConfig) {
        this.config = config;
        this.token = config.getAuthorizationToken();
    }

    public void setAuthorizationToken(String token) {
        this.token = token;
    }

    public SpeechSynthesisResult SpeakText(String text) {
        if (!SpeechConfig.isValidToken(token) || text == null || text.trim().isEmpty()) {
            // A canceled result here carries no error details, unlike the SDK, where
            // SpeechSynthesisCancellationDetails explains the failure.
            return new SpeechSynthesisResult(new byte[0], ResultReason.Canceled);
        }
        String voice = config.getSpeechSynthesisVoiceName();
        int base = 120 + Math.floorMod(voice == null ? 0 : voice.hashCode(), 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tone(out, 0, 100);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                tone(out, base + c % 60, 60);
            } else {
                tone(out, 0, Character.isWhitespace(c) ? 60 : 150);
            }
        }
        tone(out, 0, 100);
        return new SpeechSynthesisResult(out.toByteArray(), ResultReason.SynthesizingAudioCompleted);
    }

    private static void tone(ByteArrayOutputStream out, int freq, int ms) {
        int n = RATE * ms / 1000;
        for (int i = 0; i < n; i++) {
            double env = Math.sin(Math.PI * i / n);
            short v = (short) (freq == 0 ? 0 : 7000 * (0.4 + 0.6 * env) * Math.sin(2 * Math.PI * freq * i / RATE));
            out.write(v);
            out.write(v >> 8);
        }
    }

    /**
     * Nothing is released here, while the SDK's close frees the native synthesizer.
     */
    public void close() {
    }
}
