/*
 * Part of the stand-ins for the payment application and the authentication provider: registers a
 * stand-in's activity for its actions with Robolectric's PackageManager, and runs the activity that
 * an intent resolves to as the app on the other side would, returning its result intent. Both
 * intents cross a Parcel, as they would between processes.
 */
package stubs.apps;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

public final class Activities {

    private Activities() {
    }

    static void register(Application application, Class<? extends Activity> activity, String... actions)
            throws PackageManager.NameNotFoundException {
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        ComponentName component = new ComponentName(application, activity);
        packageManager.addActivityIfNotPresent(component);
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }

    /**
     * Runs the activity that the request resolves to and returns the intent it finished with.
     */
    public static Intent answer(Application application, Intent request) throws ClassNotFoundException {
        ResolveInfo resolved = application.getPackageManager().resolveActivity(request, 0);
        Class<? extends Activity> activity = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        Activity finished = Robolectric.buildActivity(activity, crossed(request)).create().get();
        return crossed(shadowOf(finished).getResultIntent());
    }

    private static Intent crossed(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
