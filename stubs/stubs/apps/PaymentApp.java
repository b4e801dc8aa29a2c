/*
 * Stand-in for the terminal's payment application, which this machine lacks. install() registers
 * its activity for AeviRequest.REQUEST_ENTRY_POINT and the configuration entry point, and serves
 * PaymentConfiguration's provider. It approves a financial request up to its approval limit for a
 * transaction type it supports, a reversal of a transaction it approved, and a completion of a
 * pre-authorisation it approved; anything else is declined. Configuration comes from the settings
 * below.
 */
package stubs.apps;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.telbelia.payment.AeviRequest;
import com.telbelia.payment.ApplicationState;
import com.telbelia.payment.CompletionRequest;
import com.telbelia.payment.FinancialRequest;
import com.telbelia.payment.PaymentAppConfigurationRequest;
import com.telbelia.payment.PaymentConfiguration;
import com.telbelia.payment.PaymentRequest;
import com.telbelia.payment.ReversalRequest;
import com.telbelia.payment.TransactionReferenceCode;
import com.telbelia.payment.TransactionStatus;
import com.telbelia.payment.TransactionType;

import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.CallProvider;

public class PaymentApp {

    /** The reference under which each transaction's id is returned. */
    public static final String TRANSACTION_ID = "TRANSACTION_ID";

    static PaymentApp installed;

    public String vendor = "Stand-in Payments";
    public String version = "2.3.0";
    public String terminalId = "TID-0001";
    public List<String> currencies = new ArrayList<>(Arrays.asList("GBP", "EUR"));
    public String defaultCurrency = "GBP";
    /** Merchant ids and their names; the first is the default merchant. */
    public final Map<String, String> merchants = new LinkedHashMap<>();
    public final List<TransactionType> supportedTransactions = new ArrayList<>(Arrays.asList(TransactionType.values()));
    public ApplicationState state = ApplicationState.AVAILABLE;
    /** Status names per request type (PAYMENT_REQUEST, REFUND_REQUEST, ...); a type not listed is left out. */
    public final Map<String, String[]> requestStatus = new HashMap<>();
    public boolean integratedMode;
    public boolean accessibleMode;
    public boolean combinedReceipt;
    public BigDecimal approvalLimit = new BigDecimal("1000.00");
    /** The last request that the app was sent, as it read it. */
    public AeviRequest received;

    /** The approved transactions that a reversal or completion may still refer to, by id. */
    private final Map<String, TransactionType> open = new HashMap<>();
    private int lastTransaction;

    private PaymentApp() {
        merchants.put("MID-1", "Corner Shop");
    }

    public static PaymentApp install(Application application) throws PackageManager.NameNotFoundException {
        installed = new PaymentApp();
        Activities.register(application, PaymentAppActivity.class,
                AeviRequest.REQUEST_ENTRY_POINT, PaymentAppConfigurationRequest.CONFIGURATION_ENTRY_POINT);
        Robolectric.setupContentProvider(CallProvider.class, PaymentConfiguration.PROVIDER_URI.getAuthority())
                .answer = installed::configuration;
        return installed;
    }

    Bundle transact(AeviRequest request) {
        received = request;
        String merchantId = merchants.keySet().iterator().next();
        TransactionType type = request.getTransactionType();
        boolean approved = supportedTransactions.contains(type);
        if (request instanceof FinancialRequest) {
            FinancialRequest financial = (FinancialRequest) request;
            BigDecimal amount = request instanceof PaymentRequest
                    ? ((PaymentRequest) request).getTotalAmount() : financial.getAmount();
            approved &= amount.compareTo(approvalLimit) <= 0;
            if (financial.getMerchantId() != null) {
                merchantId = financial.getMerchantId();
                approved &= merchants.containsKey(merchantId);
            }
        } else {
            TransactionReferenceCode original = (request instanceof ReversalRequest
                    ? ((ReversalRequest) request).getTransactionReferences()
                    : ((CompletionRequest) request).getTransactionReferences()).getTransactionReferenceCode(TRANSACTION_ID);
            TransactionType originalType = original == null ? null : open.get(original.getValue());
            approved &= originalType != null
                    && (type == TransactionType.REVERSAL || originalType == TransactionType.PRE_AUTHORISATION);
            if (approved) {
                open.remove(original.getValue());
            }
        }

        String transactionId = "TX-" + (++lastTransaction);
        if (approved) {
            open.put(transactionId, type);
        }
        Bundle references = new Bundle();
        references.putString(TRANSACTION_ID, transactionId);
        Bundle result = new Bundle();
        result.putString("TRANSACTION_STATUS", (approved ? TransactionStatus.APPROVED : TransactionStatus.DECLINED).name());
        result.putString("MERCHANT_ID", merchantId);
        result.putString("MERCHANT_NAME", merchants.get(merchantId));
        result.putString("TERMINAL_ID", terminalId);
        result.putLong("TIME_STAMP", System.currentTimeMillis());
        result.putBundle("TRANSACTION_REFERENCES", references);
        return result;
    }

    Bundle configuration() {
        Bundle bundle = CallProvider.statusBundle(requestStatus);
        bundle.putString("VENDOR", vendor);
        bundle.putString("VERSION", version);
        bundle.putString("SUPPORTED_CURRENCIES", String.join(",", currencies));
        bundle.putString("DEFAULT_CURRENCY", defaultCurrency);
        bundle.putString("MERCHANT_IDS", String.join(",", merchants.keySet()));
        Bundle merchantNames = new Bundle();
        for (Map.Entry<String, String> merchant : merchants.entrySet()) {
            merchantNames.putString(merchant.getKey(), merchant.getValue());
        }
        bundle.putBundle("MERCHANTS", merchantNames);
        List<String> transactions = new ArrayList<>();
        for (TransactionType type : supportedTransactions) {
            transactions.add(type.name());
        }
        bundle.putString("SUPPORTED_TRANSACTIONS", String.join(",", transactions));
        bundle.putString("APPLICATION_STATE", state.name());
        bundle.putBoolean("INTEGRATION_MODE", integratedMode);
        bundle.putBoolean("ACCESSIBLE_MODE", accessibleMode);
        bundle.putBoolean("EXTRA_PRINT_DATA", combinedReceipt);
        return bundle;
    }
}
