package app.core.base.common.service;

/**
 * The services that the app's start hands to the SDK; null until one is set.
 */
public class ServiceManager {

    public static EventReporter eventReporter;
}
