/*
 * Binds an activity to an upload service and hands it answer files as upload records. startServer
 * binds the service and also starts it with the task ID, user ID and DataCache.sUniqueId. When the
 * binding connects, the service's binder interface is stored in mUpload and a callback stub is
 * registered, so finished uploads come back through the listener. startUpload and deleteFile go
 * through mUpload, so they depend on that connection having been made first. stopServer unbinds
 * with the same connection object and then stops the service.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenreren.ai.test.examination.IFileInterface;
import com.zenreren.ai.test.examination.IUploadCallback;
import com.zenreren.ai.test.examination.bean.UploadRecord;
import com.zenreren.ai.test.examination.dao.file.UploadFileServer;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.question.bank.api.IUploader;

public class AnswerUploader implements IUploader {

    private Activity mActivity;
    private String mTaskId;
    private String mUserId;

    public AnswerUploader(Activity activity, String taskId, String userId) {
        mActivity = activity;
        mTaskId = taskId;
        mUserId = userId;
    }

    public void startServer() {
        Intent intent = new Intent(mActivity, UploadFileServer.class);
        // BIND_AUTO_CREATE creates the service if it is not running; this same mConnection
        // instance must later be passed to unbindService in stopServer.
        mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        UploadFileServer.startServer(mActivity, mTaskId, mUserId, DataCache.sUniqueId);
    }

    public void stopServer() {
        mActivity.unbindService(mConnection);
        UploadFileServer.stopServer(mActivity);
    }

    @Override
    public void startUpload(int answerType, int quesIndex, int paraIndex, int fileIndex, String localPath) {
        // Nothing is queued once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        UploadRecord record = new UploadRecord();
        record.setUniqueId(DataCache.sUniqueId);
        record.setAnswerType(answerType);
        record.setQuestionIndex(quesIndex);
        record.setParagraphIndex(paraIndex);
        record.setFileIndex(fileIndex);
        record.setLocalPath(localPath);
        // The listener hears that an answer was given before the task reaches the service, whether
        // or not putTask then succeeds.
        if (mListener != null) {
            mListener.onAnswered(answerType);
        }
        try {
            // A RemoteException is only printed; the record is not kept or retried.
            mUpload.putTask(record);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteFile(int quesIndex, int paraIndex, int fileIndex) {
        if (mActivity.isFinishing()) {
            return;
        }
        try {
            // The three indexes name the file the same way the question, paragraph and file
            // indexes of the startUpload record do.
            mUpload.deleteTask(quesIndex, paraIndex, fileIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public interface OnUploadAnswerStateListener {

        void onAnswerUpload(UploadRecord record, String text);

        void onAnswered(int type);
    }

    private OnUploadAnswerStateListener mListener;

    /**
     * Assigned only in onServiceConnected, so it stays null until the binding has connected.
     */
    private IFileInterface mUpload;

    public void setUploadAnswerStateListener(OnUploadAnswerStateListener listener) {
        mListener = listener;
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Turns the raw binder into the IFileInterface proxy, then registers mCallback so the
            // service can report each finished upload.
            mUpload = IFileInterface.Stub.asInterface(iBinder);
            try {
                mUpload.setCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private IUploadCallback mCallback = new IUploadCallback.Stub() {

        @Override
        public void onUploaded(UploadRecord info, String text) throws RemoteException {
            if (mListener != null) {
                mListener.onAnswerUpload(info, text);
            }
        }
    };
}
