/*
 * Defines a three-call Binder interface, and Stub and Proxy implement both sides of its
 * marshalling. A caller gets an instance through Stub.asInterface. In the same process that is the
 * Stub itself; otherwise it is a Proxy that writes the interface token and arguments into a Parcel
 * and transacts. The receiving Stub checks the token in onTransact, reads the arguments back in
 * the same order and calls its own implementation. Transaction codes, the descriptor and the
 * argument order must match on both sides.
 */
package com.zenreren.ai.test.examination;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenreren.ai.test.examination.bean.UploadRecord;

/**
 * 考试页面与上传服务（UploadFileServer）之间的接口：登记回调、加入上传任务、删除任务
 * （Binder 接口，同 AIDL 生成的形式）
 */
public interface IFileInterface extends IInterface {

    void setCallback(IUploadCallback callback) throws RemoteException;

    void putTask(UploadRecord record) throws RemoteException;

    void deleteTask(int questionIndex, int paragraphIndex, int fileIndex) throws RemoteException;

    abstract class Stub extends Binder implements IFileInterface {
        private static final String DESCRIPTOR = "com.zenreren.ai.test.examination.IFileInterface";
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_putTask = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_deleteTask = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IFileInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFileInterface) {
                return (IFileInterface) local;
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
                    // Answers the standard interface query with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setCallback:
                    // Rejects data whose interface token is not this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    setCallback(IUploadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_putTask:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 means a null record, and any other value means a
                    // parcelled record follows, mirroring Proxy.putTask.
                    putTask(data.readInt() != 0 ? UploadRecord.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deleteTask:
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order Proxy.deleteTask writes them: question, paragraph, file.
                    int questionIndex = data.readInt();
                    int paragraphIndex = data.readInt();
                    int fileIndex = data.readInt();
                    deleteTask(questionIndex, paragraphIndex, fileIndex);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFileInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags of 0 make the call synchronous, and readException rethrows any
                    // exception the remote side wrote.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled here, so callers must not touch data after call
                    // returns.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(IUploadCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                // A null callback is sent as a null binder.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_setCallback, data);
            }

            @Override
            public void putTask(UploadRecord record) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                if (record != null) {
                    // Writes the presence flag that onTransact reads before the record itself.
                    data.writeInt(1);
                    record.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_putTask, data);
            }

            @Override
            public void deleteTask(int questionIndex, int paragraphIndex, int fileIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(questionIndex);
                data.writeInt(paragraphIndex);
                data.writeInt(fileIndex);
                call(TRANSACTION_deleteTask, data);
            }
        }
    }
}
