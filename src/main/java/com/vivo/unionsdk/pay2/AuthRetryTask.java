/*
 * Runnable that clears AuthManager's in-progress flag so that a later startAuth can begin a new
 * verification.
 */
package com.vivo.unionsdk.pay2;

/**
 * Lets a new verification start again.
 */
public class AuthRetryTask implements Runnable {
    public final AuthManager manager;

    public AuthRetryTask(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthManager.setAuthInProgress(manager, false);
    }
}
