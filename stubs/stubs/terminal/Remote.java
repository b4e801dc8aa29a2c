/*
 * Part of the terminal services stand-in (see TerminalServices): a binder with no local interface,
 * so Stub.asInterface gives the generated Proxy and every call is marshalled through Parcel.
 */
package stubs.terminal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class Remote extends Binder {

    private final IBinder target;

    Remote(IBinder target) {
        this.target = target;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Runs on the calling thread in this process, unlike a real binder call to another
        // process, though the arguments still go through Parcel.
        return target.transact(code, data, reply, flags);
    }
}
