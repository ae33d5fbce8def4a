/*
 * Both entry points spot an existing header by its RIFF and WAVE tags, skip those 44 bytes when
 * found, and write the rest as PCM behind a new header from WavFileWriter. The in-place version
 * holds the whole file in memory, while the stream version copies into a second file as it reads.
 */
package com.weldavio.ywphone.utills;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Gives raw PCM (or a WAV whose sizes are wrong) a correct 44-byte PCM WAV header.
 */
public class WavRepairUtil {

    private static final int HEADER = 44;

    /** Rewrites the file itself as a WAV of its PCM. */
    public static void repairWavFileInPlace(File file, int sampleRate, int channels, int bitsPerSample) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        int offset = hasHeader(bytes) ? HEADER : 0;
        WavFileWriter.writeWavFile(file.getPath(), Arrays.copyOfRange(bytes, offset, bytes.length),
                sampleRate, channels, bitsPerSample);
    }

    /** Streams the PCM of input into output behind a correct header. */
    public static void repairWavFileStream(File input, File output, int sampleRate, int channels, int bitsPerSample) throws IOException {
        try (InputStream in = new FileInputStream(input); FileOutputStream out = new FileOutputStream(output)) {
            byte[] head = new byte[HEADER];
            int read = in.readNBytes(head, 0, HEADER);
            boolean header = hasHeader(head);
            // The data length comes from the file size: a 1,044-byte WAV gives 1,000, and a
            // 1,000-byte raw file also gives 1,000.
            long dataLen = input.length() - (header ? HEADER : 0);
            WavFileWriter.writeWavHeader(out, dataLen, sampleRate, channels,
                    (long) sampleRate * channels * bitsPerSample / 8, bitsPerSample);
            if (!header) {
                out.write(head, 0, read);
            }
            in.transferTo(out);
        }
    }

    private static boolean hasHeader(byte[] b) {
        return b.length >= HEADER && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'A' && b[10] == 'V' && b[11] == 'E';
    }
}
