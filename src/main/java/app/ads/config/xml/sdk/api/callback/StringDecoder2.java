/*
 * Declares one callback method that receives a single product id string and returns nothing.
 */
package app.ads.config.xml.sdk.api.callback;

public interface StringDecoder2 {

    void onResult(String productid);
}
