/*
 * Declares an empty type, separate from the callback-package AppConfig that carries account login
 * callbacks.
 */
package app.ads.config.xml.sdk.api;

public interface AppConfig {

}
