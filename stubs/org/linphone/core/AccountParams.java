// Stand-in for linphone's AccountParams (org.linphone.core fork): identity, server and register flag.
package org.linphone.core;

public class AccountParams {
    /**
     * Write-only here: no getter returns it, unlike linphone's getIdentityAddress.
     */
    private Address identityAddress;
    private Address serverAddress;
    private boolean registerEnabled;

    AccountParams() {
    }

    public void setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
    }

    public Address getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(Address serverAddress) {
        this.serverAddress = serverAddress;
    }

    public boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public void setRegisterEnabled(boolean registerEnabled) {
        this.registerEnabled = registerEnabled;
    }
}
