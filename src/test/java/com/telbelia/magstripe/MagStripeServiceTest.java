/*
 * Checks the magnetic stripe service against the MagStripeReader installed through
 * TerminalServices. Each swipe, failure or cancel goes to an OnSwipeCallback that records tracks
 * and error codes in two lists. Results come back only after the main looper is idled, so every
 * test drives the reader and then idles the looper before it reads the lists. The connection test
 * also shows that a connection needs the reader to be present when Connect.to is called.
 */
package com.telbelia.magstripe;

import android.app.Application;
import android.os.Looper;

import com.telbelia.Connect;
import com.telbelia.helpers.services.AeviServiceConnectionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.terminal.MagStripeReader;
import stubs.terminal.TerminalServices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MagStripeServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<MagStripeTracks> swiped = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();
    /**
     * One callback instance is shared by every swipe in a test, so the lists gather results in the
     * order they arrive.
     */
    private final OnSwipeCallback callback = new OnSwipeCallback() {
        @Override
        public void onSuccess(MagStripeTracks data) {
            swiped.add(data);
        }

        @Override
        public void onFailure(int error) {
            failures.add(error);
        }
    };

    /**
     * Each call installs TerminalServices afresh, so a test can call it twice to change the
     * reader's presence before connecting again.
     */
    private MagStripeReader reader(boolean present) throws Exception {
        TerminalServices terminal = TerminalServices.install(context);
        terminal.magStripe.readerPresent = present;
        return terminal.magStripe;
    }

    @Test
    public void aSwipesTracksReachTheCallback() throws Exception {
        MagStripeReader reader = reader(true);
        MagStripeService service = Connect.to(new MagStripeServiceProvider(context));

        service.swipe(callback);
        // The swipe call only arms the reader. It returns at once, and the reader reports that it
        // is waiting for a card.
        assertTrue(reader.isWaiting());
        reader.swipe("%B4000^CARD^25".getBytes(), null, "3333".getBytes());
        // The tracks have not reached the callback yet, because delivery is posted to the main
        // looper. They arrive only at the idle that follows.
        assertTrue(swiped.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        MagStripeTracks tracks = swiped.get(0);
        assertArrayEquals("%B4000^CARD^25".getBytes(), tracks.getTrack1().getData());
        // A null track reads back as not valid rather than as empty data.
        assertFalse(tracks.getTrack2().isValid());
        assertArrayEquals("3333".getBytes(), tracks.getTrack3().getData());
    }

    @Test
    public void anEmptyTrackKeepsTheOthersInPlace() throws Exception {
        MagStripeReader reader = reader(true);
        MagStripeService service = Connect.to(new MagStripeServiceProvider(context));

        service.swipe(callback);
        // An empty array and a null are treated differently. Track 1 stays valid with zero bytes,
        // while track 3 becomes invalid, and track 2 keeps its middle position.
        reader.swipe(new byte[0], "22".getBytes(), null);
        shadowOf(Looper.getMainLooper()).idle();

        MagStripeTracks tracks = swiped.get(0);
        assertTrue(tracks.getTrack1().isValid());
        assertEquals(0, tracks.getTrack1().getData().length);
        assertArrayEquals("22".getBytes(), tracks.getTrack2().getData());
        assertFalse(tracks.getTrack3().isValid());
    }

    @Test
    public void connectsOnlyOnceTheReaderInitializes() throws Exception {
        // With no reader present, the connection attempt fails with AeviServiceConnectionException
        // instead of returning a service.
        reader(false);
        assertThrows(AeviServiceConnectionException.class, () -> Connect.to(new MagStripeServiceProvider(context)));

        reader(true);
        assertNotNull(Connect.to(new MagStripeServiceProvider(context)));
    }

    @Test
    public void aFailedSwipeReachesTheCallbackAndCancelDropsTheSwipe() throws Exception {
        MagStripeReader reader = reader(true);
        MagStripeService service = Connect.to(new MagStripeServiceProvider(context));

        service.swipe(callback);
        // A reader failure reaches onFailure with the MagStripeError code unchanged.
        reader.fail(MagStripeError.MAG_STRIPE_HAS_NO_DATA);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(MagStripeError.MAG_STRIPE_HAS_NO_DATA), failures.get(0));

        service.swipe(callback);
        // Cancelling the second swipe stops the reader waiting, and no further success or failure
        // is delivered.
        service.cancel();
        assertFalse(reader.isWaiting());
        assertTrue(swiped.isEmpty());
        // assertSame works here because autoboxing reuses the cached Integer for small values such
        // as 1.
        assertSame(1, failures.size());
    }
}
