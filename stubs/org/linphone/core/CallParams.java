// Stand-in for linphone's CallParams (org.linphone.core fork): the settings a call is placed with.
package org.linphone.core;

public class CallParams {
    private MediaEncryption mediaEncryption = MediaEncryption.None;
    private String recordFile;
    private boolean videoEnabled;
    private volatile boolean micEnabled = true;
    private AudioDevice outputAudioDevice;

    CallParams(CallParams from) {
        if (from != null) {
            mediaEncryption = from.mediaEncryption;
            recordFile = from.recordFile;
            videoEnabled = from.videoEnabled;
            micEnabled = from.micEnabled;
            outputAudioDevice = from.outputAudioDevice;
        }
    }

    /**
     * Stored but never read, so calls carry no media encryption; in liblinphone this chooses SRTP,
     * ZRTP or DTLS.
     */
    public void setMediaEncryption(MediaEncryption mediaEncryption) {
        this.mediaEncryption = mediaEncryption;
    }

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    /**
     * Never read here, while liblinphone uses it to decide whether the call offers video.
     */
    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public void setOutputAudioDevice(AudioDevice outputAudioDevice) {
        this.outputAudioDevice = outputAudioDevice;
    }
}
