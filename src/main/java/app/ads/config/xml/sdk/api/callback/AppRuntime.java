/*
 * Declares an empty type; SessionCounter extends the api-package AppRuntime, not this one.
 */
package app.ads.config.xml.sdk.api.callback;

public interface AppRuntime {

}
