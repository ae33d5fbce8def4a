// Stand-in for the Microsoft Speech SDK's audio.AudioStreamFormat: PCM rate, sample size, channels.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioStreamFormat {
    private final long samplesPerSecond;
    private final short bitsPerSample;
    private final short channels;

    private AudioStreamFormat(long samplesPerSecond, short bitsPerSample, short channels) {
        this.samplesPerSecond = samplesPerSecond;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    public static AudioStreamFormat getDefaultInputFormat() {
        return new AudioStreamFormat(16000, (short) 16, (short) 1);
    }

    public static AudioStreamFormat getWaveFormatPCM(long samplesPerSecond, short bitsPerSample, short channels) {
        return new AudioStreamFormat(samplesPerSecond, bitsPerSample, channels);
    }

    public long getSamplesPerSecond() {
        return samplesPerSecond;
    }

    public short getBitsPerSample() {
        return bitsPerSample;
    }

    public short getChannels() {
        return channels;
    }
}
