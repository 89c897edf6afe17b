package app.account.model.data.callback.sdk.callback;

/**
 * Receives the value handed to the waiters (the result callback of the app's SDK API).
 */
public interface ResultListener extends app.ads.config.xml.sdk.api.callback.StringDecoder2 {
}
