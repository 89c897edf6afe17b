/*
 * Declares an interface that adds no members to the api-package AppRuntime it extends.
 */
package app.ads.config.xml.sdk.ad;

import app.ads.config.xml.sdk.api.AppRuntime;

public interface SessionCounter extends AppRuntime{

}
