/*
 * Part of the terminal services stand-in (see TerminalServices): a content provider that answers
 * every call with the bundle that the stand-in builds from its settings.
 */
package stubs.terminal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.function.Supplier;

public class TerminalProvider extends ContentProvider {

    Supplier<Bundle> answer;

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
