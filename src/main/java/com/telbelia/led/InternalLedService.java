/*
 * Lets LedService be created around a bound ILedService by passing it to setInternalService.
 */
package com.telbelia.led;

/**
 * Concrete type that LedServiceConnection creates around the bound remote service.
 */
class InternalLedService extends LedService {

    InternalLedService(ILedService service) {
        setInternalService(service);
    }
}
