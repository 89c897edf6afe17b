package sdk.core.social;

/** Waits for the social app id (the WeChat app id) once it is known. */
public interface AppConfig {
    void onResult(String appId);
}
