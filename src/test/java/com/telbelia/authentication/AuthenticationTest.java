/*
 * Checks authentication requests against the installed Authenticator: a request with no roles or
 * with the signed-in role gets that role back, while asking only for another role gets NONE. Also
 * checks that the requested roles survive a round trip through an intent, and how they print as
 * text.
 */
package com.telbelia.authentication;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.apps.Activities;
import stubs.apps.Authenticator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private Role authenticate(AuthenticationRequest request) throws Exception {
        // Sends the request intent to the installed app and reads the role from the intent it
        // answers with.
        return AuthenticationResult.fromIntent(Activities.answer(context, request.createIntent())).getRole();
    }

    @Test
    public void theSignedInRoleAnswersARequestForIt() throws Exception {
        Authenticator.install(context);
        Authenticator.signedIn = Role.MANAGER;

        assertEquals(Role.MANAGER, authenticate(new AuthenticationRequest()));
        assertEquals(Role.MANAGER, authenticate(new AuthenticationRequest(Role.MANAGER)));
        assertEquals(Role.NONE, authenticate(new AuthenticationRequest(Role.OPERATOR)));
    }

    @Test
    public void theRequestedRolesSurviveTheIntent() {
        AuthenticationRequest request = new AuthenticationRequest(Role.OPERATOR, Role.MANAGER);

        AuthenticationRequest read = AuthenticationRequest.fromIntent(request.createIntent());

        assertArrayEquals(new Role[]{Role.OPERATOR, Role.MANAGER}, read.getRoles());
        assertEquals("OPERATOR, MANAGER", read.toString());
        // A request built with no roles lists both OPERATOR and MANAGER, which is why the first
        // request above is answered with MANAGER.
        assertArrayEquals(new Role[]{Role.OPERATOR, Role.MANAGER}, new AuthenticationRequest().getRoles());
    }
}
