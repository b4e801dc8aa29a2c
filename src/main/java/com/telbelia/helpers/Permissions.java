package com.telbelia.helpers;

import com.telbelia.authentication.AuthenticationRequest;
import com.telbelia.crashlog.CrashLogService;
import com.telbelia.helpers.services.AeviService;
import com.telbelia.led.LedService;
import com.telbelia.magstripe.MagStripeService;
import com.telbelia.mail.MailService;
import com.telbelia.preferences.SharedPreferencesService;
import com.telbelia.printing.PrintService;
import com.telbelia.smartcard.SmartCardService;
import com.telbelia.systembar.SystemBarService;
import com.telbelia.transactionlog.TransactionLogService;

public final class Permissions {

    private Permissions() {

    }

    /**
     * Every permission name below is this prefix plus a suffix, e.g.
     * "com.telbelia.permission.PRINT_SERVICE". Changing the prefix changes all of them.
     */
    final static String BASENAME = "com.telbelia.permission.";

    /**
     * This is the same string as ServicesGroup.CONFIGURATION.
     */
    public final static String CONFIGURATION = BASENAME + "CONFIGURATION";

    /**
     * Permission names for the device services. getPermission maps service classes onto them.
     */
    public static class ServicesGroup {

        /**
         * Request authentication such as password
         */
        public static final String AUTHENTICATION_REQUEST = BASENAME + "AUTHENTICATION_REQUEST";

        /**
         * Service for updating settings of other apps
         */
        public static final String CONFIGURATION = BASENAME + "CONFIGURATION";

        /**
         * Service for logging errors, warnings and info
         */
        public static final String CRASH_LOG = BASENAME + "CRASH_LOG_SERVICE";

        /**
         * Service for reading magnetic stripe cards
         */
        public static final String MAG_STRIPE_SERVICE = BASENAME + "MAG_STRIPE_SERVICE";

        /**
         * Service for printing
         */
        public static final String PRINTING = BASENAME + "PRINT_SERVICE";

        /**
         * Retrieve shared preferences
         */
        public static final String SHARED_PREFERENCES_SERVICE = BASENAME + "SHARED_PREFERENCES_SERVICE";

        /**
         * Access smart cards
         */
        public static final String SMART_CARD_SERVICE = BASENAME + "SMART_CARD_SERVICE";

        /**
         * Use transaction logging
         */
        public static final String TRANSACTION_LOG = BASENAME + "TRANSACTION_LOG_SERVICE";

        /**
         * Use system bar service.
         */
        public static final String SYSTEM_BAR_SERVICE = BASENAME + "SYSTEM_BAR_SERVICE";

        /**
         * Use mail service for sending mails.
         */
        public static final String MAIL_SERVICE = BASENAME + "MAIL_SERVICE";

        /**
         * Service for controlling LEDs.
         */
        public static final String LED_SERVICE = BASENAME + "LED_SERVICE";


        /**
         * Returns the permission a service class requires. Classes are matched by exact equality,
         * so a subclass of a listed service gets null. A null argument throws NullPointerException
         * at the first equals call. CONFIGURATION is never returned, because no class maps to it.
         */
        public static String getPermission(Class<? extends AeviService> serviceClass) {

            if (serviceClass.equals(PrintService.class)) {
                return PRINTING;
            } else if (serviceClass.equals(CrashLogService.class)) {
                return CRASH_LOG;
            } else if (serviceClass.equals(TransactionLogService.class)) {
                return TRANSACTION_LOG;
            } else if (serviceClass.equals(SharedPreferencesService.class)) {
                return SHARED_PREFERENCES_SERVICE;
            } else if (serviceClass.equals(AuthenticationRequest.class)) {
                return AUTHENTICATION_REQUEST;
            } else if (serviceClass.equals(MagStripeService.class)) {
                return MAG_STRIPE_SERVICE;
            } else if (serviceClass.equals(SmartCardService.class)) {
                return SMART_CARD_SERVICE;
            } else if (serviceClass.equals(SystemBarService.class)) {
                return SYSTEM_BAR_SERVICE;
            } else if (serviceClass.equals(MailService.class)) {
                return MAIL_SERVICE;
            } else if (serviceClass.equals(LedService.class)) {
                return LED_SERVICE;
            }

            // Any class not listed above gets null, so callers must handle a missing mapping.
            return null;
        }
    }

    /**
     * One permission per payment request type, plus CARD_TYPE. getPermission never returns any of
     * these.
     */
    public static class PaymentGroup {

        /**
         * Permission for purchase requests
         */
        public final static String PAYMENT = BASENAME + "PAYMENT_REQUEST";

        /**
         * Permission for refund requests
         */
        public final static String REFUND = BASENAME + "REFUND_REQUEST";

        /**
         * Permission for deposit requests
         */
        public final static String DEPOSIT = BASENAME + "DEPOSIT_REQUEST";

        /**
         * Permission for token requests
         */
        public final static String TOKEN = BASENAME + "TOKEN_REQUEST";

        /**
         * Permission for moto payment requests
         */
        public final static String MOTO_PAYMENT = BASENAME + "MOTO_PAYMENT_REQUEST";

        /**
         * Permission for moto refund requests
         */
        public final static String MOTO_REFUND = BASENAME + "MOTO_REFUND_REQUEST";

        /**
         * Permission for reversal requests
         */
        public final static String REVERSAL = BASENAME + "REVERSAL_REQUEST";

        /**
         * Permission for preauthorisation requests
         */
        public final static String PRE_AUTHORISATION = BASENAME + "PRE_AUTHORISATION_REQUEST";

        /**
         * Permission for completion requests
         */
        public final static String COMPLETION = BASENAME + "COMPLETION_REQUEST";

        /**
         * Permission to access the card type
         */
        public final static String CARD_TYPE = BASENAME + "CARD_TYPE";
    }
}
