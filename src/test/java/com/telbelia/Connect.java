/*
 * Test helper that stores whatever onConnect receives in an AtomicReference and reads it only
 * after the main looper has been drained.
 */
package com.telbelia;

import android.os.Looper;

import com.telbelia.helpers.services.AeviService;
import com.telbelia.helpers.services.AeviServiceProvider;

import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** Connects a provider the way an app does and returns what onConnect handed over, or null. */
public final class Connect {

    private Connect() {
    }

    public static <T extends AeviService> T to(AeviServiceProvider<T> provider) {
        AtomicReference<T> service = new AtomicReference<>();
        provider.connect(service::set);
        // Robolectric delivers service connections on the main looper, so idling it lets onConnect
        // run before the reference is read; without it get returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }
}
