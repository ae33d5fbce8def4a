/*
 * Lets callers switch call audio by type: each public setter funnels into setOutput, which takes
 * the first device of that type from findDevice and applies it to params, the current call and the
 * core in that order; isBluetoothAudio reuses the same lookup.
 */
package com.weldavio.ywphone.utills;

import org.linphone.core.AudioDevice;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;

/**
 * Picks the call's sound output (Bluetooth, earpiece or speaker) from the core's devices. The
 * choice goes on the given call params, on the running call if any, and on the core. A missing
 * core, params or device changes nothing of what is missing.
 */
public class AudioCoreUtils {

    public static boolean isBluetoothAudio(Core core) {
        return findDevice(core, AudioDevice.Type.Bluetooth) != null;
    }

    public static void setCoreBluetooth(Core core, CallParams params) {
        setOutput(core, params, AudioDevice.Type.Bluetooth);
    }

    public static void setCoreEarpiece(Core core, CallParams params) {
        setOutput(core, params, AudioDevice.Type.Earpiece);
    }

    public static void setCoreSpeaker(Core core, CallParams params) {
        setOutput(core, params, AudioDevice.Type.Speaker);
    }

    private static void setOutput(Core core, CallParams params, AudioDevice.Type type) {
        AudioDevice device = findDevice(core, type);
        if (device == null) {
            return;
        }
        if (params != null) {
            params.setOutputAudioDevice(device);
        }
        // Params cover a call still being set up; the current call and the core are set too, so
        // the choice reaches whichever is in use.
        Call call = core.getCurrentCall();
        if (call != null) {
            call.setOutputAudioDevice(device);
        }
        core.setOutputAudioDevice(device);
    }

    private static AudioDevice findDevice(Core core, AudioDevice.Type type) {
        if (core == null || core.getAudioDevices() == null) {
            return null;
        }
        // Returns the first match; when several devices share a type, later ones are never chosen.
        for (AudioDevice device : core.getAudioDevices()) {
            if (device.getType() == type) {
                return device;
            }
        }
        return null;
    }
}
