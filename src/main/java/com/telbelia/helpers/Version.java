/*
 * Holds a three-part version, parses it from dotted text and compares it either for compatibility
 * by major part or for strict ordering. toString joins the parts with dots, so parsing "2.3.0" and
 * printing it gives "2.3.0" back.
 */
package com.telbelia.helpers;

/**
 * A version in the form major.minor.bugFix, as the terminal services, the payment application and
 * this library report them.
 */
public class Version {

    private final int major;
    private final int minor;
    private final int bugFix;

    public Version(int major, int minor, int bugFix) {
        this.major = major;
        this.minor = minor;
        this.bugFix = bugFix;
    }

    /**
     * Parses a version string such as "2.3.0".
     *
     * @param version the text, three numbers separated by dots
     * @return the version
     * @throws IllegalArgumentException if the text is not of that form
     */
    public static Version parse(String version) {
        if (version == null) {
            throw new IllegalArgumentException("version must not be null");
        }
        // split takes a regular expression, so the dot is escaped; "2.3" gives two parts and is
        // rejected, and because trailing empty parts are dropped "2.3." is rejected too.
        String[] parts = version.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Invalid version: " + version);
        }
        // A part that is not a number, as in "2.x.0", makes parseInt throw NumberFormatException,
        // which is itself an IllegalArgumentException.
        return new Version(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /**
     * Versions are compatible when they share the major version.
     *
     * @param other the version to check against
     * @return true if both have the same major version
     */
    public boolean isCompatible(Version other) {
        // Minor and bug-fix parts are ignored: 2.0.0 and 2.9.4 are compatible, 3.0.0 and 2.9.4 are
        // not.
        return major == other.major;
    }

    /**
     * @param other the version to compare with
     * @return true if this version is later than the other one
     */
    public boolean isNewerThan(Version other) {
        // Parts are compared from major down and the first that differs decides, so 2.10.0 is
        // newer than 2.9.9 because 10 > 9; equal versions give false.
        if (major != other.major) {
            return major > other.major;
        }
        if (minor != other.minor) {
            return minor > other.minor;
        }
        return bugFix > other.bugFix;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + bugFix;
    }
}
