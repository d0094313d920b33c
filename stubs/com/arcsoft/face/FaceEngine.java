// Stand-in for the ArcSoft face engine (device SDK, not served):  the engine. This plain stand-in finds one face
// per picture (its central region) and describes it by a grey-level signature computed from the
// picture itself: the region averaged down to a small grid, with each cell's local mean taken off
// and the whole scaled to unit length. Two features compare by the squared cosine of their
// signatures, so the same photo scores 1 and a different one scores near 0. Age, gender and pose stay unknown.
package com.arcsoft.face;

import android.content.Context;
import android.graphics.Rect;

import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;
import com.arcsoft.face.enums.RuntimeABI;

import java.nio.ByteBuffer;
import java.util.List;

public class FaceEngine {
    public static final int ASF_NONE = 0;
    public static final int ASF_FACE_DETECT = 1;
    public static final int ASF_FACE_RECOGNITION = 4;
    public static final int ASF_AGE = 8;
    public static final int ASF_GENDER = 16;
    public static final int ASF_FACE3DANGLE = 32;
    public static final int ASF_LIVENESS = 128;
    public static final int CP_PAF_NV21 = 2050;
    public static final int CP_PAF_BGR24 = 513;
    public static final int ASF_OC_0 = 1;

    private static final int GRID = 24;
    private static boolean sActivated;
    private boolean mInited;
    private int mMask;
    private int mLastFaceCount;

    public static RuntimeABI getRuntimeABI() {
        // Any os.arch containing 64, such as aarch64 or x86_64, reports ARM64.
        String arch = System.getProperty("os.arch", "");
        return arch.contains("64") ? RuntimeABI.ANDROID_ABI_ARM64 : RuntimeABI.ANDROID_ABI_ARM32;
    }

    /**
     * Contacts no server, unlike the SDK's online activation: non-null appId and sdkKey suffice,
     * and every later call in the same process gets MERR_ASF_ALREADY_ACTIVATED.
     */
    public static int activeOnline(Context context, String appId, String sdkKey) {
        if (appId == null || sdkKey == null) return ErrorInfo.MERR_INVALID_PARAM;
        if (sActivated) return ErrorInfo.MERR_ASF_ALREADY_ACTIVATED;
        sActivated = true;
        return ErrorInfo.MOK;
    }

    public int init(Context context, DetectMode detectMode, DetectFaceOrientPriority orientPriority,
                    int detectFaceScaleVal, int detectFaceMaxNum, int combinedMask) {
        if (context == null || detectMode == null || orientPriority == null) return ErrorInfo.MERR_INVALID_PARAM;
        mInited = true;
        mMask = combinedMask;
        return ErrorInfo.MOK;
    }

    public int unInit() {
        mInited = false;
        return ErrorInfo.MOK;
    }

    /** One face: the central region, half the shorter side wide, a little above the middle. */
    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        if (!mInited) return ErrorInfo.MERR_BAD_STATE;
        // Three bytes per pixel are required whatever the format, so an NV21 frame, which needs
        // only one and a half, is refused.
        if (data == null || faceInfoList == null || width <= 0 || height <= 0 || data.length < width * height * 3) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        faceInfoList.clear();
        // Every picture gets this box: for 640 by 480, side 240, left 200, top 120 minus 40, so
        // 80.
        int side = Math.min(width, height) / 2;
        int left = (width - side) / 2;
        int top = Math.max(0, (height - side) / 2 - side / 6);
        faceInfoList.add(new FaceInfo(new Rect(left, top, left + side, top + side), ASF_OC_0));
        mLastFaceCount = 1;
        return ErrorInfo.MOK;
    }

    public int process(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList, int combinedMask) {
        if (!mInited) return ErrorInfo.MERR_BAD_STATE;
        if (data == null || faceInfoList == null) return ErrorInfo.MERR_INVALID_PARAM;
        // Only counts the faces passed in, so the age, gender and pose getters then return that
        // many default entries (age 0, gender UNKNOWN, angles 0) rather than estimates.
        mLastFaceCount = faceInfoList.size();
        return ErrorInfo.MOK;
    }

    public int getAge(List<AgeInfo> ageInfoList) {
        if (ageInfoList == null) return ErrorInfo.MERR_INVALID_PARAM;
        ageInfoList.clear();
        for (int i = 0; i < mLastFaceCount; i++) ageInfoList.add(new AgeInfo());
        return ErrorInfo.MOK;
    }

    public int getGender(List<GenderInfo> genderInfoList) {
        if (genderInfoList == null) return ErrorInfo.MERR_INVALID_PARAM;
        genderInfoList.clear();
        for (int i = 0; i < mLastFaceCount; i++) genderInfoList.add(new GenderInfo());
        return ErrorInfo.MOK;
    }

    public int getFace3DAngle(List<Face3DAngle> face3DAngleList) {
        if (face3DAngleList == null) return ErrorInfo.MERR_INVALID_PARAM;
        face3DAngleList.clear();
        for (int i = 0; i < mLastFaceCount; i++) face3DAngleList.add(new Face3DAngle());
        return ErrorInfo.MOK;
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo, FaceFeature feature) {
        if (!mInited) return ErrorInfo.MERR_BAD_STATE;
        if (data == null || faceInfo == null || feature == null || data.length < width * height * 3) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        Rect r = new Rect(faceInfo.getRect());
        if (!r.intersect(0, 0, width, height) || r.width() < GRID || r.height() < GRID) {
            return ErrorInfo.MERR_ASF_EX_INVALID_FACE_INFO;
        }
        float[] grid = new float[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            int y0 = r.top + r.height() * gy / GRID;
            int y1 = r.top + r.height() * (gy + 1) / GRID;
            for (int gx = 0; gx < GRID; gx++) {
                int x0 = r.left + r.width() * gx / GRID;
                int x1 = r.left + r.width() * (gx + 1) / GRID;
                long sum = 0;
                int n = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        // Pixels are read as BGR24 whatever format says.
                        int i = (y * width + x) * 3;
                        int b = data[i] & 0xff;
                        int g = data[i + 1] & 0xff;
                        int rr = data[i + 2] & 0xff;
                        sum += (299 * rr + 587 * g + 114 * b) / 1000;
                        n++;
                    }
                }
                grid[gy * GRID + gx] = n == 0 ? 0f : (float) sum / n;
            }
        }
        float[] signature = new float[GRID * GRID];
        double norm = 0;
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                float local = 0f;
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int y = gy + dy;
                        int x = gx + dx;
                        if (y < 0 || x < 0 || y >= GRID || x >= GRID) continue;
                        local += grid[y * GRID + x];
                        n++;
                    }
                }
                float v = grid[gy * GRID + gx] - local / n;
                signature[gy * GRID + gx] = v;
                norm += v * v;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(signature.length * 4);
        // A flat region gives an all-zero signature, which scores 0 even against itself.
        float scale = norm == 0 ? 0f : (float) (1.0 / Math.sqrt(norm));
        for (float v : signature) buffer.putFloat(v * scale);
        feature.setFeatureData(buffer.array());
        return ErrorInfo.MOK;
    }

    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, FaceSimilar faceSimilar) {
        if (!mInited) return ErrorInfo.MERR_BAD_STATE;
        if (feature1 == null || feature2 == null || faceSimilar == null
                || feature1.getFeatureData() == null || feature2.getFeatureData() == null
                || feature1.getFeatureData().length != feature2.getFeatureData().length) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        ByteBuffer a = ByteBuffer.wrap(feature1.getFeatureData());
        ByteBuffer b = ByteBuffer.wrap(feature2.getFeatureData());
        double dot = 0;
        while (a.remaining() >= 4) {
            dot += a.getFloat() * b.getFloat();
        }
        // The square keeps 1 for the same photo and pushes loosely alike pictures well below 0.5.
        double cos = Math.max(0.0, Math.min(1.0, dot));
        faceSimilar.setScore((float) (cos * cos));
        return ErrorInfo.MOK;
    }
}
