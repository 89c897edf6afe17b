package runtime.component.registry.core.api.types;

/** The component service type the registry lists. */
public interface ServiceType {
}
