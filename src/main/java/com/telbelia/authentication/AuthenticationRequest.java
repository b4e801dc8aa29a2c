/*
 * Builds an Android Intent asking for service authorisation for a set of roles, and rebuilds the
 * request from such an Intent on the receiving side. Roles are kept in the wrapped bundle as a
 * string array of Role names under the ROLE key. createIntent puts that bundle into an Intent with
 * the REQUEST action, keyed by the runtime class name, and fromIntent reads the bundle back by
 * this class's name. getRoles turns the stored names back into Role constants.
 */
package com.telbelia.authentication;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.BundleWrapper;
import com.telbelia.helpers.Version;
import com.telbelia.payment.AeviRequestDataMissingException;

/**
 * Represents a request for service authorisation.
 */
public class AuthenticationRequest extends BundleWrapper {
    public static final Version COMPATIBILITY = new Version(2, 0, 0);
    public static final String PACKAGE_NAME = AuthenticationRequest.class.getPackage().getName();
    public static final String REQUEST_ENTRY_POINT = PACKAGE_NAME + ".REQUEST";

    protected enum AuthenticationRequestAttributes {
        ROLE,
    }

    public AuthenticationRequest() {
        // With no roles given, the request asks for both OPERATOR and MANAGER.
        String[] roles = {Role.OPERATOR.name(), Role.MANAGER.name()};
        BundleHelper.putStringArray(getBundle(), AuthenticationRequestAttributes.ROLE, roles);
    }

    public AuthenticationRequest(Role... roles) {
        BundleHelper.putStringArray(getBundle(), AuthenticationRequestAttributes.ROLE, roleToString(roles));
    }

    public Role[] getRoles() {
        String[] names = BundleHelper.getStringArray(getBundle(), AuthenticationRequestAttributes.ROLE);
        return stringToRole(names);
    }

    /**
     * Wraps a received bundle as it is, without writing any roles, so getRoles reports whatever
     * the sender stored.
     */
    private AuthenticationRequest(Bundle bundle) {
        super(bundle);
    }

    public Intent createIntent() {
        Intent intent = new Intent(REQUEST_ENTRY_POINT);
        intent.putExtra(getClass().getName(), getBundle());
        return intent;
    }

    public static AuthenticationRequest fromIntent(Intent intent) throws AeviRequestDataMissingException {
        return new AuthenticationRequest(BundleHelper.bundleFromIntent(intent, AuthenticationRequest.class.getName()));
    }

    @Override
    public String toString() {
        String[] names = BundleHelper.getStringArray(getBundle(), AuthenticationRequestAttributes.ROLE);
        String result = "";
        for (int i = 0; i < names.length; i++) {
            result += names[i] + ", ";
        }
        // Strip the trailing separator, if any roles were appended
        if (result.length() >= 2) {
            // For ["OPERATOR", "MANAGER"] the loop builds "OPERATOR, MANAGER, " and this cuts it
            // to "OPERATOR, MANAGER"; an empty array leaves "".
            result = result.substring(0, result.length()-2);
        }
        return result;
    }

    private static Role[] stringToRole(String[] names) {
        Role[] roles = new Role[names.length];
        for (int i = 0; i < names.length; i++) {
            // Role.valueOf throws IllegalArgumentException for any stored name that matches no
            // Role constant.
            roles[i] = Role.valueOf(names[i]);
        }
        return roles;
    }

    private static String[] roleToString(Role[] roles) {
        String[] names = new String[roles.length];
        for (int i = 0; i < roles.length; i++) {
            names[i] = roles[i].name();
        }
        return names;
    }

}
