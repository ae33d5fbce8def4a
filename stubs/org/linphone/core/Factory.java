// Stand-in for linphone's Factory (org.linphone.core fork, a SIP engine that cannot run here).
package org.linphone.core;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    /** The config paths and the Android context are not used by the stand-in. */
    public Core createCore(String configPath, String factoryConfigPath, Object systemContext) {
        return new Core();
    }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain, String algorithm) {
        // userid, ha1, realm and algorithm are dropped here, while liblinphone keeps them in the
        // AuthInfo for digest authentication.
        return new AuthInfo(username, passwd, domain);
    }

    /** Null when the text does not parse as a sip address. */
    public Address createAddress(String address) {
        return Address.parse(address);
    }

    public Content createContent() {
        return new Content();
    }
}
