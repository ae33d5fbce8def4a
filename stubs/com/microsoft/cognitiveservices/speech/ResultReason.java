// Stand-in for the Microsoft Speech SDK's ResultReason (cloud speech, not reachable here).
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    Canceled, TranslatingSpeech, TranslatedSpeech, SynthesizingAudioCompleted
}
