// Stand-in for the Microsoft Speech SDK's audio.PushAudioInputStream: a queue of written buffers,
// read by the recognizer built on it (poll) until closed.
package com.microsoft.cognitiveservices.speech.audio;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PushAudioInputStream extends AudioInputStream {
    private static final byte[] END = new byte[0];
    private final AudioStreamFormat format;
    private final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private volatile boolean closed;

    PushAudioInputStream(AudioStreamFormat format) {
        this.format = format;
    }

    public AudioStreamFormat getFormat() {
        return format;
    }

    public void write(byte[] dataBuffer) {
        if (!closed && dataBuffer != null && dataBuffer.length > 0) queue.add(dataBuffer.clone());
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            queue.add(END);
        }
    }

    /** Stand-in only: the next written buffer, null on timeout, an empty array once closed and drained. */
    public byte[] poll(long timeoutMs) throws InterruptedException {
        byte[] b = queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (b == END) queue.add(END);
        return b;
    }
}
