/*
 * Runs one face analysis on a worker thread. It decodes up to two image files, and for each bitmap
 * it aligns it, converts it to BGR24, detects faces, reads age, gender and 3D angle per face and
 * extracts a feature from the largest face. When both images analyse cleanly, their features are
 * compared and the item image's faces are reported with the similarity score; with one image,
 * faces are reported with score -1. setCancel sets a flag that analyse checks between engine
 * steps, returning null so only the finish callback is delivered.
 */
package com.zenreren.arcface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.arcsoft.face.AgeInfo;
import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.Face3DAngle;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.arcsoft.face.GenderInfo;
import com.arcsoft.imageutil.ArcSoftImageFormat;
import com.arcsoft.imageutil.ArcSoftImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArcRecognizeTask implements Runnable {
    /**
     * Owned and uninitialized by ArcFaceContext; this task only calls into it.
     */
    private FaceEngine mEngine;
    private File mMainPicture;
    private File mItemPicture;
    private OnArcRecognizeTaskStateChangeCallback mCallback;

    /**
     * Written by setCancel from another thread and read inside analyse, hence volatile.
     */
    private volatile boolean mIsCancel;

    public ArcRecognizeTask(FaceEngine engine, File mainPicture, File itemPicture, OnArcRecognizeTaskStateChangeCallback callback) {
        this.mEngine = engine;
        this.mMainPicture = mainPicture;
        this.mItemPicture = itemPicture;
        this.mCallback = callback;
    }

    @Override
    public void run() {
        try {
            Bitmap mainBitmap = null;
            // A missing, non-file or empty picture leaves its bitmap null, as does a file
            // BitmapFactory cannot decode; the branches below pick the mode from which bitmaps are
            // non-null.
            if (mMainPicture != null && mMainPicture.exists() && mMainPicture.isFile() && mMainPicture.length() > 0) {
                mainBitmap = BitmapFactory.decodeFile(mMainPicture.getAbsolutePath());
            }

            Bitmap itemBitmap = null;
            if (mItemPicture != null && mItemPicture.exists() && mItemPicture.isFile() && mItemPicture.length() > 0) {
                itemBitmap = BitmapFactory.decodeFile(mItemPicture.getAbsolutePath());
            }

            if (mainBitmap == null && itemBitmap == null) {
                mCallback.onArcRecognizeFail("main bitmap and item bitmap is null");
            } else if (mainBitmap != null && itemBitmap != null) {
                AnalyseResult mainResult = analyse(mainBitmap);
                AnalyseResult itemResult = analyse(itemBitmap);
                // A null result means cancellation, so nothing is reported; if either side failed,
                // both messages are joined, showing null for the side that succeeded.
                if (mainResult != null && itemResult != null) {
                    if (mainResult.failMsg != null || itemResult.failMsg != null) {
                        String msg = "main error: " + mainResult.failMsg + "; item error: " + itemResult.failMsg;
                        mCallback.onArcRecognizeFail(msg);
                    } else {
                        // Features come from the largest face of each image, while the reported
                        // faces are those of the item image.
                        double score = compare(mainResult.faceFeature, itemResult.faceFeature);
                        mCallback.onArcRecognizeOk(itemResult.faceInfoResultList, score);
                    }
                }
            } else if (mainBitmap != null) {
                AnalyseResult mainResult = analyse(mainBitmap);
                if (mainResult != null) {
                    if (mainResult.failMsg == null) {
                        // -1 marks that no comparison was made.
                        mCallback.onArcRecognizeOk(mainResult.faceInfoResultList, -1);
                    } else {
                        mCallback.onArcRecognizeFail(mainResult.failMsg);
                    }
                }
            } else {
                AnalyseResult itemResult = analyse(itemBitmap);
                if (itemResult != null) {
                    if (itemResult.failMsg == null) {
                        mCallback.onArcRecognizeOk(itemResult.faceInfoResultList, -1);
                    } else {
                        mCallback.onArcRecognizeFail(itemResult.failMsg);
                    }
                }
            }

            // Bitmaps are released only after the callbacks return; the callbacks receive face
            // data, not the bitmaps.
            if (mainBitmap != null) {
                mainBitmap.recycle();
            }
            if (itemBitmap != null) {
                itemBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onArcRecognizeFail("ArcRecognizeTask error: " + e.getMessage());
        }
        // Outside the try so it follows success, failure, cancellation and a caught exception
        // alike; ArcFaceContext relies on it to drop the task from its list.
        mCallback.onArcRecognizeFinished(this);
    }

    /**
     * Returns a result with failMsg set at the first failing step, a result with faces and feature
     * on success, or null once cancelled; cancel checks sit between engine calls, so a cancelled
     * task stops at the next step boundary.
     */
    private AnalyseResult analyse(Bitmap bitmap) {
        AnalyseResult result = new AnalyseResult();

        //转换
        Bitmap alignedBitmap = ArcSoftImageUtil.getAlignedBitmap(bitmap, true);
        if (alignedBitmap == null) {
            result.failMsg = "failed to aligned bitmap";
            return result;
        }
        // Size is read from the aligned bitmap so the BGR24 buffer and every engine call below use
        // the same dimensions.
        int width = alignedBitmap.getWidth();
        int height = alignedBitmap.getHeight();
        byte[] bgr24 = ArcSoftImageUtil.createImageData(width, height, ArcSoftImageFormat.BGR24);
        int code = ArcSoftImageUtil.bitmapToImageData(alignedBitmap, bgr24, ArcSoftImageFormat.BGR24);
        if (code != ErrorInfo.MOK) {
            result.failMsg = "failed to transform bitmap to image data, code is " + code;
            return result;
        }
        if (mIsCancel) {
            return null;
        }
        //人脸检测
        if (bgr24 != null) {
            List<FaceInfo> faceInfoList = new ArrayList<>();
            code = mEngine.detectFaces(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList);
            // Zero faces counts as a failure, which also guarantees that index 0 exists further
            // down.
            if (code != ErrorInfo.MOK || faceInfoList.isEmpty()) {
                result.failMsg = "face detection finished, code is " + code + ", face num is " + faceInfoList.size();
                return result;
            }
            if (mIsCancel) {
                return null;
            }
            // process computes the age, gender and 3D-angle attributes that the getters below read
            // back, so it must run after detectFaces and before them.
            code = mEngine.process(bgr24, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList, FaceEngine.ASF_AGE | FaceEngine.ASF_GENDER | FaceEngine.ASF_FACE3DANGLE);
            if (code != ErrorInfo.MOK) {
                result.failMsg = "face process finished, code is " + code;
                return result;
            }
            if (mIsCancel) {
                return null;
            }
            //年龄、性别、人脸三维角度获取
            List<AgeInfo> ageInfoList = new ArrayList<>();
            List<GenderInfo> genderInfoList = new ArrayList<>();
            List<Face3DAngle> face3DAngleList = new ArrayList<>();
            int ageCode = mEngine.getAge(ageInfoList);
            int genderCode = mEngine.getGender(genderInfoList);
            int face3DAngleCode = mEngine.getFace3DAngle(face3DAngleList);
            // The three return codes are ORed and compared with MOK once; the message still lists
            // each code.
            if ((ageCode | genderCode | face3DAngleCode) != ErrorInfo.MOK) {
                result.failMsg = "at lease one of age、gender、face3DAngle detect failed! codes are: " + ageCode + " ," + genderCode + " ," + face3DAngleCode;
                return result;
            }
            if (mIsCancel) {
                return null;
            }
            //总结果
            int resultSize = faceInfoList.size();
            List<FaceInfoResult> faceInfoResultList = new ArrayList<>(resultSize);
            FaceInfo biggestFaceInfo;
            if (resultSize <= 1) {
                biggestFaceInfo = faceInfoList.get(0);
                FaceInfoResult faceInfoResult = new FaceInfoResult();
                faceInfoResult.faceInfo = biggestFaceInfo;
                faceInfoResult.ageInfo = ageInfoList.get(0);
                faceInfoResult.genderInfo = genderInfoList.get(0);
                faceInfoResult.face3DAngle = face3DAngleList.get(0);
                faceInfoResultList.add(faceInfoResult);
            } else {
                // The strict comparison keeps the earlier face on ties: areas 2500, 3600 and 3600
                // give biggestIndex 1.
                int area = 0;
                int biggestIndex = 0;
                for (int i = 0; i < resultSize; i++) {
                    FaceInfo faceInfo = faceInfoList.get(i);
                    Rect rect = faceInfo.getRect();
                    if (i == 0) {
                        area = rect.width() * rect.height();
                    } else {
                        if (area < (rect.width() * rect.height())) {
                            biggestIndex = i;
                            area = rect.width() * rect.height();
                        }
                    }

                    FaceInfoResult faceInfoResult = new FaceInfoResult();
                    faceInfoResult.faceInfo = faceInfo;
                    faceInfoResult.ageInfo = ageInfoList.get(i);
                    faceInfoResult.genderInfo = genderInfoList.get(i);
                    faceInfoResult.face3DAngle = face3DAngleList.get(i);
                    faceInfoResultList.add(faceInfoResult);
                }
                biggestFaceInfo = faceInfoList.get(biggestIndex);
            }
            if (mIsCancel) {
                return null;
            }

            //人脸特征获取
            FaceFeature faceFeature = new FaceFeature();
            // Only the largest face's feature is extracted, so comparison uses that face even when
            // several were detected.
            code = mEngine.extractFaceFeature(bgr24, width, height, FaceEngine.CP_PAF_BGR24, biggestFaceInfo, faceFeature);
            if (code != ErrorInfo.MOK) {
                result.failMsg = "extract face feature failed! code is: " + code;
                return result;
            }
            if (mIsCancel) {
                return null;
            }
            // Sorting happens after biggestIndex was used, so that index referred to detection
            // order, not sorted order.
            result.faceInfoResultList = sort(faceInfoResultList);
            result.faceFeature = faceFeature;
            return result;

        } else {
            result.failMsg = "can not get bgr24 from bitmap";
            return result;
        }
    }

    /**
     * Returns the engine's similarity score, or -1 if comparison fails, the same value run passes
     * when no comparison was made.
     */
    private double compare(FaceFeature mainFaceFeature, FaceFeature itemFaceFeature) {
        FaceSimilar faceSimilar = new FaceSimilar();
        int code = mEngine.compareFaceFeature(mainFaceFeature, itemFaceFeature, faceSimilar);
        if (code != ErrorInfo.MOK) {
            return -1;
        }
        return faceSimilar.getScore();
    }

    // Orders the faces by area, largest first
    private List<FaceInfoResult> sort(List<FaceInfoResult> list) {
        int size = list.size();
        if (size < 2) {
            return list;
        }
        Collections.sort(list, new Comparator<FaceInfoResult>() {
            @Override
            public int compare(FaceInfoResult o1, FaceInfoResult o2) {
                FaceInfo faceInfo1 = o1.faceInfo;
                FaceInfo faceInfo2 = o2.faceInfo;
                Rect rect1 = faceInfo1.getRect();
                Rect rect2 = faceInfo2.getRect();

                int area1 = rect1.width() * rect1.height();
                int area2 = rect2.width() * rect2.height();

                // For areas 100 and 400, this returns 300 for (100, 400), so the 400 face sorts
                // ahead; the list is sorted in place and returned.
                return (area2 - area1);
            }
        });
        return list;
    }

    /**
     * Only sets the flag; an engine step already running finishes before analyse notices it.
     */
    public void setCancel() {
        this.mIsCancel = true;
    }

    /**
     * When failMsg is set, the other two fields are left unset.
     */
    private static class AnalyseResult {
        private List<FaceInfoResult> faceInfoResultList;
        private FaceFeature faceFeature;
        private String failMsg;
    }

    /**
     * One detected face with the attributes read at the same index.
     */
    public static class FaceInfoResult {
        public FaceInfo faceInfo;
        public AgeInfo ageInfo;
        public GenderInfo genderInfo;
        public Face3DAngle face3DAngle;
    }

    /**
     * All methods run on the task's thread; onArcRecognizeFinished comes after any ok or fail
     * call.
     */
    public interface OnArcRecognizeTaskStateChangeCallback {
        void onArcRecognizeOk(List<FaceInfoResult> faceInfoResultList, double score);

        void onArcRecognizeFail(String message);

        void onArcRecognizeFinished(ArcRecognizeTask task);
    }
}
