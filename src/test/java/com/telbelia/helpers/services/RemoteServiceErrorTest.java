/*
 * Checks that each remote error type turns its code into the right exception class while keeping
 * the message, for status, print and smart card errors, and that smart card exceptions convert to
 * CardException from javax.smartcardio. assertException compares the exact class with assertSame,
 * so a subclass where a base class is expected fails.
 */
package com.telbelia.helpers.services;

import com.telbelia.payment.PaymentServicesNotInstalledException;
import com.telbelia.printing.internal.PrintRemoteServiceError;
import com.telbelia.smartcard.internal.SmartCardInitializationException;
import com.telbelia.smartcard.internal.SmartCardNotPresentException;
import com.telbelia.smartcard.internal.SmartCardProcessingException;
import com.telbelia.smartcard.internal.SmartCardReaderNotFoundException;
import com.telbelia.smartcard.internal.SmartCardRemoteServiceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.smartcardio.CardException;
import javax.smartcardio.CardNotPresentException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceErrorTest {

    private static void assertException(Class<?> expected, String message, RemoteServiceError error) {
        AeviServiceException exception = error.toException();
        assertSame(expected, exception.getClass());
        assertEquals(message, exception.getMessage());
    }

    @Test
    public void statusErrorsBecomeTheirExceptions() {
        // Two StatusRemoteServiceError classes in different packages both map a missing internal
        // services code to PaymentServicesNotInstalledException.
        assertException(PaymentServicesNotInstalledException.class, "missing", new com.telbelia.status.StatusRemoteServiceError(
                com.telbelia.status.StatusRemoteServiceError.INTERNAL_SERVICES_NOT_INSTALLED, "missing"));
        // A missing printer service has no exception of its own and becomes the base
        // AeviServiceException.
        assertException(AeviServiceException.class, "no printer", new com.telbelia.status.StatusRemoteServiceError(
                com.telbelia.status.StatusRemoteServiceError.PRINTER_SERVICE_NOT_INSTALLED, "no printer"));
        assertException(PaymentServicesNotInstalledException.class, "missing", new com.telbelia.helpers.StatusRemoteServiceError(
                com.telbelia.helpers.StatusRemoteServiceError.INTERNAL_SERVICES_NOT_INSTALLED, "missing"));
        // An unknown code such as 7 also falls back to AeviServiceException, with the message
        // unchanged.
        assertException(AeviServiceException.class, "other", new com.telbelia.helpers.StatusRemoteServiceError(7, "other"));
        // A printer that is not ready maps to the base exception as well.
        assertException(AeviServiceException.class, "jammed", new PrintRemoteServiceError(PrintRemoteServiceError.NOT_READY, "jammed"));
    }

    @Test
    public void smartCardErrorsBecomeTheirExceptions() {
        assertException(SmartCardInitializationException.class, "init",
                new SmartCardRemoteServiceError(SmartCardRemoteServiceError.CCID_INITIALIZATION_ERROR, "init"));
        assertException(SmartCardProcessingException.class, "apdu",
                new SmartCardRemoteServiceError(SmartCardRemoteServiceError.CCID_PROCESSING_ERROR, "apdu"));
        assertException(SmartCardNotPresentException.class, "no card",
                new SmartCardRemoteServiceError(SmartCardRemoteServiceError.CARD_NOT_PRESENT, "no card"));
        assertException(SmartCardReaderNotFoundException.class, "no reader",
                new SmartCardRemoteServiceError(SmartCardRemoteServiceError.CARD_READER_NOT_FOUND, "no reader"));
        // Locked and forbidden cards have no exception of their own and are reported as processing
        // errors.
        assertException(SmartCardProcessingException.class, "locked",
                new SmartCardRemoteServiceError(SmartCardRemoteServiceError.CARD_LOCKED, "locked"));
        assertException(SmartCardProcessingException.class, "forbidden",
                new SmartCardRemoteServiceError(SmartCardRemoteServiceError.CARD_FORBIDDEN, "forbidden"));
        // For an unknown smart card code the message is rebuilt to hold the code and the original
        // text, unlike the status errors, which keep the message as sent.
        assertException(AeviServiceException.class, "Unexpected Errorcode 9 with message odd",
                new SmartCardRemoteServiceError(9, "odd"));
    }

    @Test
    public void aMissingCardConvertsToCardNotPresent() {
        // A missing card becomes CardNotPresentException with the same message, while any other
        // smart card exception becomes a plain CardException that keeps the original as its cause.
        CardException missing = new SmartCardNotPresentException("no card").convertToCardException();
        CardException other = new SmartCardProcessingException("apdu").convertToCardException();

        assertSame(CardNotPresentException.class, missing.getClass());
        assertEquals("no card", missing.getMessage());
        assertSame(CardException.class, other.getClass());
        assertSame(SmartCardProcessingException.class, other.getCause().getClass());
    }
}
