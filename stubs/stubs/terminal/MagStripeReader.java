/*
 * Part of the terminal services stand-in (see TerminalServices): the mag stripe reader. initialize
 * succeeds only while a reader is present; a swipe waits until a test swipes a card with swipe()
 * or fails it with fail().
 */
package stubs.terminal;

import android.os.RemoteException;

import com.telbelia.magstripe.IInitializeCallback;
import com.telbelia.magstripe.IMagStripeService;
import com.telbelia.magstripe.IMagStripeSwipeCallback;
import com.telbelia.magstripe.MagStripeTrack;
import com.telbelia.magstripe.MagStripeTracks;
import com.telbelia.magstripe.internal.wrappers.MagStripeTracksWrapper;

public class MagStripeReader extends IMagStripeService.Stub {

    public boolean readerPresent = true;
    private IMagStripeSwipeCallback waiting;

    @Override
    public void initialize(IInitializeCallback callback) throws RemoteException {
        IInitializeCallback remote = IInitializeCallback.Stub.asInterface(new Remote(callback.asBinder()));
        if (readerPresent) {
            remote.onSuccess();
        } else {
            remote.onFailure();
        }
    }

    @Override
    public void swipe(IMagStripeSwipeCallback callback) {
        waiting = IMagStripeSwipeCallback.Stub.asInterface(new Remote(callback.asBinder()));
    }

    @Override
    public void cancel() {
        waiting = null;
    }

    /** @return whether a swipe is waiting for a card */
    public boolean isWaiting() {
        return waiting != null;
    }

    /**
     * Swipes a card through the reader; a null track could not be read.
     */
    public void swipe(byte[] track1, byte[] track2, byte[] track3) throws RemoteException {
        MagStripeTracks tracks = new MagStripeTracks(
                new MagStripeTrack(track1), new MagStripeTrack(track2), new MagStripeTrack(track3));
        take().onSuccess(new MagStripeTracksWrapper(tracks));
    }

    /**
     * Ends the waiting swipe with one of the MagStripeError codes.
     */
    public void fail(int errorCode) throws RemoteException {
        take().onFailure(errorCode);
    }

    private IMagStripeSwipeCallback take() {
        if (waiting == null) {
            throw new IllegalStateException("No swipe is waiting");
        }
        IMagStripeSwipeCallback callback = waiting;
        waiting = null;
        return callback;
    }
}
