/*
 * Holds the version string PlatformCompatibility sends and checks against terminals.
 */
package com.telbelia.helpers;

class Constants {

    static final String CURRENT_VERSION = "1.1.1";
}
