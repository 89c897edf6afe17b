package shield.ads.runtime;

import shield.ads.base.common.config.model.AppConfig;

/** The ad runtime's parameters, registered by the service registry. */
public class AppRuntime implements AppConfig {
}
