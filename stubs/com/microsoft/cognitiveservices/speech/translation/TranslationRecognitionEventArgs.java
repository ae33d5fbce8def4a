// Stand-in for the Microsoft Speech SDK's translation.TranslationRecognitionEventArgs.
package com.microsoft.cognitiveservices.speech.translation;

public class TranslationRecognitionEventArgs {
    private final TranslationRecognitionResult result;

    TranslationRecognitionEventArgs(TranslationRecognitionResult result) {
        this.result = result;
    }

    public TranslationRecognitionResult getResult() {
        return result;
    }
}
