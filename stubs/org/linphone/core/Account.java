// Stand-in for linphone's Account (org.linphone.core fork): its params and registration state.
package org.linphone.core;

public class Account {
    private final AccountParams params;
    RegistrationState state = RegistrationState.None;

    Account(AccountParams params) {
        this.params = params;
    }

    public AccountParams getParams() {
        return params;
    }
}
