/*
 * Declares an empty type that SessionCounter in the ad package extends.
 */
package app.ads.config.xml.sdk.api;

public interface AppRuntime {

}
