// Stand-in for linphone's MediaEncryption (org.linphone.core fork, a SIP engine that cannot run here).
package org.linphone.core;

public enum MediaEncryption {
    /**
     * Only None here, while liblinphone also has SRTP, ZRTP and DTLS.
     */
    None
}
