/*
 * Declares a single hook that is handed a CallbackResult to read from.
 */
package sdk.core.social;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
