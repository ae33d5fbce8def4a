// Stand-in for linphone's CoreListenerStub (org.linphone.core fork): empty bodies to override.
// onRecvInCb (local microphone) and onSendOutCb (the line) are the fork's audio callbacks; they
// come on the Core's media thread, the others on the main looper.
package org.linphone.core;

/**
 * liblinphone's CoreListenerStub has many more callbacks, such as onMessageReceived.
 */
public class CoreListenerStub {
    public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
    }

    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
    }

    public void onRecvInCb(Core core, Content content) {
    }

    public void onSendOutCb(Core core, Content content) {
    }
}
