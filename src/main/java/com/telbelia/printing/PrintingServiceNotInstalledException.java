package com.telbelia.printing;

import com.telbelia.helpers.services.AeviServiceException;

/**
 * Thrown when the printing service is not installed
 */
public class PrintingServiceNotInstalledException extends AeviServiceException {
    /**
     * Carries only a message and adds no fields to AeviServiceException.
     */
    public PrintingServiceNotInstalledException(String message) {
        super(message);
    }
}
