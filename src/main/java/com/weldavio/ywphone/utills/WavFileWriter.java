/*
 * Writes audio bytes to a file behind a 44-byte PCM WAV header: a RIFF/WAVE tag, a 16-byte fmt
 * chunk with format 1, then a data chunk holding the given bytes. All multi-byte fields are
 * written little-endian through ByteBuffer views onto the header array. An IOException is printed
 * and swallowed, so the caller is not told when a write fails.
 */
package com.weldavio.ywphone.utills;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavFileWriter {

    public static void writeWavFile(String filePath, byte[] audioData, int sampleRate, int numChannels, int bitsPerSample) {
        long totalAudioLen = audioData.length;
        // Computed in int before widening to long; for example 16000 Hz × 1 channel × 16 bits / 8
        // = 32000 bytes per second.
        long byteRate = sampleRate * numChannels * bitsPerSample / 8;
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            writeWavHeader(fos, totalAudioLen, sampleRate, numChannels, byteRate, bitsPerSample);
            fos.write(audioData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void writeWavHeader(FileOutputStream fos, long totalAudioLen, long sampleRate, int numChannels, long byteRate, int bitsPerSample) throws IOException {
        byte[] header = new byte[44];

        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';

        ByteBuffer.wrap(header, 4, 4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) (totalAudioLen + 36));

        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';

        ByteBuffer.wrap(header, 16, 4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(16);

        ByteBuffer.wrap(header, 20, 2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 1);

        ByteBuffer.wrap(header, 22, 2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) numChannels);

        ByteBuffer.wrap(header, 24, 4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) sampleRate);

        ByteBuffer.wrap(header, 28, 4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) byteRate);

        ByteBuffer.wrap(header, 32, 2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) (numChannels * bitsPerSample / 8));

        ByteBuffer.wrap(header, 34, 2)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) bitsPerSample);

        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';

        ByteBuffer.wrap(header, 40, 4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) totalAudioLen);

        fos.write(header, 0, 44);
    }
}
