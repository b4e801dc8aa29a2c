/*
 * Lets SystemBarService be created around a bound ISystemBarService by passing it to
 * setInternalService.
 */
package com.telbelia.systembar;

/**
 * Concrete type that SystemBarServiceConnection creates around the bound remote service.
 */
class InternalSystemBarService extends SystemBarService {

    InternalSystemBarService(ISystemBarService service) {
        setInternalService(service);
    }
}
