/*
 * Declares one method, start, which takes no arguments and returns nothing.
 */
package app.ads.config.xml.sdk.api;

public interface ApiOwner {

    void start();
}
