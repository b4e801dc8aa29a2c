/*
 * Checks how TransactionResult is read from the PaymentApp's reply intents. It covers default
 * values for missing keys and how references from one result feed reversal and completion
 * requests. send builds a request intent, has the installed PaymentApp answer it, and parses the
 * reply. Approvals depend on PaymentApp state, such as its approval limit and the references it
 * issued earlier. So the order of sends within a test matters.
 */
package com.telbelia.payment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Date;

import stubs.apps.Activities;
import stubs.apps.PaymentApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionResultTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private PaymentApp paymentApp;

    @Before
    public void install() throws Exception {
        paymentApp = PaymentApp.install(context);
    }

    private TransactionResult send(AeviRequest request) throws Exception {
        return TransactionResult.fromIntent(Activities.answer(context, request.createIntent()));
    }

    @Test
    public void readsTheResultOfAPayment() throws Exception {
        // The time is taken before sending, so the result's timestamp can be checked to be no
        // earlier than the start of the test.
        long before = System.currentTimeMillis();

        TransactionResult result = send(new PaymentRequest(new BigDecimal("12.00")));

        assertEquals(TransactionStatus.APPROVED, result.getTransactionStatus());
        assertEquals(TransactionErrorCode.UNDEFINED, result.getTransactionErrorCode());
        assertEquals("MID-1", result.getMerchantId());
        assertEquals("TID-0001", result.getTerminalId());
        assertTrue(!result.getTimeStamp().before(new Date(before)));
        assertEquals(1, result.getTransactionReferences().getTransactionCodes().length);

        // After the limit is lowered to TEN, the same 12.00 payment that was approved above is
        // declined.
        paymentApp.approvalLimit = BigDecimal.TEN;
        assertEquals(TransactionStatus.DECLINED, send(new PaymentRequest(new BigDecimal("12.00"))).getTransactionStatus());
    }

    @Test
    public void aMissingKeyReadsAsItsDefault() {
        // The result data sits in a Bundle stored under the class name of TransactionResult. An
        // empty Bundle shows the default for each missing key.
        Intent intent = new Intent().putExtra(TransactionResult.class.getName(), new Bundle());

        TransactionResult result = TransactionResult.fromIntent(intent);

        assertEquals(TransactionStatus.CANCELLED, result.getTransactionStatus());
        assertEquals(TransactionErrorCode.UNDEFINED, result.getTransactionErrorCode());
        assertEquals("", result.getMerchantId());
        // A missing timestamp reads as the epoch, new Date(0).
        assertEquals(new Date(0), result.getTimeStamp());
        assertEquals(0, result.getTransactionReferences().getTransactionCodes().length);
        // Missing data is refused in both cases: an intent without the result Bundle, and a null
        // intent.
        assertThrows(AeviRequestDataMissingException.class, () -> TransactionResult.fromIntent(new Intent()));
        assertThrows(AeviRequestDataMissingException.class, () -> TransactionResult.fromIntent(null));
    }

    @Test
    public void aReversalCarriesThePaymentsReferences() throws Exception {
        TransactionReferences payment = send(new PaymentRequest(BigDecimal.TEN)).getTransactionReferences();

        ReversalRequest reversal = new ReversalRequest(payment);
        // This round trip uses only the reversal's own intent, with no PaymentApp involved. The
        // payment's first code should come back under PaymentApp.TRANSACTION_ID.
        ReversalRequest read = ReversalRequest.fromIntent(reversal.createIntent());
        assertEquals(payment.getTransactionCodes()[0].getValue(),
                read.getTransactionReferences().getTransactionReferenceCode(PaymentApp.TRANSACTION_ID).getValue());

        assertEquals(TransactionStatus.APPROVED, send(reversal).getTransactionStatus());
        // The second reversal of the same payment is declined, so the PaymentApp keeps track of
        // references that have already been reversed.
        assertEquals(TransactionStatus.DECLINED, send(reversal).getTransactionStatus());
    }

    @Test
    public void aCompletionCarriesThePreAuthorisationsReferences() throws Exception {
        TransactionResult preAuthorisation = send(new PreAuthorisationRequest(BigDecimal.TEN));
        TransactionResult payment = send(new PaymentRequest(BigDecimal.TEN));
        // Separate transactions get different reference values, so a completion can tell them
        // apart.
        assertNotEquals(preAuthorisation.getTransactionReferences().getTransactionCodes()[0].getValue(),
                payment.getTransactionReferences().getTransactionCodes()[0].getValue());

        // A completion that points at a plain payment is declined. Only the pre-authorisation's
        // references are approved.
        assertEquals(TransactionStatus.DECLINED,
                send(new CompletionRequest(payment.getTransactionReferences())).getTransactionStatus());
        assertEquals(TransactionStatus.APPROVED,
                send(new CompletionRequest(preAuthorisation.getTransactionReferences())).getTransactionStatus());
        assertThrows(IllegalArgumentException.class, () -> new CompletionRequest(null));
    }
}
