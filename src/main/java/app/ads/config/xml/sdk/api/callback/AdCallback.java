/*
 * Declares an empty type that shares its simple name with the api-package AdCallback, so imports
 * must pick the package.
 */
package app.ads.config.xml.sdk.api.callback;

public interface AdCallback {

}
