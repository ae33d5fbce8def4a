// Stand-in for the Microsoft Speech SDK's SpeechSynthesisResult: the synthesized PCM and reason.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisResult {
    private final byte[] audioData;
    private final ResultReason reason;

    SpeechSynthesisResult(byte[] audioData, ResultReason reason) {
        this.audioData = audioData;
        this.reason = reason;
    }

    /** Empty when the synthesis was canceled. */
    public byte[] getAudioData() {
        return audioData;
    }

    public ResultReason getReason() {
        return reason;
    }

    /**
     * Nothing is released here, while the SDK's result frees native memory.
     */
    public void close() {
    }
}
