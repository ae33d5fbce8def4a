// Stand-in for the Microsoft Speech SDK's translation.TranslationRecognitionResult.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.ResultReason;

import java.math.BigInteger;
import java.util.Map;

public class TranslationRecognitionResult {
    private final ResultReason reason;
    private final String text;
    private final Map<String, String> translations;
    private final BigInteger offset;
    /**
     * Held but never returned: the SDK's getDuration is absent here.
     */
    private final BigInteger duration;

    TranslationRecognitionResult(ResultReason reason, String text, Map<String, String> translations, long offsetTicks, long durationTicks) {
        this.reason = reason;
        this.text = text;
        this.translations = translations;
        this.offset = BigInteger.valueOf(offsetTicks);
        this.duration = BigInteger.valueOf(durationTicks);
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    /** Target language → translated text. */
    public Map<String, String> getTranslations() {
        return translations;
    }

    /** Start of the utterance in the audio stream, in 100 ns ticks. */
    public BigInteger getOffset() {
        return offset;
    }
}
