// Stand-in for linphone's RegistrationState (org.linphone.core fork, a SIP engine that cannot run here).
package org.linphone.core;

public enum RegistrationState {
    None, Progress, Ok, Cleared, Failed
}
