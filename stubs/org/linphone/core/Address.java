// Stand-in for linphone's Address (org.linphone.core fork): a parsed "sip:[user@]host[:port][;params]".
package org.linphone.core;

public class Address {
    private final String scheme;
    private final String username;
    private final String domain;
    private TransportType transport = TransportType.Udp;

    private Address(String scheme, String username, String domain) {
        this.scheme = scheme;
        this.username = username;
        this.domain = domain;
    }

    /** Null when the text is not a sip/sips URI with a host. */
    static Address parse(String text) {
        if (text == null) return null;
        int colon = text.indexOf(':');
        String scheme = colon < 0 ? "" : text.substring(0, colon).trim().toLowerCase();
        if (!scheme.equals("sip") && !scheme.equals("sips")) return null;
        String rest = text.substring(colon + 1);
        int semi = rest.indexOf(';');
        // Parameters after ';' are dropped here, and so is any port below, and asString never
        // writes either back, while linphone's Address keeps both.
        if (semi >= 0) rest = rest.substring(0, semi);
        int at = rest.lastIndexOf('@');
        String user = at < 0 ? null : rest.substring(0, at);
        String host = rest.substring(at + 1);
        int port = host.indexOf(':');
        if (port >= 0) host = host.substring(0, port);
        if (host.isEmpty() || host.contains(" ") || (user != null && (user.isEmpty() || user.contains(" ")))) {
            return null;
        }
        return new Address(scheme, user, host);
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    public String asString() {
        return scheme + ":" + (username == null ? "" : username + "@") + domain
                + (transport == TransportType.Udp ? "" : ";transport=" + transport.name().toLowerCase());
    }

    @Override
    public String toString() {
        return asString();
    }
}
