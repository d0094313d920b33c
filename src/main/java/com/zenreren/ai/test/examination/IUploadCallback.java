/*
 * Carries one notification from the upload service to the exam page: a record of an uploaded file
 * plus a text string. Stub unpacks the parcel and calls onUploaded. Proxy writes the same fields
 * in the same order and waits for the reply. The record may be null, so a presence flag goes ahead
 * of its fields.
 */
package com.zenreren.ai.test.examination;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenreren.ai.test.examination.bean.UploadRecord;

/**
 * 上传服务（UploadFileServer）回调考试页面：一个文件已上传（Binder 接口，同 AIDL 生成的形式）
 */
public interface IUploadCallback extends IInterface {

    void onUploaded(UploadRecord info, String text) throws RemoteException;

    abstract class Stub extends Binder implements IUploadCallback {
        private static final String DESCRIPTOR = "com.zenreren.ai.test.examination.IUploadCallback";
        static final int TRANSACTION_onUploaded = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUploadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUploadCallback) {
                return (IUploadCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the descriptor query that Binder uses to ask for the interface name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onUploaded) {
                data.enforceInterface(DESCRIPTOR);
                // Presence flag: 0 means null. Any other value means the record's fields follow
                // and are rebuilt by its CREATOR, which must read exactly what writeToParcel
                // wrote.
                UploadRecord info = data.readInt() != 0 ? UploadRecord.CREATOR.createFromParcel(data) : null;
                String text = data.readString();
                onUploaded(info, text);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUploadCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUploaded(UploadRecord info, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Both parcels are recycled in finally, so they return to the pool even when
                // transact or readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(text);
                    // Flag 0 means the caller blocks until onUploaded has run on the receiving
                    // side and replied.
                    mRemote.transact(TRANSACTION_onUploaded, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
