/*
 * Part of the stand-ins for the terminal's apps (TerminalServices, PaymentApp): a content provider
 * that answers every call with the bundle that its stand-in builds from its settings.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.function.Supplier;

public class CallProvider extends ContentProvider {

    public Supplier<Bundle> answer;

    /** Each API's statuses as one comma-joined string, the form of BundleHelper.putStringArray. */
    public static Bundle statusBundle(Map<String, String[]> statuses) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String[]> api : statuses.entrySet()) {
            bundle.putString(api.getKey(), String.join(",", api.getValue()));
        }
        return bundle;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return answer.get();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
