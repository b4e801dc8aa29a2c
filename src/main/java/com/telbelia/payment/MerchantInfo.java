/*
 * Immutable pair of a merchant's id and name; both are stored as given, with no null or blank
 * check.
 */
package com.telbelia.payment;

/**
 * A merchant configured in the payment application: its id and its name.
 */
public class MerchantInfo {

    private final String merchantId;
    private final String name;

    public MerchantInfo(String merchantId, String name) {
        this.merchantId = merchantId;
        this.name = name;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }
}
