/*
 * Static file helpers: an existence check, a generator of fresh .wav paths for recordings, and a
 * delete that only touches regular files. getWavFilePath is synchronized because it reads and
 * advances the shared lastStamp.
 */
package com.weldavio.ywphone.utills;

import android.text.TextUtils;

import com.weldavio.ywphone.base.MyApplication;

import java.io.File;

public class FileUtils {

    /**
     * Last millisecond stamp handed out, guarded by the class lock that getWavFilePath takes.
     */
    private static long lastStamp;

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A new, unused .wav path on each call, in the app's "audio" folder (external files dir, or
     * the internal files dir when there is none). The folder exists; the file does not yet.
     * Returns "" when the folder cannot be made.
     */
    public static synchronized String getWavFilePath() {
        MyApplication app = MyApplication.getInstance();
        File dir = app.getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(app.getFilesDir(), "audio");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        // Two calls in the same millisecond still get different names: if the clock reads 1000
        // twice, the second call gets lastStamp + 1 = 1001.
        long stamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        lastStamp = stamp;
        return new File(dir, "audio_" + stamp + ".wav").getAbsolutePath();
    }

    /**
     * Deletes the file if there is one; a null or empty path does nothing.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
