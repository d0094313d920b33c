/*
 * Defines the two calls the monitor service uses to report back to the exam page, a finished photo
 * or video or a failure, along with the Binder code that carries them between processes. The
 * receiving side extends Stub: asInterface turns a raw IBinder into either the local object or a
 * Proxy, and onTransact unpacks incoming parcels into the two abstract methods. Proxy is the
 * sending side. Each of its methods writes the interface token and its arguments in a fixed order,
 * calls transact synchronously and rethrows any exception the far side recorded. Both ends must
 * agree on the transaction codes and the argument order.
 */
package com.zenreren.ai.test.examination;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 监控服务（MonitorManager）回调考试页面：拍照、录像完成或失败（Binder 接口，同 AIDL 生成的形式）
 */
public interface IMonitorCallback extends IInterface {

    /**
     * @param type     拍照类型（录像为 0）
     * @param filePath 文件
     * @param isVideo  是否为录像
     */
    void onMonitorCallback(int type, String filePath, boolean isVideo) throws RemoteException;

    void onMonitorFail() throws RemoteException;

    abstract class Stub extends Binder implements IMonitorCallback {
        /**
         * The interface token that every Proxy call writes and that enforceInterface checks in
         * onTransact. It is also the answer to INTERFACE_TRANSACTION, so both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.zenreren.ai.test.examination.IMonitorCallback";
        /**
         * Codes are positional, counting up from FIRST_CALL_TRANSACTION. Sender and receiver only
         * match while both use these same constants.
         */
        static final int TRANSACTION_onMonitorCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMonitorFail = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMonitorCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in the same process it is this Stub itself, so calls go to it
            // directly with no parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMonitorCallback) {
                return (IMonitorCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMonitorCallback:
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    String filePath = data.readString();
                    // Booleans travel as an int. Proxy writes 1 or 0, and any nonzero value reads
                    // back as true.
                    boolean isVideo = data.readInt() != 0;
                    onMonitorCallback(type, filePath, isVideo);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMonitorFail:
                    data.enforceInterface(DESCRIPTOR);
                    onMonitorFail();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMonitorCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Takes ownership of data: both parcels are recycled here even when transact throws,
             * so callers must not touch data afterwards. Flag 0 makes the call wait for the reply,
             * and readException rethrows an exception that the remote side wrote.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onMonitorCallback(int type, String filePath, boolean isVideo) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(type);
                data.writeString(filePath);
                data.writeInt(isVideo ? 1 : 0);
                call(TRANSACTION_onMonitorCallback, data);
            }

            @Override
            public void onMonitorFail() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_onMonitorFail, data);
            }
        }
    }
}
