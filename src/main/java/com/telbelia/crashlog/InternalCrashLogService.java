/*
 * Gives CrashLogService a package-private subclass whose constructor passes the bound remote
 * interface to setInternalService.
 */
package com.telbelia.crashlog;

/**
 * Concrete type that CrashLogServiceConnection creates around the bound remote service.
 */
class InternalCrashLogService extends CrashLogService {

    InternalCrashLogService(ICrashLogService service) {
        setInternalService(service);
    }
}
