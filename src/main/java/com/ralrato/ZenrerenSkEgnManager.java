/*
 * Records speech against a reference text and scores it locally from the recording's per-frame
 * loudness. start cancels any running recorder and opens a new SoundRecorder that writes a
 * uniquely named wav file. When the recording thread finishes, the callback either runs evaluate
 * and posts the scores, posts the error, or deletes the file of a cancelled take. stopRecord ends
 * the current take with or without scoring. Every listener call is posted to the main looper, and
 * the recorder reference and init flag are changed under the instance lock.
 */
package com.ralrato;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralrato.entity.EvaluateResult;
import com.ralrato.entity.EvaluateScores;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;
import com.ralrato.xiansheng.SoundRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 英语口语评测管理类  单例模式
 * 录音后按参考文本评测，回调都在主线程。评测在本地完成（没有评测服务）：
 * 得分由录音本身算出——有声部分的响度、时长和稳定程度，对照参考文本的词数。
 */
public class ZenrerenSkEgnManager {
    private static final String TAG = "ZenrerenSkEgnManager";
    /**
     * 每个词预计朗读时长
     */
    private static final long MS_PER_WORD = 400;
    /**
     * 低于此 RMS 的帧算作静音
     */
    private static final float SILENCE_RMS = 300f;

    /**
     * Created lazily as the single instance; it keeps only the application context, so no Activity
     * is held.
     */
    private static ZenrerenSkEgnManager zenrerenSkEgnManager;
    private final Context mContext;
    /**
     * Moves listener callbacks from the recording thread to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The take in progress, or null after stopRecord or initSkegn.
     */
    private SoundRecorder mRecorder;
    private boolean mInited;

    /**
     * 录音评测监听
     */
    public interface OnZenrerenRecordListener {
        void onRecordStart();

        /**
         * @param curLength 已录时长（毫秒）
         * @param volume    音量 0-100
         */
        void onRecording(int curLength, int volume);

        void onRecordStop();

        /**
         * @param score          总分 0-100
         * @param recordVoiceUrl 录音文件
         * @param lgEvaluateObj  评测详情
         */
        void onRecordEnd(int score, String recordVoiceUrl, LgEvaluateObj lgEvaluateObj);

        void onRecordError(String error);
    }

    private ZenrerenSkEgnManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static synchronized ZenrerenSkEgnManager getInstance(Context context) {
        if (zenrerenSkEgnManager == null) {
            zenrerenSkEgnManager = new ZenrerenSkEgnManager(context);
        }
        return zenrerenSkEgnManager;
    }

    /**
     * 初始化评测引擎，丢弃未结束的录音
     */
    public synchronized void initSkegn(Context context) {
        // Cancelling a live take makes its callback report a cancel, which deletes its file.
        if (mRecorder != null) {
            mRecorder.cancel();
            mRecorder = null;
        }
        mInited = true;
        Log.e(TAG, "评测引擎初始化");
    }

    /**
     * 开始句子（段落）评测
     *
     * @param refText 参考文本
     * @param type    评测类型，0 为句子
     */
    public void startRecord(String refText, int type, OnZenrerenRecordListener listener) {
        start(refText, listener);
    }

    /**
     * 开始单词评测
     *
     * @param word     单词
     * @param phonetic 音标，可为空
     */
    public void startRecord(String word, String phonetic, OnZenrerenRecordListener listener) {
        start(word, listener);
    }

    private synchronized void start(final String refText, final OnZenrerenRecordListener listener) {
        // Lets start work without an explicit initSkegn call.
        if (!mInited) {
            initSkegn(mContext);
        }
        if (mRecorder != null) {
            mRecorder.cancel();
        }
        // A random UUID name gives each take its own file.
        final String path = getRecordDir() + "/" + UUID.randomUUID() + ".wav";
        // A one-element array lets the callback, which is built before the recorder exists, reach
        // that recorder later to read its frame loudness.
        final SoundRecorder[] holder = new SoundRecorder[1];
        holder[0] = new SoundRecorder(path, new SoundRecorder.Callback() {
            @Override
            public void onVolume(final long elapsedMs, final int volume) {
                mHandler.post(() -> listener.onRecording((int) elapsedMs, volume));
            }

            @Override
            public void onFinished(boolean ok, final String error) {
                if (ok) {
                    // Runs on the recording thread after the file is finished, so scoring stays
                    // off the main thread; getFrameRms hands over a copy.
                    final LgEvaluateObj obj = evaluate(refText, holder[0].getFrameRms());
                    mHandler.post(() -> listener.onRecordEnd(obj.getResult().getOverall(), path, obj));
                } else if (error != null) {
                    mHandler.post(() -> listener.onRecordError(error));
                } else {
                    // A cancel (no error) tells the listener nothing and removes the recorded
                    // file.
                    new File(path).delete();
                }
            }
        });
        mRecorder = holder[0];
        mRecorder.start();
        // onRecordStart is queued only after the recorder thread has been started.
        mHandler.post(listener::onRecordStart);
    }

    /**
     * 停止录音
     *
     * @param toEnd true：停止并评测出结果  false：放弃本次录音
     */
    public synchronized void stopRecord(boolean toEnd) {
        // With no take in progress there is nothing to stop.
        if (mRecorder == null) return;
        if (toEnd) {
            mRecorder.stop();
        } else {
            mRecorder.cancel();
        }
        // The field is cleared at once, so a second stopRecord does nothing; the recorder finishes
        // and calls back later on its own thread.
        mRecorder = null;
    }

    /**
     * 由录音的每帧响度评分（0-100）：
     * 完整度——有声时长对照参考文本预计时长；流利度——从第一个到最后一个有声帧的时长与预计时长之比；
     * 发音——有声部分的平均响度；韵律——有声部分响度的起伏是否适中。
     * 逐词得分：把有声区间按词数等分，各段有声比例与总分各占一半。没有声音时全为 0。
     */
    static LgEvaluateObj evaluate(String refText, List<Float> frameRms) {
        // An empty or null text still counts as one word for the expected length, which is then
        // 400 ms.
        List<String> words = splitWords(refText);
        int wordCount = Math.max(1, words.size());
        long expectedMs = wordCount * MS_PER_WORD;

        // These hold the indexes of the first and last frames at or above the silence threshold,
        // and stay -1 while none is found.
        int first = -1;
        int last = -1;
        int voiced = 0;
        double dbSum = 0;
        List<Double> voicedDb = new ArrayList<>();
        for (int i = 0; i < frameRms.size(); i++) {
            float rms = frameRms.get(i);
            // A SILENCE_RMS of 300 lies near -41 dBFS.
            if (rms >= SILENCE_RMS) {
                if (first < 0) first = i;
                last = i;
                voiced++;
                // Converts to dBFS against 16-bit full scale: rms 32768 gives 0 and rms 3277 gives
                // about -20.
                double db = 20 * Math.log10(rms / 32768.0);
                dbSum += db;
                voicedDb.add(db);
            }
        }

        EvaluateResult result = new EvaluateResult();
        List<EvaluateWord> wordResults = new ArrayList<>();
        // For a silent take every word scores 0, and the five totals keep their default of 0.
        if (voiced == 0) {
            for (String w : words) {
                wordResults.add(word(w, 0));
            }
            result.setWords(wordResults);
        } else {
            // Each frame lasts FRAME_MS, so 50 voiced frames are 1000 ms.
            long voicedMs = voiced * (long) SoundRecorder.FRAME_MS;
            long spanMs = (last - first + 1) * (long) SoundRecorder.FRAME_MS;
            // Full integrity needs voiced time of 80% of the expected time. For example, 3 words
            // expect 1200 ms, and 1000 ms voiced gives 104, which is clamped to 100.
            int integrity = clamp(100.0 * voicedMs / (expectedMs * 0.8));
            double ratio = (double) spanMs / expectedMs;
            // Costs 60 points per doubling or halving of the span ratio: a ratio of 1 gives 100, 2
            // or 0.5 gives 40, and 4 gives 0.
            int fluency = clamp(100 - 60 * Math.abs(Math.log(ratio) / Math.log(2)));
            double meanDb = dbSum / voiced;
            // Maps the mean dBFS linearly, so -45 gives 40 and -20 gives 95; below about -63 the
            // result clamps to 0.
            int pronunciation = clamp(40 + (meanDb + 45) * 55 / 25);
            double variance = 0;
            for (double db : voicedDb) {
                variance += (db - meanDb) * (db - meanDb);
            }
            double deviation = Math.sqrt(variance / voiced);
            // Best at a standard deviation of 6 dB, with each dB away costing 8 points, so 0 gives
            // 52 and 18.5 or more gives 0.
            int rhythm = clamp(100 - Math.abs(deviation - 6) * 8);
            // Weighted total: pronunciation 84, integrity 100, fluency 100 and rhythm 100 give
            // 33.6 + 30 + 20 + 10 = 93.6, rounded to 94.
            int overall = clamp(0.4 * pronunciation + 0.3 * integrity + 0.2 * fluency + 0.1 * rhythm);
            result.setPronunciation(pronunciation);
            result.setIntegrity(integrity);
            result.setFluency(fluency);
            result.setRhythm(rhythm);
            result.setOverall(overall);

            int span = last - first + 1;
            for (int w = 0; w < words.size(); w++) {
                // Integer division splits the voiced span into near-equal segments that cover it
                // exactly; with first 10, span 60 and 3 words the segments are 10-30, 30-50 and
                // 50-70.
                int from = first + span * w / words.size();
                int to = first + span * (w + 1) / words.size();
                int segVoiced = 0;
                for (int i = from; i < to; i++) {
                    if (frameRms.get(i) >= SILENCE_RMS) segVoiced++;
                }
                // A zero-length segment, which happens when there are more words than frames in
                // the span, counts as no voice.
                double share = to > from ? (double) segVoiced / (to - from) : 0;
                // Half the overall score plus up to 50 for the segment's voiced share: an overall
                // of 94 and a share of 0.8 give 47 + 40 = 87.
                wordResults.add(word(words.get(w), clamp(0.5 * overall + 50 * share)));
            }
            result.setWords(wordResults);
        }

        LgEvaluateObj obj = new LgEvaluateObj();
        obj.setRefText(refText);
        obj.setResult(result);
        return obj;
    }

    /**
     * Each word entry stores the same value as both its overall and its pronunciation score.
     */
    private static EvaluateWord word(String text, int score) {
        EvaluateScores scores = new EvaluateScores();
        scores.setOverall(score);
        scores.setPronunciation(score);
        EvaluateWord word = new EvaluateWord();
        word.setWord(text);
        word.setScores(scores);
        return word;
    }

    /**
     * 参考文本中的词（字母、数字、撇号、连字符组成），标点不算
     */
    private static List<String> splitWords(String refText) {
        List<String> words = new ArrayList<>();
        if (refText == null) return words;
        // Splits on runs of characters other than letters, digits, apostrophe and hyphen, so
        // "Don't stop-it, now!" yields Don't, stop-it and now.
        for (String part : refText.split("[^A-Za-z0-9'\\-]+")) {
            // Drops the empty first piece that a leading separator produces, as well as lone
            // hyphens or apostrophes.
            if (!part.isEmpty() && !part.equals("-") && !part.equals("'")) {
                words.add(part);
            }
        }
        return words;
    }

    /**
     * Rounds into 0..100: 104.2 becomes 100, -3 becomes 0 and 93.6 becomes 94.
     */
    private static int clamp(double v) {
        return (int) Math.round(Math.max(0, Math.min(100, v)));
    }

    private String getRecordDir() {
        // When getExternalFilesDir returns null because external storage is unavailable, the
        // internal files directory is used instead.
        File dir = mContext.getExternalFilesDir("record/skegn");
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "record/skegn");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
