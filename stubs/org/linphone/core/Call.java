// Stand-in for linphone's Call (org.linphone.core fork, a SIP engine that cannot run here). While
// streams run a media thread paces 20 ms frames (see Core) and, after startRecording(), writes the
// mix of both directions to the params' record file, completed as a 16 kHz 16-bit mono WAV when
// the call ends.
package org.linphone.core;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;

public class Call {
    public enum State {
        Idle, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning, Paused,
        PausedByRemote, Updating, UpdatedByRemote, Error, End, Released
    }

    private final Core core;
    private final Address remoteAddress;
    private final CallParams params;
    private volatile State state = State.Idle;
    private volatile boolean ended;
    private Thread media;
    private RandomAccessFile record;
    private long recordBytes;
    private final StringBuilder dtmfs = new StringBuilder();

    Call(Core core, Address remoteAddress, CallParams params) {
        this.core = core;
        this.remoteAddress = remoteAddress;
        this.params = params;
    }

    public CallParams getParams() {
        return params;
    }

    void setState(State state, String message) {
        this.state = state;
        if (state == State.StreamsRunning) startMedia();
        core.fireCallState(this, state, message);
    }

    public AudioDevice getOutputAudioDevice() {
        return params.getOutputAudioDevice() != null ? params.getOutputAudioDevice() : core.getOutputAudioDevice();
    }

    public void setOutputAudioDevice(AudioDevice device) {
        params.setOutputAudioDevice(device);
    }

    /** Starts writing the record file given in the params; ignored without one. */
    public synchronized void startRecording() {
        String path = params.getRecordFile();
        if (record != null || ended || path == null || path.isEmpty()) return;
        try {
            // The file is always written as WAV, whatever the path's name, while liblinphone picks
            // the container from the extension, such as .wav or .mkv.
            record = new RandomAccessFile(path, "rw");
            record.setLength(0);
            record.write(new byte[44]);
            recordBytes = 0;
        } catch (IOException e) {
            record = null;
        }
    }

    private synchronized void writeRecord(byte[] frame) {
        if (record == null) return;
        try {
            record.write(frame);
            recordBytes += frame.length;
        } catch (IOException e) {
            closeRecord();
        }
    }

    private synchronized void closeRecord() {
        if (record == null) return;
        try {
            record.seek(0);
            record.write(wavHeader(recordBytes));
            record.close();
        } catch (IOException ignored) {
        }
        record = null;
    }

    static byte[] wavHeader(long dataLen) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (dataLen + 36)).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(Core.RATE).putInt(Core.RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt((int) dataLen);
        return b.array();
    }

    /** Digits 0-9, *, # and A-D are accepted (0); anything else is refused (-1). */
    public int sendDtmfs(String digits) {
        if (ended || digits == null || digits.isEmpty() || !digits.matches("[0-9*#A-Da-d]+")) return -1;
        synchronized (dtmfs) {
            // Digits are only kept for getSentDtmfs; unlike liblinphone, no DTMF reaches any
            // remote party.
            dtmfs.append(digits.toUpperCase());
        }
        return 0;
    }

    /** Stand-in only, for tests: every DTMF digit this call has sent, in order. */
    public String getSentDtmfs() {
        synchronized (dtmfs) {
            return dtmfs.toString();
        }
    }

    /** Ends the call; End then Released are reported. -1 if it had already ended. */
    public int terminate() {
        if (ended) return -1;
        end();
        // No SIP BYE is sent; End and Released are only posted as local callbacks.
        core.post(0, () -> setState(State.End, "Call terminated"));
        core.post(20, () -> setState(State.Released, "Call released"));
        return 0;
    }

    void end() {
        ended = true;
        core.removeCall(this);
        Thread t = media;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        closeRecord();
    }

    private synchronized void startMedia() {
        if (media != null || ended) return;
        long seed = remoteAddress.asString().hashCode();
        // Both directions are made up here: the microphone and the far end are Voice signals
        // seeded from the remote address, where liblinphone carries captured and received audio.
        media = new Thread(() -> {
            Voice mic = new Voice(seed + 1);
            Voice far = new Voice(seed);
            long next = System.nanoTime();
            while (!ended) {
                byte[] in = mic.next();
                if (!core.isMicEnabled() || !params.isMicEnabled()) in = new byte[Core.FRAME];
                byte[] out = core.takeOut();
                if (out == null) out = far.next();
                writeRecord(mix(in, out));
                core.fireAudio(in, out);
                next += 20_000_000L;
                long wait = (next - System.nanoTime()) / 1_000_000L;
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "linphone-media");
        media.start();
    }

    private static byte[] mix(byte[] a, byte[] b) {
        byte[] m = new byte[Core.FRAME];
        for (int i = 0; i < Core.FRAME; i += 2) {
            int s = (short) ((a[i] & 0xff) | a[i + 1] << 8) + (short) ((b[i] & 0xff) | b[i + 1] << 8);
            s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
            m[i] = (byte) s;
            m[i + 1] = (byte) (s >> 8);
        }
        return m;
    }

    /** A speech-like signal: voiced bursts of 0.6-2.4 s (syllable-shaped tones) and 0.7-1.6 s of low noise. */
    private static final class Voice {
        private final Random rnd;
        private boolean voiced;
        private int framesLeft;
        private double freq;
        private double phase;
        private long n;

        Voice(long seed) {
            rnd = new Random(seed);
            framesLeft = frames(400, 900);
        }

        private int frames(int minMs, int maxMs) {
            return (minMs + rnd.nextInt(maxMs - minMs)) / 20;
        }

        byte[] next() {
            if (framesLeft-- <= 0) {
                voiced = !voiced;
                framesLeft = voiced ? frames(600, 2400) : frames(700, 1600);
                freq = 110 + rnd.nextInt(140);
            }
            byte[] f = new byte[Core.FRAME];
            for (int i = 0; i < Core.FRAME; i += 2, n++) {
                double s;
                if (voiced) {
                    double syllable = Math.abs(Math.sin(Math.PI * n / 3200.0));
                    phase += 2 * Math.PI * freq * (1 + 0.1 * syllable) / Core.RATE;
                    s = 6000 * (0.3 + 0.7 * syllable) * (Math.sin(phase) + 0.4 * Math.sin(3 * phase));
                } else {
                    s = rnd.nextGaussian() * 30;
                }
                short v = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
                f[i] = (byte) v;
                f[i + 1] = (byte) (v >> 8);
            }
            return f;
        }
    }
}
