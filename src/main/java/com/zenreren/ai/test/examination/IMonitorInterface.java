/*
 * Lets the exam page drive the monitor service: open or close its floating camera, register the
 * callback it reports through, take a photo of a given type or record a video to a path. It uses
 * the same Binder layout as IMonitorCallback. Stub maps each transaction code to one of the five
 * abstract methods, and Proxy writes arguments in exactly the order Stub reads them. setCallback
 * hands over an IMonitorCallback binder, so the service holds a handle it can call back into. None
 * of these calls returns a value.
 */
package com.zenreren.ai.test.examination;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 考试页面控制监控服务（MonitorManager）：打开、关闭悬浮摄像头，登记回调，拍照，录像
 * （Binder 接口，同 AIDL 生成的形式）
 */
public interface IMonitorInterface extends IInterface {

    void open() throws RemoteException;

    void close() throws RemoteException;

    void setCallback(IMonitorCallback callback) throws RemoteException;

    void takePicture(int type, String path) throws RemoteException;

    void recordVideo(String path) throws RemoteException;

    abstract class Stub extends Binder implements IMonitorInterface {
        private static final String DESCRIPTOR = "com.zenreren.ai.test.examination.IMonitorInterface";
        /**
         * The five codes must keep this order on both ends. Stub and Proxy both read them from
         * these constants, so they move together.
         */
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_takePicture = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_recordVideo = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMonitorInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMonitorInterface) {
                return (IMonitorInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each known code checks the token and reads its arguments in the order Proxy wrote
            // them. It then calls the method and breaks to the shared writeNoException after the
            // switch. Unknown codes go to Binder's default handling.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_open:
                    data.enforceInterface(DESCRIPTOR);
                    open();
                    break;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    close();
                    break;
                case TRANSACTION_setCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null callback through asInterface. A binder from the
                    // same process becomes the original object; any other binder is wrapped in a
                    // Proxy.
                    setCallback(IMonitorCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_takePicture:
                    data.enforceInterface(DESCRIPTOR);
                    // The int type is read before the path, matching the write order in
                    // Proxy.takePicture.
                    int type = data.readInt();
                    takePicture(type, data.readString());
                    break;
                case TRANSACTION_recordVideo:
                    data.enforceInterface(DESCRIPTOR);
                    recordVideo(data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMonitorInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Every request parcel starts with the interface token that enforceInterface checks on
             * the Stub side.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Owns the data parcel: both parcels are recycled in finally, even on failure, so
             * callers must not reuse data after this call.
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
            public void open() throws RemoteException {
                call(TRANSACTION_open, start());
            }

            @Override
            public void close() throws RemoteException {
                call(TRANSACTION_close, start());
            }

            @Override
            public void setCallback(IMonitorCallback callback) throws RemoteException {
                Parcel data = start();
                // A null callback is allowed and goes out as a null binder, which the Stub side
                // turns back into null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_setCallback, data);
            }

            @Override
            public void takePicture(int type, String path) throws RemoteException {
                Parcel data = start();
                data.writeInt(type);
                data.writeString(path);
                call(TRANSACTION_takePicture, data);
            }

            @Override
            public void recordVideo(String path) throws RemoteException {
                Parcel data = start();
                data.writeString(path);
                call(TRANSACTION_recordVideo, data);
            }
        }
    }
}
