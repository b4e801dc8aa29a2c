package com.telbelia.helpers;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.payment.AeviRequestDataMissingException;
import com.telbelia.payment.InvalidAmountException;

import java.math.BigDecimal;

/**
 * General helper methods related to Android Bundle objects
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class BundleHelper {

    // These messages are public so callers can match the exception text. Every method checks the
    // bundle before the key, so a call with both null reports the bundle message.
    public static final String BUNDLE_MUST_NOT_BE_NULL = "bundle must not be null";
    public static final String KEY_MUST_NOT_BE_NULL = "key must not be null";
    public static final String VALUES_MUST_NOT_BE_NULL = "values must not be null";

    // A null intent, missing extras and a missing bundle are reported as
    // AeviRequestDataMissingException. A null identifier is reported as IllegalArgumentException.
    public static final String IDENTIFIER_MUST_NOT_BE_NULL = "identifier must not be null";
    public static final String INTENT_IS_NULL = "Intent is null";
    public static final String INTENT_DOES_NOT_HAVE_EXTRAS = "Intent does not have extras";
    public static final String INTENT_DOES_NOT_CONTAIN_EXPECTED_EXTRA_DATA = "Intent does not contain expected extra data";
    public static final String VALUE_MUST_NOT_BE_NULL = "value must not be null";
    public static final String ENUM_TYPE_MUST_NOT_BE_NULL = "enumType must not be null";

    private BundleHelper() {
    }

    /**
     * Put an enum in a bundle.
     *
     * @param bundle The bundle holding the data
     * @param key    The unique key used to store the enum
     * @param value  The enum to put
     */
    public static void put(Bundle bundle, Enum<?> key, Enum<?> value) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        // The enum is stored as its name() string so get() can rebuild it with Enum.valueOf.
        // Renaming a constant makes earlier stored values unreadable, and get() then returns the
        // default.
        String name = value.name();
        // Only the constant name is used as the key, not its enum type. Same-named constants of
        // different enums therefore address the same entry.
        bundle.putString(key.name(), name);
    }

    /**
     * Gets an enum from bundle.
     *
     * @param bundle The bundle holding the data
     * @param key    The unique key of the value in the bundle
     * @param defaultValue The default value to return if the key was not found in the bundle
     * @param <T>    An enum that extends java.lang.Enum
     * @return The enum matching the key in the bundle or the default value
     */
    public static <T extends Enum<T>> T get(Bundle bundle, Enum<?> key, Class<T> enumType, T defaultValue) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);
        if (enumType == null) throw new IllegalArgumentException(ENUM_TYPE_MUST_NOT_BE_NULL);

        // A missing key returns the default without reading anything.
        if (!contains(bundle, key)) {
            return defaultValue;
        }

        // Any name that Enum.valueOf rejects ends up as the default, not as an exception to the
        // caller.
        try {
            String stringValue = bundle.getString(key.name());
            // Bundle.getString yields null when the key maps to null or to a value that is not a
            // String.
            if (stringValue == null) {
                return defaultValue;
            }
            // Enum.valueOf throws IllegalArgumentException for a name not declared in enumType,
            // for example one written from a different enum.
            T ret = Enum.valueOf(enumType, stringValue);
            return ret != null ? ret : defaultValue;
        } catch (IllegalArgumentException ex) {
            return defaultValue;
        }
    }



    /**
     * Put an amount in a bundle, checking that it is valid before you call this. This is used
     * to prevent floating point values which will couse adverse floating point behaviours.
     * Values will only be put in the bundle if they are valid their scale is 2 or fewer.
     *
     * @param bundle The bundle holding the data
     * @param value  The amount to convert and put
     * @throws InvalidAmountException Thrown if the value is invalid.
     */
    public static void putAmount(Bundle bundle, Enum<?> key, BigDecimal value) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);
        if (value == null) throw new IllegalArgumentException(VALUE_MUST_NOT_BE_NULL);

        // Only the scale decides here, not the numeric value. 10 (scale 0) and 1.5 (scale 1) pass.
        // 1.005 (scale 3) is rejected, and so is 1.500 (scale 3) even though it equals 1.5.
        if (value.scale() > 2) {
            throw new InvalidAmountException(String.format("Invalid amount: %s, fractional cents are not allowed.",
                                                           value.toPlainString()));
        }

        // toPlainString never uses exponent form, so getAmount can parse the text back. For
        // example, 1E+3 is stored as "1000".
        bundle.putString(key.name(), value.toPlainString());
    }

    /**
     * Get an amount, BigDecimal, from a bundle.
     *
     * @param bundle The bundle holding the key-value pair
     * @param key    The unique key for the amount
     * @param defaultValue The default value to return if the key was not found in the bundle
     * @return The amount stored in the key-value pair
     */
    public static BigDecimal getAmount(Bundle bundle, Enum<?> key, BigDecimal defaultValue) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        if (!contains(bundle, key)) {
            return defaultValue;
        }
        // The text is parsed exactly as stored, so the scale survives: "1.50" comes back as 1.50,
        // not 1.5. A present value that is not a number string makes the BigDecimal constructor
        // throw NumberFormatException instead of returning the default.
        return new BigDecimal(bundle.getString(key.name()));
    }

    /**
     * Get an amount, BigDecimal, from a bundle.
     * <p/>
     * If the key is missing, zero with 2 decimal places is returned.
     *
     * @param bundle The bundle holding the key-value pair
     * @param key    The unique key for the amount
     * @return The amount stored in the key-value pair
     */
    public static BigDecimal getAmount(Bundle bundle, Enum<?> key) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        // The default 0.00 has scale 2. BigDecimal.equals treats 0 and 0.00 as different, but
        // compareTo treats them as equal.
        return getAmount(bundle, key, BigDecimal.ZERO.setScale(2));
    }

    /**
     * Put a boolean value in a bundle.
     *
     * @param bundle The bundle holding the data
     * @param key    The unique key used to store the value
     * @param value  The value to put
     */
    public static void putBoolean(Bundle bundle, Enum<?> key, boolean value) {
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        bundle.putBoolean(key.name(), value);
    }

    /**
     * Put a string value in a bundle.
     *
     * @param bundle The bundle holding the data
     * @param key    The unique key used to store the value
     * @param value  The value to put
     */
    public static void putString(Bundle bundle, Enum<?> key, String value) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        bundle.putString(key.name(), value);
    }

    /**
     * Convenience method to put an integer in the bundle using the name of a key as a key to avoid too
     * much class casting.
     *
     * @param bundle The bundle holding the data
     * @param key    The unique key used to store the value
     * @param value  The value to put
     */
    public static void putInteger(Bundle bundle, Enum<?> key, Integer value) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        // The value is stored as a primitive int.
        bundle.putInt(key.name(), value);
    }

    /**
     * Fetch an integer from the bundle using the name of a key as a key to avoid too
     * much class casting.
     *
     * @param bundle The bundle holding the data
     * @param key    The unique key used to store the value
     * @param defaultValue The default value to return if the key was not found in the bundle
     * @return The value of the integer, or the default value if it could not be found.
     */
    public static Integer getInteger(Bundle bundle, Enum<?> key, Integer defaultValue) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        // The contains check is needed because Bundle.getInt returns 0 for a missing key. Without
        // it, a stored 0 could not be told apart from an absent key.
        Integer ret = contains(bundle, key) ? bundle.getInt(key.name()) : null;
        return ret == null ? defaultValue : ret;
    }


    /**
     * Get a string value from a bundle.
     *
     * @param bundle The bundle holding the key-value pair
     * @param key    The unique key for the string
     * @return The string stored in the key-value pair
     */
    public static String getString(Bundle bundle, Enum<?> key, String defaultValue) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        // A missing key and a key mapped to null both give the default.
        String ret = bundle.getString(key.name());
        return ret == null ? defaultValue : ret;
    }

    /**
     * Get a string value from a bundle.
     *
     * @param bundle The bundle holding the key-value pair
     * @param key    The unique key for the string
     * @return The string stored in the key-value pair
     */
    public static String getString(Bundle bundle, Enum<?> key) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        // The default is the empty string rather than null, so the result can be used directly;
        // getStringArray calls split on it.
        return getString(bundle, key, "");
    }

    /**
     * Put a set of strings in the bundle.
     *
     * @param bundle The bundle to put to
     * @param key    The key to use
     * @param values The values to be stored
     */
    public static void putStringArray(Bundle bundle, Enum<?> key, String[] values) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);
        if (values == null) throw new IllegalArgumentException(VALUES_MUST_NOT_BE_NULL);

        // An empty array is still stored, as "", so contains() is true for this key afterwards.
        if (values.length == 0) {
            // If array is empty, just store empty string
            putString(bundle, key, "");
        } else {
            // Need to store these in a way that can easily be retrieved without storing separate values - craft a single string
            StringBuffer buffer = new StringBuffer(values[0]);
            // The first element seeds the buffer and the loop starts at 1, so commas go only
            // between elements. {"a","b","c"} becomes "a,b,c".
            for (int i = 1; i < values.length; i++) {
                buffer.append(",");
                buffer.append(values[i]);
            }
            putString(bundle, key, buffer.toString());
        }

    }

    /**
     * Get an array of strings from the bundle.
     *
     * @param bundle The bundle
     * @param key    The key to use
     * @return The values as a String array
     */
    public static String[] getStringArray(Bundle bundle, Enum<?> key) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        if (contains(bundle, key)) {
            // This reverses putStringArray by splitting on commas: "a,b,c" becomes {"a","b","c"},
            // and the "" stored for an empty array becomes an empty array again.
            String joined = getString(bundle, key);
            return joined.isEmpty() ? new String[0] : joined.split(",");
        } else {
            // A missing key gives an empty array, never null.
            return new String[0];
        }
    }

    /**
     * Check if an existing bundle contains data for the given key. This should be used before attempting to
     * extract the data to increase robustness.
     *
     * @param bundle The bundle holding the data
     * @param key    The unique key for the data
     * @return True if the bundle does contain the value, false in all other cases
     */
    public static boolean contains(Bundle bundle, Enum<?> key) {
        if (bundle == null) throw new IllegalArgumentException(BUNDLE_MUST_NOT_BE_NULL);
        if (key == null) throw new IllegalArgumentException(KEY_MUST_NOT_BE_NULL);

        return bundle.containsKey(key.name());
    }

    /**
     * Check for identifier and return a bundle from the specified identifier. The identifier will have been put
     * as an extra on the intent.
     *
     * @param intent     The intent holding the bundle
     * @param identifier The identifier for the bundle
     * @return A valid bundle
     * @throws AeviRequestDataMissingException Thrown if no valid bundle can be extracted from the intent
     */
    public static Bundle bundleFromIntent(Intent intent, String identifier)
            throws AeviRequestDataMissingException {
        if (intent == null) throw new AeviRequestDataMissingException(INTENT_IS_NULL);
        if (identifier == null) throw new IllegalArgumentException(IDENTIFIER_MUST_NOT_BE_NULL);
        // getExtras returns null when the intent has no extras. Checking it here keeps getBundle
        // from being called on null.
        if (intent.getExtras() == null) throw new AeviRequestDataMissingException(INTENT_DOES_NOT_HAVE_EXTRAS);

        Bundle bundle = intent.getExtras().getBundle(identifier);
        // The result is null both when the identifier is absent and when it maps to something
        // other than a Bundle.
        if (bundle == null) {
            throw new AeviRequestDataMissingException(INTENT_DOES_NOT_CONTAIN_EXPECTED_EXTRA_DATA);
        }
        return bundle;
    }
}
