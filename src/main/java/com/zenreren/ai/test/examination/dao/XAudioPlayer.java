/*
 * Plays a paper's ordered list of audio items one after another and reports progress to a
 * callback, with every callback call posted through Global.runOnUiThread. mPlayedAudioSize is the
 * index of the next unplayed item. It is restored from the memo JSON of DataCache.sOutSideTest and
 * written back there after each item. tryPlay checks its gates, then hands off through
 * Global.submit to tryJumpToFirstListenerQuestion, which calls playItem. Type 0 items play a
 * downloaded file through AudioPlayerCore, and other types run a one-second countdown. Both paths
 * end in changeState then next, which plays the following item or stops. Import papers use
 * playAudioOfImportPaper instead.
 */
package com.zenreren.ai.test.examination.dao;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.zenreren.ai.test.base.lib.AudioPlayerCore;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.examination.bean.exam.Mode1;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.question.model.entity.AudioItem;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.answer.model.ConstantBean;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * <b>描述：</b>音频播放
 */
public class XAudioPlayer {

    /**
     * Kind, question and child index of the item last handed to playItem; playItem compares
     * against them to decide which change notices to send.
     */
    private final int[] mLastPosition = new int[3];
    private final PaperInfoX mPaperInfoX;
    private final OnAudioPlayStateChangeCallbackX mCallback;
    private AudioPlayerCore mPlayerCore;
    private String mTaskId;
    private String mPaperId;
    private volatile boolean mIsPlaying;
    /**
     * Count of finished items, which is also the index of the next item to play; it equals the
     * list size once all are played.
     */
    private volatile int mPlayedAudioSize;
    /**
     * Seconds left in the current wait item; the countdown task decrements it once per tick.
     */
    private int mWaitTime;
    private AudioItem mLastAudioItem;
    /**
     * Resume offset in milliseconds, taken from nItemPassTime seconds times 1000; the first
     * prepared audio or the first wait item uses it, after which it is zeroed.
     */
    private int mInitSeekPosition;
    /**
     * Last constructed instance; release sets it back to null.
     */
    private static XAudioPlayer sAudioPlayer;

    /**
     * Returns null before any instance is built or after release.
     */
    public static XAudioPlayer getInstance(){
        return sAudioPlayer;
    }

    /**
     * When an outside test is cached, resumes from it: an empty or unparseable memo leaves
     * mPlayedAudioSize at 0, and nItemPassTime 12 gives a resume offset of 12000 ms.
     */
    public XAudioPlayer(PaperInfoX paperInfoX, OnAudioPlayStateChangeCallbackX callback) {
        mPaperInfoX = paperInfoX;
        mCallback = callback;
        if (DataCache.sOutSideTest != null) {
            String memo = DataCache.sOutSideTest.getsMemo1();
            if (!TextUtils.isEmpty(memo)) {
                Mode1 mode = JsonUtil.parseJson(memo, Mode1.class);
                if (mode != null) {
                    mPlayedAudioSize = mode.getPlayedAudioSize();
                }
            }
            // The exam ID and paper ID set here later name the download folder of the audio files.
            setParameter(
                    DataCache.sOutSideTest.getExamInfo().getExamID(),
                    DataCache.sOutSideTest.getsPaperID());
            mInitSeekPosition = DataCache.sOutSideTest.getnItemPassTime() * 1000;
        }
        mPlayerCore = new AudioPlayerCore();
        sAudioPlayer = this;
    }

    /**
     * The two IDs are concatenated and MD5 hashed to name the download subfolder, so they must be
     * set before a type 0 item plays.
     */
    public void setParameter(String taskId, String paperId) {
        mTaskId = taskId;
        mPaperId = paperId;
    }

    /**
     * 获取已经播放完位置的下标
     *
     * @return 已经播放完位置的下标
     */
    public int getPlayedAudioSize() {
        return mPlayedAudioSize;
    }

    /**
     * 判断是否正在播放
     *
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * 获取当前播放到的进度
     *
     * @return 进度时间
     */
    public int getCurrentSeekPosition() {
        // Result is in milliseconds; for a wait item it is the elapsed part, e.g. duration 30 and
        // mWaitTime 18 give (30 - 18) * 1000 = 12000.
        if (mIsPlaying) {
            AudioPlayerCore core = mPlayerCore;
            if (core != null) {
                ArrayList<AudioItem> items = mPaperInfoX.getAudioItems();
                // Bounds check is needed because mPlayedAudioSize reaches items.size() after the
                // last item.
                if (items != null && mPlayedAudioSize < items.size()) {
                    AudioItem item = items.get(mPlayedAudioSize);
                    int type = item.getType();
                    int time = item.getDuration();
                    if (type == 0) {
                        if (core.isPlaying()) {
                            MediaPlayer player = core.getMediaPlayer();
                            if (player != null) {
                                return player.getCurrentPosition();
                            }
                        }
                        // When the player is not running, this returns the item's stored duration,
                        // which for audio items is already in milliseconds.
                        return time;
                    } else {
                        // Clamped at zero in case the countdown has run past the item's duration.
                        int duration = time - mWaitTime;
                        if (duration < 0) {
                            duration = 0;
                        }
                        return duration * 1000;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The indices give the position the caller is showing; playback still starts at
     * mPlayedAudioSize, and these only decide whether the request falls on a kind that has audio.
     */
    public void tryPlay(int kindIndex, int quesIndex, int childIndex) {
        if (mIsPlaying) {
            return;
        }
        ArrayList<AudioItem> items = mPaperInfoX.getAudioItems();
        // Import papers are refused here because they play through playAudioOfImportPaper.
        if (items == null || items.isEmpty() || mPlayedAudioSize >= items.size() || mPaperInfoX.isImportPaper()) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.noAudioPlayTask();
                }
            });
            return;
        }
        // Copied into a final array so the submitted Runnable can read them.
        final int[] indexArray = {kindIndex, quesIndex, childIndex};
        Global.submit(new Runnable() {
            @Override
            public void run() {
                tryJumpToFirstListenerQuestion(indexArray);
            }
        });
    }

    /**
     * Synchronized with a repeated mIsPlaying check, so when two requests are queued the second
     * sees the flag set by the first and returns.
     */
    private synchronized void tryJumpToFirstListenerQuestion(int[] indexArray) {
        if (mIsPlaying) {
            return;
        }
        // 自定义的时候判断是否需要播放
        if (DataCache.sAnswerStepConfigures != null) {
            // In customize mode the current step's config caps playback: with a played-audio index
            // of 3 and mPlayedAudioSize 3, nothing plays.
            AnswerStepConfigure configure = DataCache.sAnswerStepConfigures.get(DataCache.sCustomizeStep);
            if (mPlayedAudioSize >= configure.getPlayedAudioIndex()) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.noAudioPlayTask();
                    }
                });
                return;
            }
        }
        ArrayList<AudioItem> items = mPaperInfoX.getAudioItems();
        AudioItem firstItem = items.get(0);
        AudioItem lastItem = items.get(items.size() - 1);
        // Rejects kinds outside the span from the first item's kind to the last item's kind before
        // scanning the list.
        if (indexArray[0] < firstItem.getKindIndex() || indexArray[0] > lastItem.getKindIndex()) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.noAudioPlayTask();
                }
            });
            return;
        }
        boolean contains = false;
        // A kind inside that span can still have no audio, so the list is scanned for an exact
        // match.
        for (AudioItem item : items) {
            if (indexArray[0] == item.getKindIndex()) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.noAudioPlayTask();
                }
            });
            return;
        }
        // Seeds the last position with the item about to play, which sits at the resume index
        // rather than at the requested question.
        AudioItem item = items.get(mPlayedAudioSize);
        mLastPosition[0] = item.getKindIndex();
        mLastPosition[1] = item.getQuesIndex();
        mLastPosition[2] = item.getChildIndex();
        setPlayState(true);
        // With no last item, the first playItem sends both the jump notice and the play-state
        // notice.
        mLastAudioItem = null;
        playItem();
        // Volume is checked after playback starts, and a low volume only triggers a warning toast.
        if (!AudioPlayerCore.hasOkVolume(Constant.sContext)) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.warning("音量过小，请将声音调整到合适大小！");
                }
            });
        }
    }

    /**
     * The listener is installed only while the core has none, so the same one serves every item in
     * sequence.
     */
    private void playItem() {
        AudioPlayerCore core = mPlayerCore;
        if (core != null && core.getListener() == null) {
            core.setListener(new AudioPlayerCore.OnStateUpdateAdapter() {
                @Override
                public void onPrepared(int duration) {
                    if (mInitSeekPosition <= 0) {
                        return;
                    }
                    // Converts the offset to a percent of the clip, e.g. 12000 of 60000 ms gives
                    // 20, then seekTo(20, 100); below 1% no seek happens.
                    double p = mInitSeekPosition * 1.0 / duration * 100D;
                    // Zeroed before seeking so later items start from their beginning.
                    mInitSeekPosition = 0;
                    int rate = (int) p;
                    if (mPlayerCore != null && rate > 0) {
                        mPlayerCore.seekTo(rate, 100);
                    }

                }

                @Override
                public void onCompletion() {
                    // The index is advanced first because next reads the finished item at
                    // mPlayedAudioSize - 1.
                    changeState();
                    next();
                }

                @Override
                public void onError() {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.warning("听力播放失败，请联系管理员老师！");
                        }
                    });
                }
            });
        }
        ArrayList<AudioItem> items = mPaperInfoX.getAudioItems();
        AudioItem item = items.get(mPlayedAudioSize);
        final int type = item.getType();
        String name = item.getName();
        int duration = item.getDuration();
        final int kindIndex = item.getKindIndex();
        final int quesIndex = item.getQuesIndex();
        final int childIndex = item.getChildIndex();
        final int itemType = item.getItemType();
        boolean notifyQuesChange = true;
        if (mLastAudioItem != null) {
            int lastType = mLastAudioItem.getType() ;
            // Same kind and question with equal types, or with both types non-zero (non-zero
            // product), counts as the same question; e.g. types 1 then 2 give product 2 and no
            // notice, while 0 then 1 give product 0 and a notice.
            notifyQuesChange = !(mLastPosition[0] == kindIndex
                    && mLastPosition[1] == quesIndex
                    && (lastType == type || lastType * type != 0));
            // When the question changes after an audio item, the UI is told that the previous
            // question stopped playing.
            if (notifyQuesChange && lastType == 0) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onQuestionPlayStateChange(mLastPosition[0], mLastPosition[1], false);
                    }
                });
            }
        }
        // A jump notice is due when any index or the item type differs, or on the first item.
        boolean notifyItemChange = mLastPosition[0] != kindIndex
                || mLastPosition[1] != quesIndex
                || mLastPosition[2] != childIndex
                || mLastAudioItem == null
                || mLastAudioItem.getItemType() != itemType;


        // Recorded before branching so the next call compares against this item.
        mLastAudioItem = item;
        mLastPosition[0] = kindIndex;
        mLastPosition[1] = quesIndex;
        mLastPosition[2] = childIndex;
        // Non-zero types play nothing; their duration is counted as seconds of waiting.
        if (type != 0) {
            // 听说等待播放
            AudioPlayerCore player = mPlayerCore;
            if (player == null) {
                return;
            }
            mWaitTime = duration;
            // The resume offset is taken off in whole seconds, e.g. duration 30 and offset 12000
            // leave 18.
            if (mInitSeekPosition > 0) {
                mWaitTime -= mInitSeekPosition / 1000;
                mInitSeekPosition = 0;
            }
            if (notifyItemChange) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onQuestionJump(kindIndex, quesIndex, childIndex, itemType, false);
                    }
                });
            }
            // Only type 2 items report the countdown.
            if (type == 2) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCountdownChange(kindIndex, quesIndex, childIndex, mWaitTime);
                    }
                });
            }
            if (notifyQuesChange) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onQuestionPlayStateChange(kindIndex, quesIndex, false);
                    }
                });
            }
            // Each tick fires after 1000 ms and decrements once, so a wait of 3 reports 2, 1, 0
            // and then advances. A wait already at or below 0 advances on the first tick. Ticks
            // stop once release has cleared mPlayerCore.
            Global.postDelay(new Runnable() {

                @Override
                public void run() {
                    if (mPlayerCore == null) {
                        return;
                    }
                    mWaitTime--;
                    if (type == 2) {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onCountdownChange(kindIndex, quesIndex, childIndex, mWaitTime);
                            }
                        });
                    }
                    if (mWaitTime <= 0) {
                        changeState();
                        next();
                    } else {
                        Global.postDelay(this, 1000L);
                    }
                }
            }, 1000L);
        } else {
            // File path is root/download/md5(taskId + paperId)/name.
            File parentFile = FileManager.getDir(FileManager.getRootDir(), "download");
            File taskDir = FileManager.getDir(parentFile, MD5.string2Md5(mTaskId + mPaperId));
            File file = FileManager.getFile(taskDir, name);
            String url = file.getAbsolutePath();
            AudioPlayerCore player = mPlayerCore;
            if (player != null) {
                player.playUrl(url);
            }
            // Type 0 items report isMedia true and a playing state of true.
            if (notifyItemChange) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onQuestionJump(kindIndex, quesIndex, childIndex, itemType, true);
                    }
                });
            }
            if (notifyQuesChange) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onQuestionPlayStateChange(kindIndex, quesIndex, true);
                    }
                });
            }
        }
    }

    private void changeState() {
        // The in-memory index moves at once; persisting it runs later through Global.submit.
        mPlayedAudioSize++;
        if (DataCache.sOutSideTest == null) {
            return;
        }
        // Snapshot of the index, so a later increment cannot change the value this task writes.
        final int playedAudioSize = mPlayedAudioSize;
        Global.submit(new Runnable() {
            @Override
            public void run() {
                String memo = DataCache.sOutSideTest.getsMemo1();
                Mode1 mode;
                // The existing memo is parsed so its other Mode1 fields are kept; an empty or
                // unparseable memo starts a new Mode1.
                if (!TextUtils.isEmpty(memo)) {
                    mode = JsonUtil.parseJson(memo, Mode1.class);
                } else {
                    mode = null;
                }
                if (mode == null) {
                    mode = new Mode1();
                }
                mode.setPlayedAudioSize(playedAudioSize);
                String json = JsonUtil.toJson(mode);
                DataCache.sOutSideTest.setsMemo1(json);
            }
        });
    }

    /**
     * Stops in three cases: every item is played; the next item's kind is more than one above the
     * finished one; or, in customize mode, it lies past the step's scroll range. Otherwise it
     * plays the next item.
     */
    private void next() {
        ArrayList<AudioItem> items = mPaperInfoX.getAudioItems();
        final AudioItem item = items.get(mPlayedAudioSize - 1);
        final int lastKindIndex = item.getKindIndex();
        final int lastQuesIndex = item.getQuesIndex();
        if (mPlayedAudioSize >= items.size()) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onQuestionPlayStateChange(lastKindIndex, lastQuesIndex, false);
                }
            });
            jumpToNextWriteQues(item);
            return;
        }
        AudioItem nextItem = items.get(mPlayedAudioSize);
        int nextKindIndex = nextItem.getKindIndex();
        if (nextKindIndex - lastKindIndex > 1) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onQuestionPlayStateChange(lastKindIndex, lastQuesIndex, false);
                }
            });
            jumpToNextWriteQues(item);
            return;
        }
        if (DataCache.sAnswerStepConfigures != null) {
            AnswerStepConfigure configure = DataCache.sAnswerStepConfigures.get(DataCache.sCustomizeStep);
            int[] range = configure.getScrollRange();
            // A scroll range of {2, 5} gives end 4, so a next kind of 5 stops playback.
            int end = range[1] - 1;
            if (nextKindIndex > end) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onQuestionPlayStateChange(lastKindIndex, lastQuesIndex, false);
                    }
                });
                // This stop does not call jumpToNextWriteQues, so no onAudioPlayed is sent.
                setPlayState(false);
                return;
            }
        }
        playItem();
    }

    /**
     * Clears the play state. In customize mode it sends nothing more. Otherwise it asks the UI to
     * open the kind after the finished one, e.g. with 4 kinds and finished kind 3, 4 >= 4 sends
     * -1.
     */
    private void jumpToNextWriteQues(AudioItem item) {
        setPlayState(false);
        if (DataCache.sAnswerStepConfigures != null) {
            return;
        }
        final int nextKindIndex = item.getKindIndex() + 1;
        if (nextKindIndex >= mPaperInfoX.getKindList().size()) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onAudioPlayed(-1);
                }
            });
            return;
        }
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onAudioPlayed(nextKindIndex);
            }
        });
    }

    /**
     * Clearing mPlayerCore also makes any pending countdown tick return without advancing.
     */
    public void release() {
        AudioPlayerCore core = mPlayerCore;
        if (core != null) {
            core.release();
            mPlayerCore = null;
        }
        sAudioPlayer = null;
    }

    /**
     * Keeps the submit button flag in step with mIsPlaying: 1 when stopped, 0 while playing.
     */
    private void setPlayState(boolean isPlay) {
        mIsPlaying = isPlay;
        changeCardOpenState();
    }

    private void changeCardOpenState() {
        ConstantBean.Companion.getTaskControlBean().setIsAutoShowSubmitBtn(!mIsPlaying ? 1 : 0);
    }

    /**
     * 听力播放（导入试卷）
     */
    public void playAudioOfImportPaper(final long played) {
        if (!mPaperInfoX.isImportPaper() || mIsPlaying) {
            return;
        }

        ArrayList<AudioItem> items = mPaperInfoX.getAudioItems();
        // An index at or past the size means playback already finished, e.g. as restored from the
        // memo.
        if (items == null || items.isEmpty() || mPlayedAudioSize >= items.size()) {
            return;
        }
        long skip = 0;
        int size = items.size();
        if (size > 1) {
            // A first duration of 10 gives skip 10000; played 25000 then plays from 15000.
            skip = items.get(0).getDuration() * 1000L;
            if (played < skip) {
                return;
            }
            changeState();
        }
        mIsPlaying = true;
        final long play = played - skip;
        AudioItem item = items.get(size - 1);
        String name = item.getName();
        File parentFile = FileManager.getDir(FileManager.getRootDir(), "download");
        File taskDir = FileManager.getDir(parentFile, MD5.string2Md5(mTaskId + mPaperId));
        File file = FileManager.getFile(taskDir, name);
        String url = file.getAbsolutePath();
        AudioPlayerCore player = mPlayerCore;
        if (player != null) {
            // Replaces any listener, unlike playItem, so completion here no longer triggers next.
            player.setListener(new AudioPlayerCore.OnStateUpdateAdapter() {
                @Override
                public void onPrepared(int duration) {
                    // With play 15000 and duration 60000, rate is 25 and the seek goes to 25%.
                    int rate = (int) (play * 1.0 / duration * 100d);
                    if (mPlayerCore != null && rate > 0) {
                        mPlayerCore.seekTo(rate, 100);
                    }
                }

                @Override
                public void onCompletion() {
                    // Completion here records progress and clears the play state. No next item
                    // follows for import papers.
                    changeState();
                    setPlayState(false);
                }

                @Override
                public void onError() {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.warning("听力播放失败，请联系管理员老师！");
                        }
                    });
                }
            });
            player.playUrl(url);
        }
    }

    /**
     * Callbacks for playback progress, which this class always posts through Global.runOnUiThread.
     */
    public interface OnAudioPlayStateChangeCallbackX {

        /**
         * 当题目播放状态改变时回调
         *
         * @param kindIndex 题型实际下标
         * @param quesIndex 题目实际下标
         * @param isPlay    是否是播放状态
         */
        void onQuestionPlayStateChange(int kindIndex, int quesIndex, boolean isPlay);

        /**
         * 当题目跳转时回调
         *
         * @param kindIndex  题型实际下标
         * @param quesIndex  题目实际下标
         * @param childIndex 小题实际下标
         * @param itemType   item type
         * @param isMedia    是否是音视频播放
         */
        void onQuestionJump(int kindIndex, int quesIndex, int childIndex, int itemType, boolean isMedia);

        /**
         * 当倒计时变化时回调
         *
         * @param kindIndex  题型实际下标
         * @param quesIndex  题目实际下标
         * @param childIndex 小题实际下标
         * @param countdown  当前剩余的秒数
         */
        void onCountdownChange(int kindIndex, int quesIndex, int childIndex, int countdown);

        /**
         * 听力播放完成回调,需要跳转至进入下一题型
         *
         * @param kindIndex 跳转的题型下标
         */
        void onAudioPlayed(int kindIndex);

        /**
         * 无听力播放任务
         */
        void noAudioPlayTask();
    }

}
