// Stand-in for the Microsoft Speech SDK's audio.AudioInputStream.
package com.microsoft.cognitiveservices.speech.audio;

public abstract class AudioInputStream {
    public static PushAudioInputStream createPushStream(AudioStreamFormat format) {
        return new PushAudioInputStream(format);
    }

    public abstract void close();
}
