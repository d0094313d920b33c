/*
 * Compares a captured photo with the user's reference face picture and reports the outcome through
 * callbacks. seeFace gets the reference picture, which is cached in the tmp directory under a name
 * built from the user ID and an MD5 of Constant.sFaceUri and downloaded first if missing. It then
 * scores the pair either locally with an ArcFaceContext or remotely, by writing both images as
 * encrypted JSON to a temp file and sending that path in a request; handleRecognitionResult then
 * decides whether a failing photo is uploaded through FileTransfer. recognitionCombination is a
 * second path that reports face count, score and a face-width ratio, and mIsRecognizeByNet lets
 * only one of its network requests run at a time. FaceItem and FaceGroup hold per-photo results,
 * and a group is flagged once two consecutive items have a ratio between 0.5 and 1.5.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;

import com.zenreren.ai.test.base.lib.BitmapCompress;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.http.HttpDownload;
import com.zenreren.ai.test.examination.bean.exam.FaceResult;
import com.zenreren.ai.test.examination.call.FaceRecognition;
import com.zenreren.ai.test.examination.call.ILoginException;
import com.zenreren.ai.test.examination.call.NewFaceRecognition;
import com.zenreren.ai.test.examination.dao.file.FileTransfer;
import com.zenreren.ai.test.examination.dao.file.TransferCallback;
import com.zenreren.ai.test.examination.util.CommonUtil;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;
import com.zenreren.ai.test.examination.util.codec.Base64;
import com.zenreren.arcface.ArcFaceContext;
import com.zenreren.arcface.ArcRecognizeResult;
import com.zenreren.arcface.OnArcRecognizeCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FaceMonitor {

    /**
     * Threshold on the similarity score: a score of at least 0.5 counts as a match, so 0.62 passes
     * and 0.49 fails.
     */
    public static final double FACE_OK = 0.5;

    private Activity mActivity;

    public FaceMonitor(Activity activity) {
        mActivity = activity;
    }

    private String mUserId;
    private String mTaskId;

    /**
     * Handed to every FaceRecognition and NewFaceRecognition request this class makes.
     */
    private ILoginException mLoginException;

    /**
     * Call this before any network recognition or uploadFaceFile, since the user and task IDs go
     * into the request array and into the remote upload folder.
     */
    public void setParameter(String userId, String taskId, ILoginException le) {
        mUserId = userId;
        mTaskId = taskId;
        mLoginException = le;
    }

    public interface OnRecognitionCombinationCallback {

        void onRecognitionResult(String filePath, int faceCount, double like, double rate);

    }

    /**
     * The returned boolean is read by handleRecognitionResult: true uploads a failing photo, false
     * only reports its local path.
     */
    public interface OnRecognitionResultCallback {

        boolean onRecognitionResult(boolean isOk);
    }

    /**
     * Receives the score as a float and a path: null when the photo matched or its upload failed,
     * the remote path after a successful upload, or the local path when upload was declined.
     */
    public interface OnRecognitionResultWithDataCallback {
        void onRecognitionResult(float like, String filePath);
    }

    private OnRecognitionResultCallback mRecognitionResultCallback;

    private OnRecognitionResultWithDataCallback mOnRecognitionResultWithDataCallback;


    public void setRecognitionResultCallback(OnRecognitionResultCallback callback) {
        mRecognitionResultCallback = callback;
    }


    public void setRecognitionResultWithDataCallback(OnRecognitionResultWithDataCallback callback) {
        mOnRecognitionResultWithDataCallback = callback;
    }

    /**
     * Returns null when no reference URI is known; otherwise a file named userID_md5(uri).jpg in
     * tmp, so a changed URI maps to a new cache file. The returned file may not exist yet.
     */
    private static File getPhotoFile() {
        if (Constant.sFaceUri == null) {
            return null;
        }
        File tmpDir = FileManager.getDir(FileManager.getRootDir(), "tmp");
        String md5 = MD5.string2Md5(Constant.sFaceUri);
        return FileManager.getFile(tmpDir, Constant.sUserID + "_" + md5 + ".jpg");
    }

    /**
     * With no reference URI the exact name cannot be rebuilt, so every file in tmp matching
     * userID_*.jpg is deleted instead; subdirectories are skipped.
     */
    public static void deleteHeader() {
        File photo = getPhotoFile();
        if (photo == null) {
            File tmpDir = FileManager.getDir(FileManager.getRootDir(), "tmp");
            File[] files = tmpDir.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        continue;
                    }
                    String name = f.getName();
                    if (name.startsWith(Constant.sUserID + "_") && name.endsWith(".jpg")) {
                        FileManager.deleteFile(f);
                    }
                }
            }
        } else {
            FileManager.deleteFile(photo);
        }
    }

    private ArcFaceContext mArcFaceContext;

    public void setArcFaceContext(ArcFaceContext context) {
        mArcFaceContext = context;
    }

    /**
     * An empty path or an empty file fails at once through mRecognitionResultCallback, with no
     * score and no upload.
     */
    public void seeFace(String filePath) {
        if (TextUtils.isEmpty(filePath) || new File(filePath).length() <= 0) {
            if (mRecognitionResultCallback != null) {
                mRecognitionResultCallback.onRecognitionResult(false);
            }
        } else {
            // Requires Constant.sFaceUri to be set, because getPhotoFile returns null without it.
            final File photoFile = getPhotoFile();
            final String photoPath = photoFile.getAbsolutePath();
            // A non-empty cached reference picture is used directly, and the comparison is handed
            // to Global.submit instead of running in the caller.
            if (photoFile.exists() && photoFile.length() > 0) {
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (mArcFaceContext != null) {
                            recognitionByArc(filePath, photoPath);
                        } else {
                            String localFilePath = base64Encode(filePath, photoPath);
                            uploadFace(localFilePath, filePath);
                        }
                    }
                });
            } else {
                // Otherwise the reference is first downloaded into photoFile, and the comparison
                // starts from onCompleted.
                HttpDownload download = new HttpDownload();
                download.setOnDownloadListener(new HttpDownload.OnDownloadListener() {
                    @Override
                    public void onStart(long total, long current) {
                    }

                    @Override
                    public void onDownloading(long total, long current) {
                    }

                    @Override
                    public void onCompleted(long total, long current) {
                        if (mArcFaceContext != null) {
                            recognitionByArc(filePath, photoPath);
                        } else {
                            String localFilePath = base64Encode(filePath, photoPath);
                            uploadFace(localFilePath, filePath);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The failed download's file is removed so a later call downloads again
                        // instead of trusting it as a cached picture.
                        photoFile.delete();
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecognitionResultCallback != null) {
                                    mRecognitionResultCallback.onRecognitionResult(false);
                                }
                            }
                        });
                    }
                });
                // The download itself is also run through Global.submit.
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        download.download(Constant.sFaceUri, photoFile);
                    }
                });
            }
        }
    }

    /**
     * Local scoring: the reference photo and the answer photo go to the ArcFaceContext, and every
     * outcome is posted to the UI thread before handleRecognitionResult runs.
     */
    private void recognitionByArc(final String filePath, String photoPath) {
        File photo = new File(photoPath);
        File answer = new File(filePath);
        mArcFaceContext.recognize(photo, answer, new OnArcRecognizeCallback() {
            @Override
            public void onArcRecognizeSucceed(final ArcRecognizeResult result) {
                int faceCount = result.getFaceInfoList().size();
                // Exactly one face is required; with 0 or 2 faces the photo fails with score 0.0
                // no matter what score the engine gave.
                if(faceCount == 0 || faceCount > 1) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleRecognitionResult(filePath, false, 0.0d);
                        }
                    });
                }else {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            double like = result.getScore();
                            boolean ok = like >= FACE_OK;
                            handleRecognitionResult(filePath, ok, like);
                        }
                    });
                }
            }

            @Override
            public void onArcRecognizeFail() {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleRecognitionResult(filePath, false, 0.0d);
                    }
                });
            }
        });
    }

    /**
     * url is the path of the encrypted data file from base64Encode; null means that file could not
     * be written, which counts as a failed match.
     */
    private void uploadFace(final String url, final String filePath) {

        if (mActivity.isFinishing()) {
            return;
        }

        if (url == null) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleRecognitionResult(filePath, false, 0.0d);
                }
            });
            return;
        }
        String type = "TS_FLike";
        String secret = DataCache.sSecret;
        String userID = mUserId;
        String id = mTaskId;
        String fileUri = url;
        // Request fields in order: request type, DataCache.sSecret, user ID, task ID, data file
        // path.
        String[] arr = new String[]{type, secret, userID, id, fileUri};
        FaceRecognition fr = new FaceRecognition();
        fr.setLoginException(mLoginException);
        fr.setCallback(new OnResultCallback<Double, String>() {
            @Override
            public void onSuccess(Double result, Object extra) {
                boolean ok = result >= FACE_OK;
                handleRecognitionResult(filePath, ok, result);
                // The temp data file is deleted after either outcome.
                FileManager.deleteFile(new File(url));
            }

            @Override
            public void onFailure(String msg) {
                handleRecognitionResult(filePath, false, 0.0d);
                FileManager.deleteFile(new File(url));
            }

            @Override
            public boolean isCancel() {
                // The request counts as cancelled once the activity is finishing.
                return mActivity.isFinishing();
            }
        });
        fr.request(DataCache.sZmqAddress, arr);
    }

    /**
     * The result callback's answer decides the upload, defaulting to true when none is set. Not
     * matched and true uploads the photo and reports the remote path later; not matched and false
     * reports the local path now; matched reports a null path.
     * mOnRecognitionResultWithDataCallback is called without a null check, so it must be set
     * first.
     */
    private void handleRecognitionResult(String filePath, boolean ok, double result) {
        boolean toUploadFile;
        if (mRecognitionResultCallback != null) {
            toUploadFile = mRecognitionResultCallback.onRecognitionResult(ok);
        } else {
            toUploadFile = true;
        }
        if (!ok) {
            if (toUploadFile) {
                uploadFaceFile(result, filePath);
            } else {
                mOnRecognitionResultWithDataCallback.onRecognitionResult((float) result, filePath);
            }
        } else {
            mOnRecognitionResultWithDataCallback.onRecognitionResult((float) result, null);
        }
    }

    /**
     * Uploads to /TestPic/<userId>/android_face_<millis>.png. The score is passed through on both
     * outcomes, with the remote path on success and null on failure.
     */
    public void uploadFaceFile(final double result, String filePath) {
        if (mActivity.isFinishing()) {
            return;
        }
        String rk = "/TestPic/" + mUserId + "/";
        String fileName = "android_face_" + System.currentTimeMillis() + ".png";
        File file = new File(filePath);
        final String remoteFile = rk + fileName;
        TransferCallback callback = new TransferCallback() {
            @Override
            public void onTransferComplete() {
                mOnRecognitionResultWithDataCallback.onRecognitionResult((float) result, remoteFile);
            }

            @Override
            public void onTransferFail(String message) {
                mOnRecognitionResultWithDataCallback.onRecognitionResult((float) result, null);
            }

            @Override
            public void onTransfer(double progress) {
            }
        };
        FileTransfer.getInstance().upload(file, rk, fileName, callback);
    }

    /**
     * Shrinks both pictures, Base64-encodes them into a CPhotoFlike (sSource is the answer photo,
     * sDes the reference), turns it into JSON, encrypts it with DataCache.sDES_secret and writes
     * it to tmp/data.txt. Returns that path, or null if writing fails.
     */
    private String base64Encode(String filePath, String headerPath) {
        File fileT = new File(filePath);
        File fileF = new File(headerPath);

        fileT = reduceSize(fileT);
        fileF = reduceSize(fileF);

        CPhotoFlike cPhotoFlike = new CPhotoFlike();
        cPhotoFlike.setsSource(fileToString(fileT));
        cPhotoFlike.setsDes(fileToString(fileF));
        String base64 = JsonUtil.toJson(cPhotoFlike);
        String base64E = DataSecretUtil.desEncrypt(base64, DataCache.sDES_secret);
        File tmpFile = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), "data.txt");
        try (FileWriter fileWriter = new FileWriter(tmpFile)) {
            fileWriter.write(base64E);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return tmpFile.getAbsolutePath();
    }

    /**
     * Builds correct_<name> beside the source file. An existing non-empty one is reused as it is,
     * without checking the source again. When BitmapCompress gives no positive sample size for a
     * 200 by 200 bound, or compression or rename fails, the original file is returned.
     */
    private File reduceSize(File srcFile) {
        File dirFile = srcFile.getParentFile();
        File desFile = new File(dirFile, "correct_" + srcFile.getName());
        if (desFile.exists() && desFile.length() > 0) {
            return desFile;
        }
        String fileName = srcFile.getPath();
        final int maxRadix = 200;
        final int sampleSize = BitmapCompress.getSimpleSize(fileName, maxRadix, maxRadix);
        if (sampleSize > 0) {
            // Compresses into a timestamped temp file and then renames it, so only a finished file
            // ever takes the correct_ name.
            File tmpFile = new File(dirFile, "correct_tmp_" + System.currentTimeMillis());
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            boolean result = CommonUtil.compressForSize(fileName, tmpFile.getPath(), sampleSize);
            if (result && tmpFile.renameTo(desFile)) {
                return desFile;
            }
        }
        return srcFile;
    }

    /**
     * Reads the file in one read() sized by available() and returns it Base64-encoded.
     */
    private String fileToString(File file) {
        FileInputStream in = null;
        byte[] buffer = null;
        try {
            in = new FileInputStream(file);
            // 获取文件长度
            int length = in.available();
            buffer = new byte[length];
            in.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty or unreadable file gives an empty string, not null.
        return (buffer != null && buffer.length > 0) ? Base64.encodeBase64String(buffer) : "";
    }

    private OnRecognitionCombinationCallback mCombinationCallback;
    private boolean mIsRecognizeByNet;

    public void setOnRecognitionCombinationCallback(OnRecognitionCombinationCallback callback) {
        mCombinationCallback = callback;
    }

    /**
     * While a network request from this path is in flight, each new photo is deleted and dropped,
     * not queued; synchronized makes the flag check and the start of a request one step.
     */
    public synchronized void recognitionCombination(final String filePath) {
        if (mIsRecognizeByNet) {
            FileManager.deleteFile(new File(filePath));
            return;
        }
        if (TextUtils.isEmpty(filePath) || new File(filePath).length() <= 0) {
            return;
        }
        // As in seeFace, Constant.sFaceUri must be set for getPhotoFile to return a file.
        File photoFile = getPhotoFile();
        final String photoPath = photoFile.getAbsolutePath();
        // Unlike seeFace, no download is started here: with no cached reference the call returns
        // with no callback.
        if (photoFile.exists() && photoFile.length() != 0) {
            File photo = new File(photoPath);
            File answer = new File(filePath);
            if (mArcFaceContext != null) {
                mArcFaceContext.recognize(photo, answer, new OnArcRecognizeCallback() {
                    @Override
                    public void onArcRecognizeSucceed(ArcRecognizeResult result) {
                        final double like = result.getScore();
                        ArrayList<ArcRecognizeResult.FaceInfo> list = result.getFaceInfoList();
                        int faceCount = list.size();
                        double rate = 0.0d;
                        // The ratio is the first face's width over the second's, and only when
                        // there are two or more faces: 120 px over 80 px gives 1.5.
                        ArcRecognizeResult.FaceInfo info0 = list.get(0);
                        if (faceCount > 1) {
                            ArcRecognizeResult.FaceInfo info1 = list.get(1);
                            Rect r0 = info0.getRect();
                            Rect r1 = info1.getRect();
                            rate = (r0.width() * 1.0d) / r1.width();
                        }
                        final int finalFaceCount = faceCount;
                        final double finalRate = rate;
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCombinationCallback != null) {
                                    mCombinationCallback.onRecognitionResult(filePath, finalFaceCount, like, finalRate);
                                }
                            }
                        });
                    }

                    @Override
                    public void onArcRecognizeFail() {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCombinationCallback != null) {
                                    mCombinationCallback.onRecognitionResult(filePath, 0, 0d, 0d);
                                }
                            }
                        });
                    }
                });
            } else {
                // The flag is set before the task is submitted and cleared in uploadFaceNew on a
                // null url, a success or a failure.
                mIsRecognizeByNet = true;
                Global.submit(new Runnable() {
                    @Override
                    public void run() {
                        String localFilePath = base64Encode(filePath, photoPath);
                        uploadFaceNew(localFilePath, filePath);
                    }
                });
            }
        }
    }

    private void uploadFaceNew(final String url, final String filePath) {
        if (mActivity.isFinishing()) {
            return;
        }

        if (url == null) {
            mIsRecognizeByNet = false;
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCombinationCallback != null) {
                        mCombinationCallback.onRecognitionResult(filePath, 0, 0d, 0d);
                    }
                }
            });
            return;
        }
        // This request type returns a FaceResult that carries score, face count and ratio, not
        // just a score.
        String type = "TS_FLikeEX";
        String secret = DataCache.sSecret;
        String userID = mUserId;
        String id = mTaskId;
        String fileUri = url;
        String[] arr = new String[]{type, secret, userID, id, fileUri};
        NewFaceRecognition fr = new NewFaceRecognition();
        fr.setLoginException(mLoginException);
        fr.setCallback(new OnResultCallback<FaceResult, String>() {
            @Override
            public void onSuccess(FaceResult result, Object extra) {
                final double like = result.getfLike();
                int faceCount = result.getnFace();
                double rate = 0d;
                // fBit is used only with more than one face; otherwise the ratio stays 0, as on
                // the local path.
                if (faceCount > 1) {
                    rate = result.getfBit();
                }
                final int finalFaceCount = faceCount;
                final double finalRate = rate;
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCombinationCallback != null) {
                            mCombinationCallback.onRecognitionResult(filePath, finalFaceCount, like, finalRate);
                        }
                    }
                });

                // The data file is deleted and the flag cleared so the next photo can start a new
                // request.
                FileManager.deleteFile(new File(url));
                mIsRecognizeByNet = false;
            }

            @Override
            public void onFailure(String msg) {
                // Unlike onSuccess, this reports directly in the calling thread, not through
                // runOnUiThread.
                if (mCombinationCallback != null) {
                    mCombinationCallback.onRecognitionResult(filePath, 0, 0d, 0d);
                }
                FileManager.deleteFile(new File(url));
                mIsRecognizeByNet = false;
            }

            @Override
            public boolean isCancel() {
                return mActivity.isFinishing();
            }
        });
        fr.request(DataCache.sZmqAddress, arr);
    }

    /**
     * Result of one checked photo: remote file URL, time, face count, score and face-width ratio.
     */
    public static class FaceItem {

        private String fileUrl;
        private String time;
        private int faceCount;
        private double like;
        private float rate;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getFaceCount() {
            return faceCount;
        }

        public void setFaceCount(int faceCount) {
            this.faceCount = faceCount;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public double getLike() {
            return like;
        }

        public void setLike(double like) {
            this.like = like;
        }

        @Override
        public String toString() {
            return "FaceItem{" +
                    "fileUrl='" + fileUrl + '\'' +
                    ", time='" + time + '\'' +
                    ", faceCount=" + faceCount +
                    ", rate=" + rate +
                    ", like=" + like +
                    '}';
        }
    }

    /**
     * Collects per-photo results; isWholeGroup is true at exactly MAX_ITEM_NUMBER items, although
     * addItem does not stop more from being added.
     */
    public static class FaceGroup {

        private ArrayList<FaceItem> faceItems;

        public static final int MAX_ITEM_NUMBER = 5;

        private boolean isLastBad;


        private boolean isBad;

        public FaceGroup() {
            faceItems = new ArrayList<>(MAX_ITEM_NUMBER);
        }

        public void addItem(FaceItem item) {
            // A ratio from 0.5 to 1.5 marks an item as bad. The group becomes bad when two bad
            // items are added one after the other and never resets: for rates 1.0, 2.0, 0.8, 1.2
            // it turns bad on the fourth item.
            boolean isBad = item.rate >= 0.5 && item.rate <= 1.5;
            if (!this.isBad && isBad && isLastBad) {
                this.isBad = true;
            }
            faceItems.add(item);
            isLastBad = isBad;
        }

        public ArrayList<FaceItem> getFaceItems() {
            return faceItems;
        }

        public boolean isWholeGroup() {
            return faceItems.size() == MAX_ITEM_NUMBER;
        }

        public boolean isBad() {
            return isBad;
        }

        @Override
        public String toString() {
            return "FaceGroup{" +
                    "faceItems=" + faceItems +
                    ", isBad=" + isBad +
                    '}';
        }
    }


    /**
     * The payload that base64Encode turns into JSON, holding both pictures as Base64 strings.
     */
    private static class CPhotoFlike {

        private String sSource;
        private String sDes;

        public String getsSource() {
            return sSource;
        }

        public void setsSource(String sSource) {
            this.sSource = sSource;
        }

        public String getsDes() {
            return sDes;
        }

        public void setsDes(String sDes) {
            this.sDes = sDes;
        }

        @Override
        public String toString() {
            return "CPhotoFlike{" +
                    "sSource='" + sSource + '\'' +
                    ", sDes='" + sDes + '\'' +
                    '}';
        }
    }
}
