/*
 * Declares an empty marker type, separate from the same-named interface in the callback package.
 */
package app.ads.config.xml.sdk.api;

public interface AdCallback {

}
