package com.telbelia.magstripe;

/**
 * Possible errors when swiping a card
 * <p>
 * CANNOT_CLAIM_INTERFACE: the selected device reader cannot be used
 * MAG_STRIPE_HAS_NO_DATA: no data could be read from the card
 * MAG_STRIPE_READER_NOT_FOUND: no reader attached to the device
 * MAG_STRIPE_FORBIDDEN: app doesnt have rights to access a mag stripe reader
 * UNEXPECTED: an unexpected error occurs
 */
public final class MagStripeError {

    /**
     * Plain int codes received by OnSwipeCallback.onFailure from the remote side. Numbering starts
     * at 1, so 0 is no code.
     */
    public static final int CANNOT_CLAIM_INTERFACE = 1;
    public static final int MAG_STRIPE_HAS_NO_DATA = 2;
    public static final int MAG_STRIPE_READER_NOT_FOUND = 3;
    public static final int MAG_STRIPE_FORBIDDEN = 4;
    public static final int UNEXPECTED = 5;


    // Prevent instantiation
    private MagStripeError() {
    }
}
