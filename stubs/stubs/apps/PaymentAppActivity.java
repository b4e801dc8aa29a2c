/*
 * Part of the payment application stand-in (see PaymentApp): the activity for the request and the
 * configuration entry points, answering from the installed PaymentApp.
 */
package stubs.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telbelia.payment.AeviRequest;
import com.telbelia.payment.PaymentAppConfiguration;
import com.telbelia.payment.PaymentAppConfigurationRequest;
import com.telbelia.payment.TransactionResult;

public class PaymentAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (PaymentAppConfigurationRequest.CONFIGURATION_ENTRY_POINT.equals(getIntent().getAction())) {
            result.putExtra(PaymentAppConfiguration.class.getName(), PaymentApp.installed.configuration());
        } else {
            result.putExtra(TransactionResult.class.getName(), PaymentApp.installed.transact(AeviRequest.fromIntent(getIntent())));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
