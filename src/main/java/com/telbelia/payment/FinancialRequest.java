package com.telbelia.payment;

import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.StringUtils;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Base class of the financial requests, such as e.g a {@link PaymentRequest}
 */
public abstract class FinancialRequest extends AeviRequest {

    /**
     * Request options
     */
    private enum RequestOption {
        AMOUNT,
        CURRENCY,
        MERCHANT_ID,
        ACCOUNT_TYPES,
        CARD_ENTRY_TYPES,
        CARD_TYPES,
        REFERENCE_NUMBERS
    }


    /**
     * Create a FinancialRequest from its backing bundle.
     * <p>
     */
    protected FinancialRequest(Bundle bundle) {
        super(bundle);
    }

    /**
     * Create a FinancialRequest instance.
     * <p>
     * No currency is set unless one is specified using {@link #setCurrency(Currency)}.
     *
     * @param amount The amount.
     */
    protected FinancialRequest(BigDecimal amount) {
        // setAmount runs inside the superclass constructor. The instanceof TokenRequest check
        // still sees the subclass, so the zero-amount rule applies from construction.
        this.setAmount(amount);
    }

    /**
     * Get the currency corresponding to the amount.
     *
     * @return The currency, or null if none is set
     */
    public Currency getCurrency() {
        String currencyCode = BundleHelper.getString(getBundle(), RequestOption.CURRENCY);
        // Currency.getInstance throws IllegalArgumentException if the stored code is not a known
        // currency code.
        return StringUtils.isBlank(currencyCode) ? null : Currency.getInstance(currencyCode);
    }

    /**
     * Set the currency explicitly.
     *
     * @param currency The currency to set
     * @return for chaining
     * @throws IllegalArgumentException if currency is null
     */
    public FinancialRequest setCurrency(Currency currency) {
        if (currency == null) {
            throw new IllegalArgumentException("Currency cannot be set to null");
        }
        // Only the currency code string is stored. getCurrency rebuilds the Currency from it.
        BundleHelper.putString(getBundle(), RequestOption.CURRENCY, currency.getCurrencyCode());
        return this;
    }

    /**
     * Get amount.
     *
     * @return The amount.
     */
    public BigDecimal getAmount() {
        return BundleHelper.getAmount(getBundle(), RequestOption.AMOUNT);
    }

    /**
     * Set the amount explicitly.
     *
     * @param amount The amount to set.
     * @return for chaining
     * @throws com.telbelia.payment.InvalidAmountException if amount is null or negative (or zero)
     */
    public FinancialRequest setAmount(BigDecimal amount) {
        if (amount == null) {
            throw new InvalidAmountException("Amount may not be null.");
        }
        // Only TokenRequest accepts zero. Every other request needs a strictly positive amount, so
        // 0 and 0.00 are both rejected.
        if (this instanceof TokenRequest) {
            if (amount.doubleValue() < 0) {
                throw new InvalidAmountException("Amount must be zero or a positive number.");
            }
        } else {
            if (amount.doubleValue() <= 0) {
                throw new InvalidAmountException("Amount must be a positive number.");
            }
        }
        // Validation happens first, so a rejected amount leaves any earlier amount in place.
        BundleHelper.putAmount(getBundle(), RequestOption.AMOUNT, amount);
        return this;
    }

    /**
     * Set the merchant id to process the payment with
     *
     * @param merchantId Merchant id alias which returns merchant id
     * @return for chaining
     */
    public FinancialRequest setMerchantId(String merchantId) {
        BundleHelper.putString(getBundle(), RequestOption.MERCHANT_ID, merchantId);
        return this;
    }

    /**
     * Get the merchant id to process the payment with
     *
     * @return merchant Id
     */
    public String getMerchantId() {
        // This returns null when no merchant id was set.
        return BundleHelper.getString(getBundle(), RequestOption.MERCHANT_ID, null);
    }

    /**
     * Set the AccountTypes that will be accepted by the payment
     *
     * @param accountTypes Account Types To Accept
     * @return for chaining
     * @throws IllegalArgumentException if one of the entries in accountTypes is invalid - e.g AccountType.UNDEFINED
     */
    public FinancialRequest setAcceptedAccountTypes(AccountType... accountTypes) throws IllegalArgumentException {
        // All entries are checked before any write, so a rejected call leaves the previous list
        // unchanged. Empty varargs stores an empty array.
        for (AccountType accountType : accountTypes) {
            if (accountType == AccountType.UNDEFINED) {
                throw new IllegalArgumentException("Invalid Account Type: " + accountType.toString());
            }
        }

        String[] accountTypesStr = new String[accountTypes.length];
        for (int i = 0; i < accountTypes.length; i++) {
            // Types are stored with toString and read back with valueOf. The two match only while
            // toString returns the constant name.
            accountTypesStr[i] = accountTypes[i].toString();
        }

        getBundle().putStringArray(RequestOption.ACCOUNT_TYPES.toString(), accountTypesStr);
        return this;
    }

    /**
     * Get the AccountTypes that will be accepted by the payment
     *
     * @return accountTypes Array of Account Types To Accept
     */
    public AccountType[] getAcceptedAccountTypes() {
        String[] accountTypesStr = getBundle().getStringArray(RequestOption.ACCOUNT_TYPES.toString());

        // If nothing is stored, this returns an empty array, never null.
        AccountType[] accountTypes = new AccountType[0];
        if (accountTypesStr != null && accountTypesStr.length > 0) {
            accountTypes = new AccountType[accountTypesStr.length];
            for (int i = 0; i < accountTypesStr.length; i++) {
                // valueOf throws IllegalArgumentException if a stored string names no constant.
                accountTypes[i] = AccountType.valueOf(accountTypesStr[i]);
            }
        }

        return accountTypes;
    }

    /**
     * Set the CardTypes that will be accepted by the payment
     *
     * @param cardTypes Card Types To Accept
     * @return for chaining
     * @throws IllegalArgumentException if one of the entries in cardTypes is invalid - e.g. CardType.UNDEFINED
     */
    public FinancialRequest setAcceptedCardTypes(CardType... cardTypes) throws IllegalArgumentException {
        // All entries are checked before any write, so a rejected call leaves the previous list
        // unchanged.
        for (CardType cardType : cardTypes) {
            if (cardType == CardType.UNDEFINED) {
                throw new IllegalArgumentException("Invalid Card Type: " + cardType.toString());
            }
        }

        String[] cardTypesStr = new String[cardTypes.length];
        for (int i = 0; i < cardTypes.length; i++) {
            cardTypesStr[i] = cardTypes[i].toString();
        }

        getBundle().putStringArray(RequestOption.CARD_TYPES.toString(), cardTypesStr);
        return this;
    }

    /**
     * Get the CardTypes that will be accepted by the payment
     *
     * @return cardTypes Array of Card Types To Accept
     */
    public CardType[] getAcceptedCardTypes() {
        String[] cardTypesStr = getBundle().getStringArray(RequestOption.CARD_TYPES.toString());

        // If nothing is stored, this returns an empty array, never null. Unknown strings make
        // valueOf throw.
        CardType[] cardTypes = new CardType[0];
        if (cardTypesStr != null && cardTypesStr.length > 0) {
            cardTypes = new CardType[cardTypesStr.length];
            for (int i = 0; i < cardTypesStr.length; i++) {
                cardTypes[i] = CardType.valueOf(cardTypesStr[i]);
            }
        }

        return cardTypes;
    }


    /**
     * Set the CardEntryTypes that will be accepted by the payment
     *
     * @param cardEntryTypes Card Entry Types To Accept
     * @return for chaining
     * @throws IllegalArgumentException if one of the entries in cardEntryTypes is invalid - e.g. CardEntryType.UNDEFINED
     */
    public FinancialRequest setAcceptedCardEntryTypes(CardEntryType... cardEntryTypes) throws IllegalArgumentException {
        // All entries are checked before any write, so a rejected call leaves the previous list
        // unchanged.
        for (CardEntryType cardEntryType : cardEntryTypes) {
            if (cardEntryType == CardEntryType.UNDEFINED) {
                throw new IllegalArgumentException("Invalid Card Entry Type: " + cardEntryType.toString());
            }
        }
        String[] cardEntryTypesStr = new String[cardEntryTypes.length];
        for (int i = 0; i < cardEntryTypes.length; i++) {
            cardEntryTypesStr[i] = cardEntryTypes[i].toString();
        }

        getBundle().putStringArray(RequestOption.CARD_ENTRY_TYPES.toString(), cardEntryTypesStr);
        return this;
    }

    /**
     * Get the CardEntryTypes that will be accepted by the payment
     *
     * @return cardEntryTypes Array of Card Entry Types To Accept
     */
    public CardEntryType[] getAcceptedCardEntryTypes() {
        String[] cardEntryTypesStr = getBundle().getStringArray(RequestOption.CARD_ENTRY_TYPES.toString());

        // If nothing is stored, this returns an empty array, never null. Unknown strings make
        // valueOf throw.
        CardEntryType[] cardEntryTypes = new CardEntryType[0];
        if (cardEntryTypesStr != null && cardEntryTypesStr.length > 0) {
            cardEntryTypes = new CardEntryType[cardEntryTypesStr.length];
            for (int i = 0; i < cardEntryTypesStr.length; i++) {
                cardEntryTypes[i] = CardEntryType.valueOf(cardEntryTypesStr[i]);
            }
        }

        return cardEntryTypes;
    }

    /**
     * Get the extra reference numbers, manually added via {@link #setExtraReference(String, String)}.
     *
     * @return The extra reference numbers (if any)
     */
    public TransactionReferences getExtraReferences() {
        Bundle referenceBundle = getBundle().getBundle(RequestOption.REFERENCE_NUMBERS.toString());
        return TransactionReferences.fromBundle(referenceBundle);
    }

    /**
     * Any additional reference number to be included in the request.
     *
     * @param key   The name for the reference, cannot be null. For example "Customer PO No" or "PPI".
     * @param value The value of the reference, cannot be null.
     * @return for chaining
     */
    public FinancialRequest setExtraReference(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Transaction Reference Name must not be null");
        }
        if (value == null) {
            throw new IllegalArgumentException("Transaction Reference Value must not be null");
        }

        // New references are merged into any existing ones. Reusing a key replaces its earlier
        // value.
        Bundle referenceBundle = getBundle().getBundle(RequestOption.REFERENCE_NUMBERS.toString());
        if (referenceBundle == null) {
            referenceBundle = new Bundle();
        }

        referenceBundle.putString(key, value);
        // The bundle is put back because on the first call it is new and not yet stored in the
        // request.
        getBundle().putBundle(RequestOption.REFERENCE_NUMBERS.toString(), referenceBundle);
        return this;
    }

}
