/*
 * Stand-in for the terminal's authentication provider, which this machine lacks: an activity for
 * AuthenticationRequest.REQUEST_ENTRY_POINT that answers with the signed-in user's role when the
 * request asks for that role, else NONE. install() registers it; Activities.answer runs it.
 */
package stubs.apps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.telbelia.authentication.AuthenticationRequest;
import com.telbelia.authentication.AuthenticationResult;
import com.telbelia.authentication.Role;

import java.util.Arrays;

public class Authenticator extends Activity {

    /** The role of the user who signs in. */
    public static Role signedIn;

    public static void install(Application application) throws PackageManager.NameNotFoundException {
        signedIn = Role.OPERATOR;
        Activities.register(application, Authenticator.class, AuthenticationRequest.REQUEST_ENTRY_POINT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthenticationRequest request = AuthenticationRequest.fromIntent(getIntent());
        Role role = Arrays.asList(request.getRoles()).contains(signedIn) ? signedIn : Role.NONE;
        Bundle result = new Bundle();
        result.putString("ROLE", role.name());
        setResult(RESULT_OK, new Intent().putExtra(AuthenticationResult.class.getName(), result));
        finish();
    }
}
