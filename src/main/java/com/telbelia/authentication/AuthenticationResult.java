/*
 * Reads the role that an authentication provider returns, from a bundle stored in the Intent
 * extras under this class's name.
 */
package com.telbelia.authentication;

import android.content.Intent;
import android.os.Bundle;

import com.telbelia.helpers.BundleHelper;
import com.telbelia.helpers.BundleWrapper;

/**
 * Represents the user role provided by the Authentication Provider.
 */
public class AuthenticationResult extends BundleWrapper {

    protected AuthenticationResult() {
        super();
    }

    protected AuthenticationResult(Bundle bundle) {
        super(bundle);
    }

    public static AuthenticationResult fromIntent(Intent intent) {
        return new AuthenticationResult(BundleHelper.bundleFromIntent(intent, AuthenticationResult.class.getName()));
    }

    protected enum RequestOption {
        ROLE,
    }

    public Role getRole() {
        // Role.NONE is passed as the default for when the bundle yields no role.
        return BundleHelper.get(getBundle(), RequestOption.ROLE, Role.class, Role.NONE);
    }
}
