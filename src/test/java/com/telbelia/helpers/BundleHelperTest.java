/*
 * Checks BundleHelper's conversions between values and bundle entries keyed by an enum constant's
 * name: amounts with at most two decimals, enums stored by name, string arrays stored as one
 * comma-joined string, and reading a bundle from an intent extra with the message for each
 * failure.
 */
package com.telbelia.helpers;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.payment.AeviRequestDataMissingException;
import com.telbelia.payment.InvalidAmountException;
import com.telbelia.payment.TransactionStatus;
import com.telbelia.payment.TransactionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class BundleHelperTest {

    /**
     * Local enum whose constant names become the bundle keys, so LIST is stored under "LIST".
     */
    private enum Key { AMOUNT, STATUS, LIST }

    @Test
    public void amountsKeepTheirScaleUpToCents() {
        Bundle bundle = new Bundle();
        BundleHelper.putAmount(bundle, Key.AMOUNT, new BigDecimal("1.50"));

        assertEquals(new BigDecimal("1.50"), BundleHelper.getAmount(bundle, Key.AMOUNT));
        // A missing amount reads as zero with two decimals, not as null.
        assertEquals(new BigDecimal("0.00"), BundleHelper.getAmount(new Bundle(), Key.AMOUNT));
        // Three decimal places are refused with InvalidAmountException, and the 1.50 stored
        // earlier is left untouched, as the next line checks.
        assertThrows(InvalidAmountException.class, () -> BundleHelper.putAmount(bundle, Key.AMOUNT, new BigDecimal("1.500")));
        assertEquals(new BigDecimal("1.50"), BundleHelper.getAmount(bundle, Key.AMOUNT));
    }

    @Test
    public void anUnknownEnumNameReadsAsTheDefault() {
        Bundle bundle = new Bundle();
        // Stores a TransactionType name under STATUS; reading it as TransactionStatus finds no
        // constant REFUND and falls back to the default passed in.
        BundleHelper.put(bundle, Key.STATUS, TransactionType.REFUND);

        assertEquals(TransactionStatus.CANCELLED,
                BundleHelper.get(bundle, Key.STATUS, TransactionStatus.class, TransactionStatus.CANCELLED));
        assertEquals(TransactionType.REFUND, BundleHelper.get(bundle, Key.STATUS, TransactionType.class, null));
    }

    @Test
    public void stringArraysAreStoredJoined() {
        Bundle bundle = new Bundle();
        BundleHelper.putStringArray(bundle, Key.LIST, new String[]{"a", "b"});
        assertEquals("a,b", bundle.getString("LIST"));
        assertArrayEquals(new String[]{"a", "b"}, BundleHelper.getStringArray(bundle, Key.LIST));

        // An empty array and a key that is missing both read back as an empty array, not null.
        BundleHelper.putStringArray(bundle, Key.LIST, new String[0]);
        assertArrayEquals(new String[0], BundleHelper.getStringArray(bundle, Key.LIST));
        assertArrayEquals(new String[0], BundleHelper.getStringArray(new Bundle(), Key.LIST));
    }

    @Test
    public void anIntentMustCarryTheBundle() {
        // This intent has extras but none under the wanted name, which gives a different message
        // than an intent with no extras at all.
        Intent other = new Intent().putExtra("other", new Bundle());

        AeviRequestDataMissingException missing = assertThrows(AeviRequestDataMissingException.class,
                () -> BundleHelper.bundleFromIntent(other, "wanted"));
        assertEquals(BundleHelper.INTENT_DOES_NOT_CONTAIN_EXPECTED_EXTRA_DATA, missing.getMessage());
        assertEquals(BundleHelper.INTENT_DOES_NOT_HAVE_EXTRAS, assertThrows(AeviRequestDataMissingException.class,
                () -> BundleHelper.bundleFromIntent(new Intent(), "wanted")).getMessage());
        // A null extra name is refused with IllegalArgumentException rather than a missing-data
        // error.
        assertThrows(IllegalArgumentException.class, () -> BundleHelper.bundleFromIntent(other, null));
    }
}
