/*
 * Checks that each AeviRequest subtype carries its data through an intent to the installed
 * PaymentApp. The PaymentApp records the request it parsed, and the sent helper returns that
 * record. Amounts, card, entry and account types, and email addresses are validated in the
 * constructors and setters. A failed setter leaves the earlier value in place. Print payloads are
 * stored by section, receipt type and payment status, and ALL on either axis matches lookups for
 * the specific values.
 */
package com.telbelia.payment;

import android.app.Application;

import com.telbelia.printing.model.PrintPayload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;

import stubs.apps.Activities;
import stubs.apps.PaymentApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentRequestTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private PaymentApp paymentApp;

    @Before
    public void install() throws Exception {
        paymentApp = PaymentApp.install(context);
    }

    /**
     * Sends the request's intent to the installed PaymentApp and returns the request that app
     * parsed from it, not the original object.
     */
    private AeviRequest sent(AeviRequest request) throws Exception {
        Activities.answer(context, request.createIntent());
        return paymentApp.received;
    }

    @Test
    public void thePaymentAppReadsAPaymentRequest() throws Exception {
        PaymentRequest request = new PaymentRequest(new BigDecimal("10.00"))
                .setTipAmount(new BigDecimal("1.50")).setCashOutAmount(new BigDecimal("20"));
        request.setCurrency(Currency.getInstance("GBP")).setMerchantId("MID-1")
                .setAcceptedCardTypes(CardType.CREDIT).setAcceptedCardEntryTypes(CardEntryType.CHIP)
                .setAcceptedAccountTypes(AccountType.SAVINGS).setExtraReference("PO", "4711");
        request.setEmailAddress("buyer@mail.example").setAccessibleMode(true);

        PaymentRequest read = (PaymentRequest) sent(request);

        assertEquals(new BigDecimal("10.00"), read.getAmount());
        assertEquals(new BigDecimal("1.50"), read.getTipAmount());
        assertEquals(new BigDecimal("20"), read.getCashOutAmount());
        // The total is the sum of the three amounts: 10.00 + 1.50 + 20 = 31.50.
        assertEquals(new BigDecimal("31.50"), read.getTotalAmount());
        assertEquals(Currency.getInstance("GBP"), read.getCurrency());
        assertEquals("MID-1", read.getMerchantId());
        assertArrayEquals(new CardType[]{CardType.CREDIT}, read.getAcceptedCardTypes());
        assertArrayEquals(new CardEntryType[]{CardEntryType.CHIP}, read.getAcceptedCardEntryTypes());
        assertArrayEquals(new AccountType[]{AccountType.SAVINGS}, read.getAcceptedAccountTypes());
        // Extra references are read back by their key, here PO.
        assertEquals("4711", read.getExtraReferences().getTransactionReferenceCode("PO").getValue());
        assertEquals("buyer@mail.example", read.getEmailAddress());
        assertTrue(read.getAccessibleMode());
    }

    @Test
    public void anUnsetRequestReadsItsDefaults() throws Exception {
        PaymentRequest read = (PaymentRequest) sent(new PaymentRequest(BigDecimal.ONE));

        // Fields that were never set read back as null or false. The accepted card types come back
        // as an empty array, not null.
        assertNull(read.getCurrency());
        assertNull(read.getMerchantId());
        assertNull(read.getEmailAddress());
        assertFalse(read.getAccessibleMode());
        assertEquals(0, read.getAcceptedCardTypes().length);
        // assertEquals compares BigDecimal by scale as well as value, so the total of
        // BigDecimal.ONE is expected at two decimal places, 1.00.
        assertEquals(new BigDecimal("1.00"), read.getTotalAmount());
    }

    @Test
    public void invalidAmountsTypesAndAddressesAreRefused() {
        // Zero, negative and null amounts are refused, and so is 1.005, which has more than two
        // decimal places.
        assertThrows(InvalidAmountException.class, () -> new PaymentRequest(BigDecimal.ZERO));
        assertThrows(InvalidAmountException.class, () -> new RefundRequest(new BigDecimal("-1")));
        assertThrows(InvalidAmountException.class, () -> new DepositRequest(null));
        assertThrows(InvalidAmountException.class, () -> new PaymentRequest(new BigDecimal("1.005")));
        PaymentRequest request = new PaymentRequest(BigDecimal.TEN);
        assertThrows(InvalidAmountException.class, () -> request.setTipAmount(new BigDecimal("-0.01")));
        // A null cash-out amount raises IllegalArgumentException rather than
        // InvalidAmountException.
        assertThrows(IllegalArgumentException.class, () -> request.setCashOutAmount(null));
        assertThrows(InvalidAmountException.class, () -> request.setAmount(new BigDecimal("0.00")));
        // The refused setAmount left the amount at TEN.
        assertEquals(BigDecimal.TEN, request.getAmount());
        // One UNDEFINED anywhere among the varargs refuses the whole call, and no card type is
        // kept.
        assertThrows(IllegalArgumentException.class, () -> request.setAcceptedCardTypes(CardType.CREDIT, CardType.UNDEFINED));
        assertThrows(IllegalArgumentException.class, () -> request.setAcceptedCardEntryTypes(CardEntryType.UNDEFINED));
        assertThrows(IllegalArgumentException.class, () -> request.setAcceptedAccountTypes(AccountType.UNDEFINED));
        assertEquals(0, request.getAcceptedCardTypes().length);
        assertThrows(IllegalArgumentException.class, () -> request.setEmailAddress("buyer@"));
        assertThrows(IllegalArgumentException.class, () -> request.setEmailAddress(null));
    }

    @Test
    public void eachRequestTypeComesBackAsItself() throws Exception {
        BigDecimal amount = new BigDecimal("5.00");
        // TokenRequest is built with zero, which the other request types refuse. Every type should
        // come back as the same class with the same transaction type.
        for (AeviRequest request : Arrays.asList(new RefundRequest(amount), new PreAuthorisationRequest(amount),
                new DepositRequest(amount), new TokenRequest(BigDecimal.ZERO), new MoToRefundRequest(amount))) {
            AeviRequest read = sent(request);
            assertSame(request.getClass(), read.getClass());
            assertEquals(request.getTransactionType(), read.getTransactionType());
        }
        assertThrows(InvalidAmountException.class, () -> new TokenRequest(new BigDecimal("-1")));

        MoToPaymentRequest moto = new MoToPaymentRequest(amount).setMoToRequestType(MoToRequestType.TELEPHONE_ORDER);
        assertEquals(MoToRequestType.TELEPHONE_ORDER, ((MoToPaymentRequest) sent(moto)).getMoToRequestType());
        // A MoToPaymentRequest without an explicit type reads as NONE.
        assertEquals(MoToRequestType.NONE, new MoToPaymentRequest(amount).getMoToRequestType());
        // A payment request intent with no request data attached cannot be parsed.
        assertThrows(AeviRequestDataMissingException.class, () -> AeviRequest.fromIntent(AeviRequest.createPaymentRequestIntent()));
    }

    @Test
    public void printDataTravelsByReceiptTypeAndPaymentStatus() throws Exception {
        PaymentRequest request = new PaymentRequest(BigDecimal.TEN);
        // Three entries: a header for every receipt on success, a basket for the customer in any
        // status, and a footer for the merchant on failure.
        request.addPrintPayloadForHeader(ReceiptType.ALL, PaymentStatus.SUCCESS, new PrintPayload().append("Welcome"));
        request.addPrintPayloadForBasket(ReceiptType.CUSTOMER, PaymentStatus.ALL, new PrintPayload().append("1 x Tea"));
        request.addPrintPayloadForFooter(ReceiptType.MERCHANT, PaymentStatus.FAILURE, new PrintPayload().append("Retry"));

        AeviRequest read = sent(request);

        // A header stored under ReceiptType.ALL is found by both merchant and customer lookups on
        // success, but not on failure.
        assertEquals(Collections.singletonList("Welcome"), read.getPrintPayloadForHeader(ReceiptType.MERCHANT, PaymentStatus.SUCCESS).getLines());
        assertEquals(Collections.singletonList("Welcome"), read.getPrintPayloadForHeader(ReceiptType.CUSTOMER, PaymentStatus.SUCCESS).getLines());
        assertFalse(read.hasPrintPayloadForHeader(ReceiptType.CUSTOMER, PaymentStatus.FAILURE));
        // A basket stored under PaymentStatus.ALL is found by a failure lookup.
        assertEquals(Collections.singletonList("1 x Tea"), read.getPrintPayloadForBasket(ReceiptType.CUSTOMER, PaymentStatus.FAILURE).getLines());
        assertTrue(read.hasPrintPayloadForFooter(ReceiptType.MERCHANT, PaymentStatus.FAILURE));
        // Matching runs one way only: a lookup for ALL does not find an entry stored for MERCHANT
        // alone.
        assertFalse(read.hasPrintPayloadForFooter(ReceiptType.ALL, PaymentStatus.FAILURE));
        // Asking for a payload that is not there throws rather than returning null.
        assertThrows(AeviRequestDataMissingException.class, () -> read.getPrintPayloadForFooter(ReceiptType.CUSTOMER, PaymentStatus.SUCCESS));

        // ALL/FAILURE overlaps the existing CUSTOMER/ALL basket, so the add is refused. The
        // MERCHANT/FAILURE check after it shows that no part of the rejected entry was kept.
        assertThrows(AeviRequestInvalidDataException.class, () ->
                request.addPrintPayloadForBasket(ReceiptType.ALL, PaymentStatus.FAILURE, new PrintPayload().append("again")));
        assertFalse(request.hasPrintPayloadForBasket(ReceiptType.MERCHANT, PaymentStatus.FAILURE));

        // MERCHANT/SUCCESS does not overlap CUSTOMER/ALL, so it can be added to the parsed copy,
        // and the earlier header and basket stay readable.
        read.addPrintPayloadForBasket(ReceiptType.MERCHANT, PaymentStatus.SUCCESS, new PrintPayload().append("Loyalty points: 31"));
        assertEquals(Collections.singletonList("Welcome"), read.getPrintPayloadForHeader(ReceiptType.CUSTOMER, PaymentStatus.SUCCESS).getLines());
        assertEquals(Collections.singletonList("1 x Tea"), read.getPrintPayloadForBasket(ReceiptType.CUSTOMER, PaymentStatus.SUCCESS).getLines());
        assertEquals(Collections.singletonList("Loyalty points: 31"), read.getPrintPayloadForBasket(ReceiptType.MERCHANT, PaymentStatus.SUCCESS).getLines());
    }
}
