/*
 * Defines a two-method binder contract and the code that carries calls across it. A caller gets an
 * IWebComposite through asInterface. That returns the local stub when the binder lives in the same
 * process, and otherwise wraps the binder in a proxy. The proxy writes the interface token and
 * arguments into a Parcel and transacts with a numeric code. On the receiving side, onTransact
 * checks the token, reads the arguments in the same order, calls the abstract implementation and
 * writes the result back. Both sides must agree on the descriptor, the transaction codes and the
 * order of Parcel fields.
 */
package com.belvono.starcity.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebComposite extends IInterface {
    void callWeb(int code, String json) throws RemoteException;

    String getWebInfo() throws RemoteException;

    abstract class IWebCompositeStub extends Binder implements IWebComposite {
        /**
         * onTransact matches these codes against what the proxy sends, so changing a value on only
         * one side breaks calls between processes.
         */
        static final int TRANSACTION_callWeb = 2;
        static final int TRANSACTION_getWebInfo = 1;
        private static final String DESCRIPTOR = "com.belvono.starcity.aidl.IWebComposite";

        public IWebCompositeStub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebComposite asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // Any non-null binder yields a usable interface: a stub in the same process is
            // returned directly, and anything else is wrapped in a new proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IWebComposite)) ? new IWebCompositeProxy(iBinder) : (IWebComposite) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getWebInfo:
                    // Throws SecurityException unless the Parcel starts with the same descriptor
                    // that the proxy writes through writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    String webInfo = getWebInfo();
                    // writeNoException must come before any result, so that the proxy's
                    // readException finds a clean header before it calls readString.
                    reply.writeNoException();
                    reply.writeString(webInfo);
                    return true;
                case TRANSACTION_callWeb:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int before the string, mirroring the order in which the proxy's
                    // callWeb writes them.
                    callWeb(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query, which carries no interface token to
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class IWebCompositeProxy implements IWebComposite {
            private IBinder remote;

            IWebCompositeProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void callWeb(int code, String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IWebCompositeStub.DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(json);
                    // Flags 0 makes this a blocking two-way call, and readException then rethrows
                    // any exception the stub side reported.
                    this.remote.transact(TRANSACTION_callWeb, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, whether transact returned
                    // normally or threw.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return IWebCompositeStub.DESCRIPTOR;
            }

            @Override
            public String getWebInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IWebCompositeStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getWebInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
