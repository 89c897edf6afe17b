package runtime.component.services.impl.provider;

import runtime.component.registry.core.api.types.ServiceType;

/** The component service implementation the registry lists. */
public class ServiceImpl implements ServiceType {
}
