package com.telbelia.helpers;

/**
 * A set of utility methods for working with byte buffers and their hex string representations
 */
@SuppressWarnings("unused")
public final class HexUtils {
    private HexUtils() {
    }

    /**
     * Take a byte buffer from the beginning and convert to hex string
     *
     * @param buffer Byte buffer containing data
     * @return Resulting string containing hex representation of the data
     */
    public static String bytesToHexStr(byte[] buffer) {
        // A null buffer gives "" rather than throwing, matching the ranged overload.
        if (buffer == null) {
            return "";
        }
        return bytesToHexStr(buffer, 0, buffer.length);
    }

    /**
     * Take a byte buffer from specified begin index and convert to hex string
     *
     * @param buffer Byte buffer containing data
     * @param beginIndex 0-based index to begin at (inclusive)
     * @param endIndex 0-based index to end at (exclusive)
     * @return Resulting string containing hex representation of the data
     */
    public static String bytesToHexStr(byte[] buffer, int beginIndex, int endIndex) {
        if (buffer == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // The bounds are not clamped: indexes outside the buffer throw
        // ArrayIndexOutOfBoundsException. If beginIndex >= endIndex, the result is "".
        for (int i = beginIndex; i < endIndex; i++) {
            byte b = buffer[i];
            // Masking turns the signed byte into 0..255, so -1 prints as "FF". The format pads
            // each byte to two upper-case digits.
            sb.append(String.format("%02X", (b & 0xFF)));
            // Bytes are separated by a single space with none trailing, e.g. {0x0A, 0xFF} gives
            // "0A FF". hexStrToBytes parses this form.
            if (i + 1 < endIndex) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Convert a valid hex string to array of bytes.
     *
     * @param s String containing hex representation of data
     * @return Byte buffer containing data
     */
    public static byte[] hexStrToBytes(String s) {
        if (StringUtils.isBlank(s)) {
            return new byte[0];
        }
        // Tokens are split on single spaces. A double space yields an empty token, and parseInt
        // then throws NumberFormatException.
        String[] arr = s.split(" ");
        byte[] data = new byte[arr.length];
        for (int i = 0; i < arr.length; i++) {
            int value = Integer.parseInt(arr[i], 16);
            // Values above 0x7F wrap to negative bytes: "FF" parses to 255 and is stored as -1.
            data[i] = (byte) (value & 0xFF);
        }
        return data;
    }

    /**
     * Determines if given byte is printable
     *
     * @param b Byte containing data to check
     * @return true if printable ascii
     */
    public static boolean isPrintableByte(byte b) {
        // Masking makes bytes 0x80-0xFF compare as 128-255 rather than as negatives, so they fall
        // outside the printable range 32..126.
        int c = b & 0xFF;
        return ((c >= 32) && (c <= 126));
    }

    /**
     * Take a byte array, scan and extract ascii strings with LENGTH 6 or more.
     * Search starts at beginIndex and continues through endIndex
     *
     * @param buffer Byte buffer containing data
     * @param beginIndex 0-based index to begin at (inclusive)
     * @param endIndex 0-based index to end at (exclusive)
     * @return A string containing all strings found in buffer (if any)
     */
    public static String extractedStrings(byte[] buffer, int beginIndex, int endIndex) {
        if (buffer == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String foundChars = "";

        // Scanning stops at endIndex or the buffer end, whichever comes first, so an endIndex past
        // the buffer is tolerated.
        for (int i = beginIndex; ((i < endIndex) && (i < buffer.length)); i++) {
            char nextChar = (char) buffer[i];
            if (isPrintableByte(buffer[i])) {
                foundChars += nextChar;
            } else {
                foundChars = addFoundChars(sb, foundChars);
            }
        }
        // Flushes a run that reaches the end of the range without hitting a non-printable byte.
        addFoundChars(sb, foundChars);

        return sb.toString();
    }

    /**
     * Will add foundChars (if length is 6 or more) to the stringbuilder, and then return
     * empty string
     */
    private static String addFoundChars(StringBuilder sb, String foundChars) {
        // Runs shorter than 6 are dropped. Kept runs are quoted and comma-separated, e.g.
        // "abcdef", "ghijkl".
        if (foundChars.length() >= 6) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append('"');
            sb.append(foundChars);
            sb.append('"');
        }
        // Returns "" so the caller can reset its current run in the same assignment.
        return "";
    }


    /**
     * Take a byte array, scan and extract ascii strings with LENGTH 6 or more.
     * Search starts at beginning of given array.
     *
     * @param buffer Byte buffer containing data
     * @return A string containing all strings found in buffer (if any)
     */
    public static String extractedStrings(byte[] buffer) {
        if (buffer == null) {
            return "";
        }
        return extractedStrings(buffer, 0, buffer.length);
    }
}
