// Stand-in for the Microsoft Speech SDK's audio.AudioConfig: the input stream a recognizer reads.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {
    private final AudioInputStream stream;

    private AudioConfig(AudioInputStream stream) {
        this.stream = stream;
    }

    public static AudioConfig fromStreamInput(AudioInputStream stream) {
        return new AudioConfig(stream);
    }

    /** Stand-in only: the stream given to fromStreamInput. */
    public AudioInputStream getStream() {
        return stream;
    }

    public void close() {
    }
}
