/*
 * Runs the README's pay-and-print example against the installed TerminalServices and PaymentApp,
 * then checks the transaction status, the printed lines and that the print connection was unbound.
 * pay builds the request intent and starts a print connection whose callback prints and then
 * closes; the test idles the main looper so that callback runs, and answers the intent through the
 * installed app.
 */
package com.telbelia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telbelia.payment.PaymentRequest;
import com.telbelia.payment.TransactionResult;
import com.telbelia.payment.TransactionStatus;
import com.telbelia.printing.PrintServiceProvider;
import com.telbelia.printing.model.PrintPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import stubs.apps.Activities;
import stubs.apps.PaymentApp;
import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The README's example, run with the stand-ins on the other side. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {

    private final Application application = RuntimeEnvironment.getApplication();

    // --- the README's example ---
    Intent pay(Context context) {
        PaymentRequest request = new PaymentRequest(new BigDecimal("9.99"));
        request.setCurrency(Currency.getInstance("GBP"));
        Intent intent = request.createIntent();   // an activity sends it with startActivityForResult

        PrintServiceProvider printing = new PrintServiceProvider(context);
        printing.connect(printService -> {
            printService.print(new PrintPayload().append("Paid 9.99 GBP").append("Thank you"));
            // Closing inside the callback unbinds the connection, which the test later counts as
            // the one unbound connection.
            printing.close();
        });
        return intent;
    }
    // --- end of the example ---

    @Test
    public void theExampleRequestsAPaymentAndPrints() throws Exception {
        TerminalServices terminal = TerminalServices.install(application);
        PaymentApp.install(application);

        Intent intent = pay(application);
        // Runs the pending bind so the print callback prints and closes before the assertions read
        // the results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TransactionStatus.APPROVED,
                TransactionResult.fromIntent(Activities.answer(application, intent)).getTransactionStatus());
        assertEquals(Arrays.asList("Paid 9.99 GBP", "Thank you"), terminal.printer.printed);
        // Exactly one unbind shows that close released the single print connection.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
    }
}
