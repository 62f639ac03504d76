// A small working replacement for the VPN service's control interface, written from the app's calls
// (hand-written in place of the AIDL one; the app binds in its own process).
package hotvp.main.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenVPNServiceInternal extends IInterface
{
    void stopVPN(boolean replaceConnection) throws RemoteException;

    abstract class Stub extends Binder implements IOpenVPNServiceInternal
    {
        private static final String DESCRIPTOR = "hotvp.main.core.IOpenVPNServiceInternal";

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenVPNServiceInternal asInterface(IBinder obj)
        {
            if(obj == null)
            {
                return null;
            }
            return (IOpenVPNServiceInternal)obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
