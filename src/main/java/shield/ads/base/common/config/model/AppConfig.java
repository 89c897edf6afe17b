package shield.ads.base.common.config.model;

/** The ad runtime's parameters service. */
public interface AppConfig {
}
