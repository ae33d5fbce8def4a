/*
 * Static typed get and save wrappers over a single MMKV store opened in multi-process mode, so
 * values are shared across the app's processes. Each getter returns its default when the key is
 * absent, and the overload is chosen by the default's type.
 */
package com.weldavio.ywphone.utills;

import com.tencent.mmkv.MMKV;
import com.weldavio.ywphone.contants.Constant;

public class MkManger {
    /**
     * Opened once, when the class is loaded.
     */
    private static final MMKV kv = MMKV.mmkvWithID(Constant.Mk.Mk_Name, MMKV.MULTI_PROCESS_MODE);

    /**
     * The argument order is value first, then key, the reverse of the getters.
     */
    public static void saveValue(boolean value, String KEY) {
        kv.encode(KEY, value);
    }

    public static boolean getValue(String KEY, boolean defaultValue) {
        return kv.decodeBool(KEY, defaultValue);
    }

    public static void saveValue(String value, String KEY) {
        kv.encode(KEY, value);
    }

    public static String getValue(String KEY, String defaultValue) {
        return kv.decodeString(KEY, defaultValue);
    }

    public static void saveValue(int value, String KEY) {
        kv.encode(KEY, value);
    }

    public static void saveValue(Double value, String KEY) {
        kv.encode(KEY, value);
    }

    public static Double getValue(String KEY, Double defaultValue) {
        return kv.decodeDouble(KEY, defaultValue);
    }

    public static int getValue(String KEY, int defaultValue) {
        return kv.decodeInt(KEY, defaultValue);
    }
}
