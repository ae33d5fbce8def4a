// Stand-in for linphone's Core (org.linphone.core fork, a SIP engine and sound device that cannot
// run here). Registration answers Ok for an account with a server address, Failed without; an
// invite runs OutgoingInit → OutgoingProgress → OutgoingRinging → Connected → StreamsRunning.
// State callbacks are posted on the main looper. While streams run each call's media thread feeds
// 20 ms frames of 16 kHz 16-bit mono PCM to onRecvInCb (the microphone: a generated voice, silent
// while muted) and onSendOutCb (the line: a generated far-end voice, or the PCM last given to
// playLocal / setSendOutDataBuffer while it lasts), once setCbs() has been called.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    static final int RATE = 16000;
    static final int FRAME = 640; // 20 ms

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final AudioDevice[] devices = {new AudioDevice(AudioDevice.Type.Microphone),
            new AudioDevice(AudioDevice.Type.Earpiece), new AudioDevice(AudioDevice.Type.Speaker)};
    private AudioDevice outputAudioDevice = devices[1];
    private volatile boolean running;
    private volatile boolean micEnabled = true;
    volatile boolean cbsEnabled;
    private volatile boolean disableOriginCb;
    private byte[] outPcm;
    private int outPos;

    Core() {
    }

    /**
     * Empty here, while liblinphone switches camera capture for video calls on or off.
     */
    public void setVideoCaptureEnabled(boolean enabled) {
    }

    /**
     * Empty here, while liblinphone switches display of received video on or off.
     */
    public void setVideoDisplayEnabled(boolean enabled) {
    }

    public void addListener(CoreListenerStub listener) {
        listeners.add(listener);
    }

    public void start() {
        running = true;
        for (Account account : accounts) register(account);
    }

    /** Ends every call (their record files are completed) and sends no further callbacks. */
    public void stop() {
        running = false;
        for (Call call : calls) call.end();
        calls.clear();
        cbsEnabled = false;
    }

    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return new Account(params);
    }

    public void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public void addAccount(Account account) {
        accounts.add(account);
        if (running) register(account);
    }

    /**
     * Empty here, so no account is marked default, while liblinphone places outgoing calls from
     * the default account.
     */
    public void setDefaultAccount(Account account) {
    }

    public void clearAccounts() {
        accounts.clear();
    }

    private void register(Account account) {
        if (!account.getParams().isRegisterEnabled()) return;
        // Only the server address decides the result: credentials from addAuthInfo are never
        // consulted, while liblinphone answers a server's challenge with them and fails without a
        // match.
        boolean ok = account.getParams().getServerAddress() != null;
        post(0, () -> fireRegistration(account, RegistrationState.Progress, "Registration in progress"));
        post(50, () -> fireRegistration(account, ok ? RegistrationState.Ok : RegistrationState.Failed,
                ok ? "Registration successful" : "No server address"));
    }

    private void fireRegistration(Account account, RegistrationState state, String message) {
        if (!accounts.contains(account)) return;
        account.state = state;
        for (CoreListenerStub l : listeners) l.onAccountRegistrationStateChanged(this, account, state, message);
    }

    public CallParams createCallParams(Call call) {
        return new CallParams(call == null ? null : call.getParams());
    }

    /** Null when the core is not started or the address is null. */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        if (!running || address == null) return null;
        Call call = new Call(this, address, params != null ? params : createCallParams(null));
        calls.add(call);
        // The same fixed timetable runs for every address, so every call gets answered; in
        // liblinphone the remote party decides whether it rings, connects or refuses.
        Call.State[] steps = {Call.State.OutgoingInit, Call.State.OutgoingProgress, Call.State.OutgoingRinging,
                Call.State.Connected, Call.State.StreamsRunning};
        long[] at = {0, 100, 400, 900, 1000};
        String[] messages = {"Starting outgoing call", "Outgoing call in progress", "Remote ringing",
                "Connected", "Streams running"};
        for (int i = 0; i < steps.length; i++) {
            Call.State step = steps[i];
            String message = messages[i];
            post(at[i], () -> {
                if (calls.contains(call)) call.setState(step, message);
            });
        }
        return call;
    }

    void post(long delayMs, Runnable r) {
        main.postDelayed(() -> {
            if (running) r.run();
        }, delayMs);
    }

    void fireCallState(Call call, Call.State state, String message) {
        for (CoreListenerStub l : listeners) l.onCallStateChanged(this, call, state, message);
    }

    void fireAudio(byte[] recvIn, byte[] sendOut) {
        if (!cbsEnabled) return;
        for (CoreListenerStub l : listeners) {
            l.onRecvInCb(this, new Content(recvIn));
            l.onSendOutCb(this, new Content(sendOut));
        }
    }

    void removeCall(Call call) {
        calls.remove(call);
    }

    public int getCallsNb() {
        return calls.size();
    }

    public Call getCurrentCall() {
        int n = calls.size();
        return n == 0 ? null : calls.get(n - 1);
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    public AudioDevice[] getAudioDevices() {
        return devices.clone();
    }

    public AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public void setOutputAudioDevice(AudioDevice device) {
        if (device != null) outputAudioDevice = device;
    }

    /** Fork-only: turns on the onRecvInCb / onSendOutCb audio callbacks. */
    public void setCbs() {
        cbsEnabled = true;
    }

    /** Fork-only: when true the callee hears only what is sent out, not the original voice. */
    public void setDisableOriginCb(boolean disable) {
        disableOriginCb = disable;
    }

    /** Plays a WAV (its data chunk) or raw 16 kHz mono PCM file into the call; 0, or -1 if unreadable. */
    public int playLocal(String file) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(file));
            setOut(pcmOf(bytes));
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** Fork-only: PCM sent out on the line, replacing whatever was still queued. */
    public void setSendOutDataBuffer(Content content) {
        setOut(Arrays.copyOf(content.getBuffer(), content.getSize()));
    }

    private synchronized void setOut(byte[] pcm) {
        outPcm = pcm;
        outPos = 0;
    }

    /** The next 20 ms of queued line PCM, or null when none is queued. */
    synchronized byte[] takeOut() {
        if (outPcm == null || outPos >= outPcm.length) {
            outPcm = null;
            return null;
        }
        byte[] frame = Arrays.copyOfRange(outPcm, outPos, outPos + FRAME);
        outPos += FRAME;
        return frame;
    }

    private static byte[] pcmOf(byte[] file) {
        if (file.length < 12 || file[0] != 'R' || file[1] != 'I' || file[2] != 'F' || file[3] != 'F') return file;
        int pos = 12;
        while (pos + 8 <= file.length) {
            int size = (file[pos + 4] & 0xff) | (file[pos + 5] & 0xff) << 8 | (file[pos + 6] & 0xff) << 16 | (file[pos + 7] & 0xff) << 24;
            if (file[pos] == 'd' && file[pos + 1] == 'a' && file[pos + 2] == 't' && file[pos + 3] == 'a') {
                return Arrays.copyOfRange(file, pos + 8, Math.min(file.length, pos + 8 + Math.max(size, 0)));
            }
            pos += 8 + size + (size & 1);
        }
        return new byte[0];
    }
}
