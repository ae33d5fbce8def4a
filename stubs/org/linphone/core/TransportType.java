// Stand-in for linphone's TransportType (org.linphone.core fork, a SIP engine that cannot run here).
package org.linphone.core;

public enum TransportType {
    /**
     * Only Udp and Tcp here, while liblinphone also has Tls and Dtls.
     */
    Udp, Tcp
}
