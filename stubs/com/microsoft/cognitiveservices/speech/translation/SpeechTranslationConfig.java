// Stand-in for the Microsoft Speech SDK's translation.SpeechTranslationConfig: a SpeechConfig with
// the target languages.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.SpeechConfig;

import java.util.ArrayList;

public class SpeechTranslationConfig extends SpeechConfig {
    private final ArrayList<String> targetLanguages = new ArrayList<>();

    private SpeechTranslationConfig(String authorizationToken, String region) {
        super(authorizationToken, region);
    }

    /**
     * A null or blank token passes unchecked here; the SDK throws on it.
     */
    public static SpeechTranslationConfig fromAuthorizationToken(String authorizationToken, String region) {
        return new SpeechTranslationConfig(authorizationToken, region);
    }

    public void addTargetLanguage(String language) {
        if (!targetLanguages.contains(language)) targetLanguages.add(language);
    }

    public ArrayList<String> getTargetLanguages() {
        return new ArrayList<>(targetLanguages);
    }
}
