package com.vivo.unionsdk.launch;

// Stand-in: the account-only connection to the platform client app; it is never ready.
public class AccountStateManager extends PayStateBase {
    public boolean isReady() {
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void release() {
    }
}
