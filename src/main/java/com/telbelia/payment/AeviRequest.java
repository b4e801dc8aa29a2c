package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.BundleWrapper;
import com.telbelia.helpers.StringUtils;
import com.telbelia.printing.model.PrintPayload;

import java.util.EnumSet;

/**
 * Contains all data needed to handle a payment request
 * <p>
 * A payment request encapsulates a request for performing a payment operation
 * and can be converted to an Intent to be sent to the payment service for processing.
 * <p>
 * Each payment request type such as {@link PaymentRequest} extends the abstract
 * {@link AeviRequest} class, which is provided to create the request intent as well as
 * populate the request object from an intent.
 * <p>
 * <b>Sending an Aevi request:</b>
 *
 * <pre>
 * {@code
 *
 * PaymentRequest request = new PaymentRequest(new BigDecimal(99));
 * request.setCurrency(Currency.getInstance(Locale.UK));
 *
 * ...
 *
 * Intent requestIntent = request.createIntent();
 * startActivityForResult(requestIntent, PURCHASE_REQUEST);
 *
 * }
 * </pre>
 * <p>
 * <b>Handling a request in the payment service (simplified use case):</b>
 *
 * <pre>
 * {@code
 *
 * AeviRequest request = AeviRequest.fromIntent(getIntent());
 *
 * if (request.getTransactionType() == TransactionType.PAYMENT) {
 *   PaymentRequest paymentRequest = (PaymentRequest) request;
 *   PaymentResponse paymentResponse = handlePayment(paymentRequest);
 *   paymentResponse.deliverResponse(this);
 * } else if (request.getTransactionType() == TransactionType.REFUND) {
 *     RefundRequest refundRequest = (RefundRequest) request;
 *     RefundResponse refundResponse = handleRefund(refundRequest);
 *     refundResponse.deliverResponse(this);
 * }
 *
 * }
 * </pre>
 */
public abstract class AeviRequest extends BundleWrapper {

    /**
     * The action string is this package's name plus ".REQUEST", e.g. "com.telbelia.payment.REQUEST".
     * createPaymentRequestIntent uses it as the intent action.
     */
    public static final String PACKAGE_NAME = AeviRequest.class.getPackage().getName();
    public static final String REQUEST_ENTRY_POINT = PACKAGE_NAME + ".REQUEST";

    /**
     * Print data is kept in two parts of the request bundle. This key holds a SparseArray of
     * payload bundles, indexed by uid.
     */
    private static final String KEY_PRINT_DATA = AeviRequest.class.getName() + ".printdata";
    /**
     * This key holds a Bundle that maps each position key (see getPositionKey) to the uid of its
     * payload in the print data array.
     */
    private static final String KEY_PRINT_DATA_MAP = AeviRequest.class.getName() + ".printdatamap";

    /**
     * This counter lives only in this object and is never written to the bundle. Every instance
     * starts at 1, including one rebuilt from a bundle, so generateUid skips the uids that the
     * request's print data already holds.
     */
    private int currentPosUid = 1;

    protected enum PrintLayoutPosition {
        HEADER,
        BASKET,
        FOOTER
    }

    private enum RequestOption {
        EMAIL,
        ACCESSIBILE_MODE
    }

    protected AeviRequest() {
    }

    protected AeviRequest(Bundle bundle) {
        super(bundle);
    }

    /**
     * Return the {@link TransactionType} corresponding to this request.
     */
    public abstract TransactionType getTransactionType();

    /**
     * Returns the eMail address for this request.
     */
    public String getEmailAddress() {
        // A blank stored value is returned as null, so callers never see an empty address.
        String emailAddress = BundleHelper.getString(getBundle(), RequestOption.EMAIL);
        return StringUtils.isBlank(emailAddress) ? null : emailAddress;
    }

    /**
     * Set the customer email address so that the receipt can be emailed to the customer.
     * In most aspects the processing is the responsibility of the hosting solution,
     * except for the validation if it looks like a valid email address or not
     *
     * @param emailAddress The email address of the consumer
     * @return this request object
     * @throws IllegalArgumentException if the address didn't pass the validation
     */
    public AeviRequest setEmailAddress(String emailAddress) throws IllegalArgumentException {
        // The isEmpty check must come first, because it also catches null before the matcher is
        // given the string.
        if (TextUtils.isEmpty(emailAddress) || !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            throw new IllegalArgumentException("The parameter contains an invalid eMail address");
        }
        BundleHelper.putString(getBundle(), RequestOption.EMAIL, emailAddress);
        return this;
    }

    /**
     * Set the AccessibleModeSetting
     *
     * @param accessibleMode whether accessible mode is enabled
     * @return this request object
     */
    public AeviRequest setAccessibleMode(boolean accessibleMode) {
        // The flag is stored as the string "true" or "false", not as a bundle boolean.
        BundleHelper.putString(getBundle(), RequestOption.ACCESSIBILE_MODE, String.valueOf(accessibleMode));
        return this;
    }

    /**
     * Returns the accessible mode setting
     */
    public boolean getAccessibleMode() {
        String accessibleMode = BundleHelper.getString(getBundle(), RequestOption.ACCESSIBILE_MODE);
        // If nothing is stored, the result is false. Otherwise only a case-insensitive "true"
        // gives true; any other text gives false.
        return StringUtils.isBlank(accessibleMode) ? false : new Boolean(accessibleMode);
    }

    /**
     * Add print data into the header position on the receipt for the specified receipt
     * (merchant or customer) and payment success/fail status. Multiple header print data may be
     * added for different printouts, but it must not be called more than once with the same receipt
     * type and status.
     *
     * @param receiptTypes   One or more receipt types such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT,
     *                       ReceiptType.ALL etc
     * @param paymentStatuses One or more payment statuses such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE,
     *                        PaymentStatus.ALL etc
     * @param payload        The data to be printed in the header position.
     * @throws IllegalArgumentException If there is no payload, receipt type and/or payment status specified
     * @throws AeviRequestInvalidDataException If it is set more than once with the same receipt type and payment status.
     */
    public void addPrintPayloadForHeader(ReceiptType receiptTypes, PaymentStatus paymentStatuses, PrintPayload payload) {
        addPrintData(payload, receiptTypes, paymentStatuses, PrintLayoutPosition.HEADER);
    }

    /**
     * Add print data into the footer position on the receipt for the specified receipt
     * (merchant or customer) and payment success/fail status. Multiple footer print data may
     * be added for different printouts, but it must not be called more than once with the same
     * receipt type and status.
     *
     * @param receiptTypes   One or more receipt types such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT,
     *                       ReceiptType.ALL etc
     * @param paymentStatuses One or more payment statuses such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE,
     *                        PaymentStatus.ALL etc
     * @param payload        The data to be printed in the footer position.
     * @throws IllegalArgumentException If there is no payload, receipt type and/or payment status specified
     * @throws AeviRequestInvalidDataException If it is set more than once with the same receipt type and payment status.
     */
    public void addPrintPayloadForFooter(ReceiptType receiptTypes, PaymentStatus paymentStatuses, PrintPayload payload) {
        addPrintData(payload, receiptTypes, paymentStatuses, PrintLayoutPosition.FOOTER);
    }

    /**
     * Add print data into the basket position on the receipt for the specified receipt
     * (merchant or customer) and payment success/fail status. Multiple basket print data may
     * be added for different printouts, but it must not be called more than once with the same
     * receipt type and status.
     *
     * @param receiptTypes   One or more receipt types such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT,
     *                       ReceiptType.ALL etc
     * @param paymentStatuses One or more payment statuses such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE,
     *                        PaymentStatus.ALL etc
     * @param payload        The data to be printed in the basket position.
     * @throws IllegalArgumentException If there is no payload, receipt type and/or payment status specified
     * @throws AeviRequestInvalidDataException If it is set more than once with the same receipt type and payment status.
     */
    public void addPrintPayloadForBasket(ReceiptType receiptTypes, PaymentStatus paymentStatuses, PrintPayload payload) {
        addPrintData(payload, receiptTypes, paymentStatuses, PrintLayoutPosition.BASKET);
    }

    /**
     * Checks to see whether there is header print data for the specified receipt type
     * and payment status
     *
     * @param receiptType   A valid receipt type such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT etc
     * @param paymentStatus A valid payment status such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE etc
     * @return true if there is header print data, false if one does not exist
     */
    public boolean hasPrintPayloadForHeader(ReceiptType receiptType, PaymentStatus paymentStatus) {
        return checkForPrintKey(receiptType, paymentStatus, PrintLayoutPosition.HEADER);
    }

    /**
     * Checks to see whether there is footer print data for the specified receipt type
     * and payment status
     *
     * @param receiptType   A valid receipt type such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT etc
     * @param paymentStatus A valid payment status such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE etc
     * @return true if there is footer print data, false if one does not exist
     */
    public boolean hasPrintPayloadForFooter(ReceiptType receiptType, PaymentStatus paymentStatus) {
        return checkForPrintKey(receiptType, paymentStatus, PrintLayoutPosition.FOOTER);
    }

    /**
     * Checks to see whether there is basket print data for the specified receipt type
     * and payment status
     *
     * @param receiptType   A valid receipt type such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT etc
     * @param paymentStatus A valid payment status such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE etc
     * @return true if there is basket print data, false if one does not exist
     */
    public boolean hasPrintPayloadForBasket(ReceiptType receiptType, PaymentStatus paymentStatus) {
        return checkForPrintKey(receiptType, paymentStatus, PrintLayoutPosition.BASKET);
    }

    /**
     * Returns the print payload in the header position for the receipt type
     * and payment status.
     *
     * @param receiptType   A valid receipt type such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT etc
     * @param paymentStatus A valid payment status such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE etc
     * @return A payload containing print data to be printed in the header
     * @throws IllegalArgumentException   If there is no receipt type and/or payment status specified
     * @throws AeviRequestDataMissingException If no payload exists for the header position with the specified
     *                                         receipt type and payment status.
     */
    public PrintPayload getPrintPayloadForHeader(ReceiptType receiptType, PaymentStatus paymentStatus) {
        return getPrintData(receiptType, paymentStatus, PrintLayoutPosition.HEADER);
    }

    /**
     * Returns the print payload in the footer position for the receipt type
     * and payment status.
     *
     * @param receiptType   A valid receipt type such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT etc
     * @param paymentStatus A valid payment status such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE etc
     * @return A payload containing print data to be printed in the footer
     * @throws IllegalArgumentException   If there is no receipt type and/or payment status specified
     * @throws AeviRequestDataMissingException If no payload exists for the footer position with the specified
     *                                         receipt type and payment status.
     */
    public PrintPayload getPrintPayloadForFooter(ReceiptType receiptType, PaymentStatus paymentStatus) {
        return getPrintData(receiptType, paymentStatus, PrintLayoutPosition.FOOTER);
    }

    /**
     * Returns the print payload in the basket position for the receipt type
     * and payment status.
     *
     * @param receiptType   A valid receipt type such as ReceiptType.CUSTOMER, ReceiptType.MERCHANT etc
     * @param paymentStatus A valid payment status such as PaymentStatus.SUCCESS, PaymentStatus.FAILURE etc
     * @return A payload containing print data to be printed in the basket
     * @throws IllegalArgumentException   If there is no receipt type and/or payment status specified
     * @throws AeviRequestDataMissingException If no payload exists for the basket position with the specified
     *                                         receipt type and payment status.
     */
    public PrintPayload getPrintPayloadForBasket(ReceiptType receiptType, PaymentStatus paymentStatus) {
        return getPrintData(receiptType, paymentStatus, PrintLayoutPosition.BASKET);
    }

    /**
     * No null checks here, so a null argument fails while the key is built. ALL is not expanded,
     * and stored keys never contain ALL, so passing ALL always returns false.
     */
    protected boolean checkForPrintKey(ReceiptType receiptType, PaymentStatus paymentStatus, PrintLayoutPosition position) {
        Bundle b = getBundle();
        // If no print data was ever added, this is a fresh empty Bundle and the lookup returns
        // false.
        Bundle printDataMap = getPrintDataMap(b);
        String positionKey = getPositionKey(receiptType, paymentStatus, position);
        return printDataMap.containsKey(positionKey);
    }

    /**
     * A payload is returned only when the map has the key and the array holds its uid. Otherwise
     * AeviRequestDataMissingException is thrown.
     */
    protected PrintPayload getPrintData(ReceiptType receiptType, PaymentStatus paymentStatus, PrintLayoutPosition position) {
        if (receiptType == null) {
            throw new IllegalArgumentException("Receipt type must not be null");
        }
        if (paymentStatus == null) {
            throw new IllegalArgumentException("Payment type must not be null");
        }
        if (position == null) {
            throw new IllegalArgumentException("Print position must not be null");
        }

        Bundle b = getBundle();
        Bundle printDataMap = getPrintDataMap(b);
        String positionKey = getPositionKey(receiptType, paymentStatus, position);
        if (printDataMap.containsKey(positionKey)) {
            SparseArray<Bundle> printDataList = getPrintData(b);
            int printDataRef = printDataMap.getInt(positionKey);
            if (printDataList.indexOfKey(printDataRef) >= 0) {
                Bundle printDataBundle = printDataList.get(printDataRef);
                // The stored bundle is wrapped in a new PrintPayload on each call.
                return new PrintPayload(printDataBundle);
            }
        }

        throw new AeviRequestDataMissingException("Print data not found in request");
    }

    /**
     * ALL for receipt type or payment status expands to several position keys. All of them point
     * to one uid, so the payload is stored once.
     */
    protected void addPrintData(PrintPayload printData, ReceiptType receiptType, PaymentStatus paymentStatus, PrintLayoutPosition position) {
        if (printData == null) {
            throw new IllegalArgumentException("Print payload data cannot be null");
        }
        if (receiptType == null) {
            throw new IllegalArgumentException("Receipt types must not be null");
        }
        if (paymentStatus == null) {
            throw new IllegalArgumentException("Payment types must not be null");
        }
        if (position == null) {
            throw new IllegalArgumentException("Print position must not be null");
        }

        Bundle b = getBundle();
        Bundle printDataMap = getPrintDataMap(b);
        String[] positionKeys = getPositionKeys(receiptType, paymentStatus, position);

        // Every expanded key is checked before anything is written. A clash on any one key throws
        // and leaves the bundle unchanged.
        if (hasExistingData(positionKeys, printDataMap)) {
            throw new AeviRequestInvalidDataException("Attempt to set print data into the same location more than once");
        }

        SparseArray<Bundle> printDataList = getPrintData(b);
        // One uid is shared by all expanded keys. For example, ALL receipts with SUCCESS makes two
        // keys, both mapped to the same uid.
        int uid = generateUid();
        for (String pkey : positionKeys) {
            printDataMap.putInt(pkey, uid);
        }
        // The map is written back because getPrintDataMap returns a new Bundle, not yet in the
        // request, when none exists.
        b.putBundle(KEY_PRINT_DATA_MAP, printDataMap);

        Bundle printBundle = printData.getBundle();
        printDataList.put(uid, printBundle);
        // The array is written back for the same reason: on the first add it is new and not yet
        // stored.
        b.putSparseParcelableArray(KEY_PRINT_DATA, printDataList);
    }

    /**
     * If the key is absent, this returns a new empty array that is not put into the bundle.
     * Callers that change it must store it themselves.
     */
    protected SparseArray<Bundle> getPrintData(Bundle b) {
        SparseArray<Bundle> printDataList = null;
        if (!b.containsKey(KEY_PRINT_DATA)) {
            printDataList = new SparseArray<>();
        } else {
            printDataList = b.getSparseParcelableArray(KEY_PRINT_DATA);
        }
        return printDataList;
    }

    /**
     * If the key is absent, this returns a new empty Bundle that is not put into the bundle.
     * Callers that change it must store it themselves.
     */
    protected Bundle getPrintDataMap(Bundle b) {
        Bundle printDataMap = null;
        if (!b.containsKey(KEY_PRINT_DATA_MAP)) {
            printDataMap = new Bundle();
        } else {
            printDataMap = b.getBundle(KEY_PRINT_DATA_MAP);
        }
        return printDataMap;
    }

    /**
     * Returns true if any one of the keys is already present. A partial overlap counts as existing
     * data.
     */
    protected boolean hasExistingData(String[] positionKeys, Bundle printDataMap) {
        for (String pkey : positionKeys) {
            if (printDataMap.containsKey(pkey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first uid from the counter on that the request's print data does not hold yet.
     */
    protected int generateUid() {
        SparseArray<Bundle> printDataList = getPrintData(getBundle());
        while (printDataList.indexOfKey(currentPosUid) >= 0) {
            currentPosUid++;
        }
        return currentPosUid++;
    }

    /**
     * Only ALL is expanded, to CUSTOMER and MERCHANT or to SUCCESS and FAILURE. ALL with ALL gives
     * 2 × 2 = 4 keys. A single type with a single status gives 1 key.
     */
    protected String[] getPositionKeys(ReceiptType receiptType, PaymentStatus paymentStatus, PrintLayoutPosition position) {
        EnumSet<ReceiptType> receiptTypes = EnumSet.noneOf(ReceiptType.class);
        if (receiptType == ReceiptType.ALL) {
            receiptTypes = EnumSet.of(ReceiptType.CUSTOMER, ReceiptType.MERCHANT);
        } else {
            receiptTypes.add(receiptType);
        }

        EnumSet<PaymentStatus> paymentStatuses = EnumSet.noneOf(PaymentStatus.class);
        if (paymentStatus == PaymentStatus.ALL) {
            paymentStatuses = EnumSet.of(PaymentStatus.SUCCESS, PaymentStatus.FAILURE);
        } else {
            paymentStatuses.add(paymentStatus);
        }

        int arrayLen = receiptTypes.size() * paymentStatuses.size();
        String[] keys = new String[arrayLen];
        int count = 0;
        for (ReceiptType type : receiptTypes) {
            for (PaymentStatus status : paymentStatuses) {
                keys[count++] = getPositionKey(type, status, position);
            }
        }
        return keys;
    }

    /**
     * The key has the form position_type_status, e.g. FOOTER_MERCHANT_FAILURE.
     */
    protected String getPositionKey(ReceiptType type, PaymentStatus status, PrintLayoutPosition position) {
        return position.name() + "_" + type.name() + "_" + status.name();
    }

    /**
     * Create an intent with this request data added and wrapped
     * into the bundle extras
     *
     * @return ready-to-send intent with the request data
     */
    public Intent createIntent() {
        // The action is set first. The request bundle is then added as an extra.
        Intent intent = createPaymentRequestIntent();
        addToIntent(intent);
        return intent;
    }

    /**
     * Adds this request to an intent ready for sending.
     *
     * @param intent the intent to add this request data to
     */
    public void addToIntent(Intent intent) {
        // The extra key is the runtime class's full name. This is the name fromIntent and each
        // subclass's fromIntent look up.
        intent.putExtra(getClass().getName(), getBundle());
    }

    /**
     * Build the request from the intent. Returns the request data created from the intent.
     *
     * @param intent The intent containing the request data
     * @return instance filled with the data from the intent
     * @throws AeviRequestDataMissingException if no request data could be found inside the intent
     */
    public static AeviRequest fromIntent(Intent intent) {

        // The checks run in a fixed order, and the first matching extra wins. A request class not
        // listed here is never recognised and ends in AeviRequestDataMissingException.
        if (intent == null) {
            throw new IllegalArgumentException("intent must not be null");
        }

        if (intent.hasExtra(PaymentRequest.class.getName())) {
            return PaymentRequest.fromIntent(intent);
        } else if (intent.hasExtra(RefundRequest.class.getName())) {
            return RefundRequest.fromIntent(intent);
        } else if (intent.hasExtra(MoToPaymentRequest.class.getName())) {
            return MoToPaymentRequest.fromIntent(intent);
        } else if (intent.hasExtra(MoToRefundRequest.class.getName())) {
            return MoToRefundRequest.fromIntent(intent);
        } else if (intent.hasExtra(ReversalRequest.class.getName())) {
            return ReversalRequest.fromIntent(intent);
        } else if (intent.hasExtra(PreAuthorisationRequest.class.getName())) {
            return PreAuthorisationRequest.fromIntent(intent);
        } else if (intent.hasExtra(CompletionRequest.class.getName())) {
            return CompletionRequest.fromIntent(intent);
        } else if (intent.hasExtra(DepositRequest.class.getName())) {
            return DepositRequest.fromIntent(intent);
        } else if (intent.hasExtra(TokenRequest.class.getName())) {
            return TokenRequest.fromIntent(intent);
        } else {
            throw new AeviRequestDataMissingException("No known request type found.");
        }

    }

    /**
     * Create the basic intent necessary to send it to
     * the payment service.
     *
     * @return configured intent for the payment service
     */
    public static Intent createPaymentRequestIntent() {
        // Only the action is set. No component or package is given.
        return new Intent(REQUEST_ENTRY_POINT);
    }


}
