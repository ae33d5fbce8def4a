// Stand-in for linphone's AudioDevice (org.linphone.core fork): one of the Core's fixed sound devices.
package org.linphone.core;

public class AudioDevice {
    public enum Type {
        Microphone, Earpiece, Speaker, Bluetooth
    }

    private final Type type;

    AudioDevice(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
