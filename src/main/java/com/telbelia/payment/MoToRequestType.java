/*
 * Values for the origin of a mail or telephone order, with NONE for neither.
 */
package com.telbelia.payment;

/**
 * How a mail or telephone order reached the merchant.
 */
public enum MoToRequestType {
    NONE,
    MAIL_ORDER,
    TELEPHONE_ORDER
}
