package com.belvono.starcity.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebComposite extends IInterface {
    void callWeb(int i, String str) throws RemoteException;

    String getWebInfo() throws RemoteException;

    abstract class IWebCompositeStub extends Binder implements IWebComposite {
        static final int TRANSACTION_callWeb = 2;
        static final int TRANSACTION_getWebInfo = 1;
        private static final String DESCRIPTOR = "com.belvono.starcity.aidl.IWebComposite";

        public IWebCompositeStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebComposite asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IWebComposite)) ? new IWebCompositeProxy(iBinder) : (IWebComposite) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case TRANSACTION_getWebInfo:
                    parcel.enforceInterface(DESCRIPTOR);
                    String webInfo = getWebInfo();
                    parcel2.writeNoException();
                    parcel2.writeString(webInfo);
                    return true;
                case TRANSACTION_callWeb:
                    parcel.enforceInterface(DESCRIPTOR);
                    callWeb(parcel.readInt(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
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
            public void callWeb(int i, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IWebCompositeStub.DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    this.remote.transact(TRANSACTION_callWeb, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return IWebCompositeStub.DESCRIPTOR;
            }

            @Override
            public String getWebInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IWebCompositeStub.DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getWebInfo, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
