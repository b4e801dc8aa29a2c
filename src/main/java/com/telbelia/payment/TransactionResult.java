package com.telbelia.payment;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.BundleWrapper;

import java.util.Date;

/**
 * The transaction response as a base for specialised responses.
 */
public class TransactionResult extends BundleWrapper {

    /**
     * Defines the common options available in a response.
     */
    protected enum ResultOption {

        /**
         * The listed defaults are what the getters below return when a key is missing.
         */
        TRANSACTION_STATUS,           //  com.telbelia.payment.TransactionStatus             default - CANCELLED
        TRANSACTION_ERROR_CODE,       //  com.telbelia.payment.TransactionErrorCode          default - UNDEFINED
        MERCHANT_ID,                  //  String
        MERCHANT_NAME,                //  String
        TERMINAL_ID,                  //  String
        /**
         * Stored as epoch milliseconds.
         */
        TIME_STAMP,                   //  long (milliseconds, converted to java.util.Date)
        TRANSACTION_REFERENCES,       //  bundle(com.telbelia.payment.TransactionReferences) default - null
    }

    /**
     * Hidden constructor, with a default bundle.
     *
     * @param transactionBundle The base transaction bundle.
     */
    protected TransactionResult(Bundle transactionBundle) {
        super(transactionBundle);
    }

    /**
     * Hidden constructor when no transaction result exists yet.
     */
    protected TransactionResult() {
        super();
    }

    /**
     * This will describe the status after finishing the transaction.
     * If no status is given, this will default to CANCELLED.
     *
     * @return The status.
     */
    public TransactionStatus getTransactionStatus() {
        // A missing status reads as CANCELLED, so an empty result is treated as a cancelled
        // transaction.
        return BundleHelper.get(getBundle(), ResultOption.TRANSACTION_STATUS, TransactionStatus.class, TransactionStatus.CANCELLED);
    }

    /**
     * This will describe error information as a generic transaction error code.
     * If no status is given, this will default to UNDEFINED.
     *
     * @return The error code.
     */
    public TransactionErrorCode getTransactionErrorCode() {
        // A missing error code reads as UNDEFINED, never null.
        return BundleHelper.get(getBundle(), ResultOption.TRANSACTION_ERROR_CODE, TransactionErrorCode.class, TransactionErrorCode.UNDEFINED);
    }

    /**
     * Merchant id used during transaction.
     * May be null
     *
     * @return The merchant id.
     */
    public String getMerchantId() {
        return BundleHelper.getString(getBundle(), ResultOption.MERCHANT_ID);
    }

    /**
     * Terminal ID used during transaction.
     * May be null
     *
     * @return the terminal id
     */
    public String getTerminalId() {
        return BundleHelper.getString(getBundle(), ResultOption.TERMINAL_ID);
    }

    /**
     * The date and time stamp of the transaction.
     *
     * @return The date stamp.
     */
    public Date getTimeStamp() {
        // Uses name() while other keys use toString(). Both give the constant name, because this
        // enum does not override toString. A missing key reads as 0, which becomes the epoch start
        // rather than null.
        long date = getBundle().getLong(ResultOption.TIME_STAMP.name());
        return new Date(date);
    }

    /**
     * This collection contains various reference codes that may be required for later transaction reversal.
     *
     * @return The bundle of transaction codes.
     */
    public TransactionReferences getTransactionReferences() {
        // Missing references give an empty collection, not null.
        Bundle transactionCodes = getBundle().getBundle(ResultOption.TRANSACTION_REFERENCES.toString());
        return TransactionReferences.fromBundle(transactionCodes);
    }

    /**
     * Extract the result from the intent.
     *
     * @param intent The intent.
     * @return An instance of the result object.
     * @throws AeviRequestDataMissingException when there is no response object
     */
    public static TransactionResult fromIntent(Intent intent) throws AeviRequestDataMissingException {
        // Looks the bundle up under this class's fully qualified name, which the sender must use
        // as well.
        return new TransactionResult(BundleHelper.bundleFromIntent(intent, TransactionResult.class.getName()));
    }

}
