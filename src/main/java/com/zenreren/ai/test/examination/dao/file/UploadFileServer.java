/*
 * Uploads recorded answer files from a local SQLite queue to a remote answer directory in a
 * background service. Bound clients add records or cancel them through the binder, and each call
 * is handed to Global.submit rather than run inside the binder call. Starting the service launches
 * a thread that runs one pass every 20 seconds: it reads the pending records for the current
 * unique id, removes duplicates, and uploads them one at a time. Each transfer callback starts the
 * next upload, so a pass stays in progress after startLoop returns. mIsUploading stops a new pass
 * from starting while the previous chain is still running.
 */
package com.zenreren.ai.test.examination.dao.file;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.zenreren.ai.test.base.lib.BitmapCompress;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.NotificationUtil;
import com.zenreren.ai.test.base.widget.log.LogDataUtil;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.FileLog;
import com.zenreren.ai.test.examination.IFileInterface;
import com.zenreren.ai.test.examination.IUploadCallback;
import com.zenreren.ai.test.examination.bean.UploadRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class UploadFileServer extends Service {

    // 全局常量
    private static final String TAG = UploadFileServer.class.getName();

    // 业务变量
    private String mRemoteDir;

    /**
     * mIsLoop keeps the polling thread and the upload chain going until onDestroy clears it;
     * mIsUploading is set for the whole chained pass, not just for the time startLoop runs.
     */
    private volatile boolean mIsLoop, mIsUploading;

    /**
     * Ids cancelled through deleteTask, so a pass already running skips them and does not report
     * them; the list is also the lock that guards it.
     */
    private ArrayList<Integer> mDeleteIds;

    private String mUniqueId;

    /**
     * Position in the current pass list, shared by upload and checkNext as the chain moves
     * forward.
     */
    private int mUploadIndex;

    private UploadRecordManager mRecord;

    private IUploadCallback mCallback;

    private Thread mThread;

    private LogRecordManager mLogRecordManager;

    /**
     * The extra keys must match the ones read in onStartCommand; from Android O onward the service
     * is started with startForegroundService.
     */
    public static void startServer(Context context, String taskId, String studentId, String uniqueId) {
        Intent intent = new Intent(context, UploadFileServer.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("UserId", studentId);
        intent.putExtra("UniqueId", uniqueId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }
        else context.startService(intent);
    }

    public static void stopServer(Context context) {
        context.stopService(new Intent(context, UploadFileServer.class));
    }

    private IBinder mBinder = new IFileInterface.Stub() {
        @Override
        public void setCallback(IUploadCallback callback) {
            mCallback = callback;
        }

        @Override
        public void putTask(final UploadRecord record) {
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    mRecord.save(record);
                }
            });
        }

        @Override
        public void deleteTask(final int questionIndex, final int paragraphIndex, final int fileIndex) {
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    delete(questionIndex, paragraphIndex, fileIndex);
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        NotificationUtil.createNotificationChannelForService(this, "upload", "考试服务UP", 400);
        mRecord = new UploadRecordManager(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start with an intent sets up state and the thread; later starts are
        // ignored while mIsLoop is true.
        if (!mIsLoop && intent != null) {
            mIsLoop = true;
            String taskId = intent.getStringExtra("TaskId");
            String userId = intent.getStringExtra("UserId");
            mUniqueId = intent.getStringExtra("UniqueId");
            // For example, task "T1" and user "U9" give "/Answer/T1/U9/".
            mRemoteDir = "/Answer/" + taskId + "/" + userId + "/";
            mDeleteIds = new ArrayList<>();
            mThread = new Thread() {
                @Override
                public void run() {
                    if (mRecord == null) mRecord = new UploadRecordManager(getApplicationContext());
                    while (mIsLoop) {
                        startLoop();
                        try {
                            sleep(20000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polling thread exits after its current sleep, and checkNext stops starting further
        // uploads.
        mIsLoop = false;
        mCallback = null;
        if (mDeleteIds != null) {
            synchronized (mDeleteIds) {
                mDeleteIds.clear();
            }
        }
        stopForeground(true);
    }

    private synchronized void startLoop() {
        // A pass is still running from an earlier tick, so this tick does nothing.
        if (mIsUploading) return;
        mIsUploading = true;
        ArrayList<UploadRecord> mInputList = mRecord.get(mUniqueId);
        if (mInputList.isEmpty()) {
            mIsUploading = false;
            return;
        }
        checkTask(mInputList, mRecord);
        if (!mIsLoop) return;
        mUploadIndex = 0;
        upload(mInputList);
    }

    // 考试列表的历史记录，如果收到连续N张相同的照片，其中N张都要删除，再入队一张
    public static void checkTask(ArrayList<UploadRecord> list, UploadRecordManager record) {
        if (list.isEmpty()) return;

        ArrayMap<String, UploadRecord> map = new ArrayMap<>();
        StringBuilder find = new StringBuilder();
        ArrayList<UploadRecord> deleteList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UploadRecord un = list.get(i);
            String uniqueId = un.getUniqueId();
            int answerType = un.getAnswerType();
            int questionIndex = un.getQuestionIndex();
            int paragraphIndex = un.getParagraphIndex();
            int fileIndex = un.getFileIndex();
            find.append(uniqueId).append("_").append(answerType).append("_").append(questionIndex)
                    .append("_").append(paragraphIndex).append("_").append(fileIndex);
            String key = MD5.string2Md5(find.toString());
            find.delete(0, find.length());

            // 已存在相同key的旧记录，记入待删除列表，由新记录替换
            UploadRecord result = map.get(key);
            if (result != null) deleteList.add(result);
            map.put(key, un);
        }
        if (!deleteList.isEmpty()) {
            int dSize = deleteList.size();
            for (int i = 0; i < dSize; i++) {
                UploadRecord un = deleteList.get(i);
                record.delete(un.getId());
            }

            // 每一道题号，相同答案类型下，最多只保留一份作答图
            Collection<UploadRecord> values = map.values();
            list.clear();
            list.addAll(values);
        }
        deleteList.clear();
        map.clear();
    }

    private void upload(final ArrayList<UploadRecord> list) {
        final UploadRecord un = list.get(mUploadIndex);
        String localPath = un.getLocalPath();
        int index = localPath.lastIndexOf(".");
        // "/x/photo.JPG" gives ".jpg"; a path with no dot gives ".unKnow". The timestamp makes
        // each remote name distinct.
        String ext = index >= 0 ? localPath.substring(index).toLowerCase() : ".unKnow";
        String fileName = "android_answer_" + System.currentTimeMillis() + ext;
        final String remoteFile = mRemoteDir + fileName;
        int id = un.getId();
        // A record cancelled during this pass is not sent; checkNext then moves on without
        // reporting it.
        if (isDeleted(id)) {
            checkNext(list, remoteFile);
            return;
        }

        File tempFile = null;
        File file = new File(localPath);
        // Only answer type 0 files larger than 1048576 bytes are recompressed into a temp file. If
        // compression fails, the original file is uploaded, and the temp file is deleted whether
        // the transfer succeeds or fails.
        if (un.getAnswerType() == 0 && file.length() > 1024 * 1024) {
            // 压缩作答图1M以下
            String compressName = "android_answer_temp_" + System.currentTimeMillis() + ext;
            File compressFile = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), compressName);
            tempFile = compressFile;
            boolean isCompress = BitmapCompress.compressForQuality(file, 1024 * 1024, compressFile);
            if (isCompress) file = compressFile;
        }
        final String localFileMsg = file.getName() + ", exists " + file.exists() + ", " + file.length() + " byte";
        final File uploadFile = file;
        final File deleteFile = tempFile;

        FileTransfer.getInstance().upload(uploadFile, mRemoteDir, fileName, new TransferCallback() {
            @Override
            public void onTransfer(double progress) {
            }

            @Override
            public void onTransferComplete() {
                FileManager.deleteFile(deleteFile);
                checkNext(list, remoteFile);
            }

            @Override
            public void onTransferFail(String reason) {
                String format = "上传文件出错: %s， the reason is %s";
                String msg = String.format(format, remoteFile, reason);
                Log.e(TAG, msg);

                FileLog fileLog = new FileLog().setDescribe("上传作答文件出错").setRequestUrl(remoteFile)
                        .setResponse(msg).setRemoteFileMsg(remoteFile).setLocalFileMsg(localFileMsg);
                if (mLogRecordManager == null)
                    mLogRecordManager = new LogRecordManager(Constant.sContext);
                mLogRecordManager.saveLog(LogDataUtil.createFileLog(fileLog));
                FileManager.deleteFile(deleteFile);
                // Passing null keeps the database row, so the failed file is tried again on the
                // next pass.
                checkNext(list, null);
            }
        });
    }

    private void checkNext(ArrayList<UploadRecord> list, String remoteFile) {
        final UploadRecord un = list.get(mUploadIndex);
        int deleteId = un.getId();
        // On success, the client is told the remote path before the row is removed. Cancelled
        // records already had their row deleted in delete.
        if (!isDeleted(deleteId) && remoteFile != null) {
            IUploadCallback callback = mCallback;
            if (callback != null) {
                try {
                    callback.onUploaded(un, remoteFile);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mRecord.delete(deleteId);
        }

        int size = list.size();
        // When the last record is done, the pass ends and the next tick may start another one.
        if (mUploadIndex == size - 1) {
            mIsUploading = false;
            list.clear();
        } else {
            if (!mIsLoop) return;
            mUploadIndex++;
            upload(list);
        }
    }

    /**
     * A negative fileIndex matches every file in the paragraph. Rows are removed at once, and
     * their ids are remembered for any pass already in progress.
     */
    private void delete(int questionIndex, int paragraphIndex, int fileIndex) {
        ArrayList<UploadRecord> list = mRecord.get(mUniqueId, questionIndex, paragraphIndex, fileIndex);
        if (list.isEmpty()) return;
        for (int i = 0, size = list.size(); i < size; i++) {
            UploadRecord un = list.get(i);
            int id = un.getId();
            mRecord.delete(id);
            synchronized (mDeleteIds) {
                mDeleteIds.add(id);
            }
        }
    }

    private boolean isDeleted(int id) {
        synchronized (mDeleteIds) {
            return mDeleteIds.contains(id);
        }
    }

}
