/*
 * Callback contract receiving a built StringDecoder2 together with a ConfigResult.
 */
package app.agreement.net.api;

import app.agreement.net.model.ConfigResult;
import app.agreement.net.model.StringDecoder2;

public interface SignCallback {
    void onSign(StringDecoder2 success, ConfigResult msg);
}
