/*
 * Declares an empty interface, so implementers need provide no methods.
 */
package app.ads.config.xml.sdk.api;

public interface AdInfo {

}
