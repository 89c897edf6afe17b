package com.miverex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import runtime.component.registry.core.api.types.ServiceType;
import shield.ads.base.common.config.model.AppConfig;
import shield.ads.runtime.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    public void bothRegistriesListTheirServiceUnderItsType() {
        assertTrue(new ServiceRegistry().getRegistry().get(ServiceType.class).get(0) instanceof ServiceType);
        assertTrue(new com.welnofen.ServiceRegistry().getServices().get(AppConfig.class).get(0) instanceof AppRuntime);
    }
}
