/*
 * Declares an empty type, separate from the callback-package StringDecoder2 that has onResult.
 */
package app.ads.config.xml.sdk.api;

public interface StringDecoder2 {

}
