/*
 * Runs a chain of BaseTask objects one at a time on a background thread, letting each task's
 * IRequestState decide where the chain goes next. Builder collects tasks and states as parallel
 * lists, and go() creates the RequestRx and hands it to Global.submit. run() executes the task at
 * mIndex. A non-null result calls onRequestOk, which must call next, last, reTry or jumpTo for the
 * chain to continue. A null result calls onRequestFail, after which the thread waits until one of
 * those methods wakes it. The owner's ON_DESTROY clears the lists and wakes a waiting run so that
 * it ends. Progress markers are written to MMKV, so unfinished chains can be read back with
 * getAllTips.
 */
package com.zenreren.ai.test.base.net.rx;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestRx
        implements Runnable, LifecycleEventObserver {
    private final Builder mBuilder;
    private volatile int mIndex = -1;
    private volatile boolean isContinue;
    private volatile boolean isRunning;
    /**
     * True only while run is blocked, or about to block, on this object's monitor; jumpTo and
     * cancel notify only then.
     */
    private final AtomicBoolean mSync = new AtomicBoolean();
    private final static String TAG = RequestRx.class.getName();

    private RequestRx(Builder builder) {
        mBuilder = builder;
        // Registering here ties the chain to the owner, so ON_DESTROY cancels it.
        builder.owner.getLifecycle().addObserver(this);
    }

    public void last() {
        jumpTo(mIndex - 1);
    }

    public void reTry() {
        jumpTo(mIndex);
    }

    public void next() {
        jumpTo(mIndex + 1);
    }

    /**
     * An index outside the task list ends run at the next loop check.
     */
    public void jumpTo(int index) {
        mIndex = index;
        isContinue = true;
        if (mSync.get()) {
            mSync.set(false);
            synchronized (mSync) {
                mSync.notify();
            }
        }
    }

    private void cancel() {
        // Acts only while run is waiting: clearing both lists makes the loop condition fail after
        // the wake-up.
        if (mSync.get()) {
            mSync.set(false);
            mBuilder.tasks.clear();
            mBuilder.states.clear();
            synchronized (mSync) {
                mSync.notify();
            }
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                cancel();
                break;
        }
    }

    @Override
    public void run() {
        tip(mBuilder.dateString, mBuilder.source + "========run========>a");
        // A second run while one is in progress returns at once.
        if (isRunning) return;
        isRunning = true;

        isContinue = true;
        mIndex = 0;
        tip(mBuilder.dateString, mBuilder.source + "========run========>b=>" + mBuilder.tasks.size());
        int index = -1;
        for (; mIndex < mBuilder.tasks.size(); ) {

            tip(mBuilder.dateString, mBuilder.source + "========run========>c=>" + mIndex);
            if (mIndex < 0 || mIndex >= mBuilder.tasks.size())
                break;

            tip(mBuilder.dateString, mBuilder.source + "========run========>d=>" + isContinue + ", " + index);
            // If nothing has moved the chain since the last task ran, poll once a second instead
            // of rerunning that task.
            if (!isContinue && index == mIndex) {
                tip(mBuilder.dateString, mBuilder.source + "========run========>e=>等待");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            } else {
                index = mIndex;
                isContinue = false;
            }

            tip(mBuilder.dateString, mBuilder.source + "========run========>f");
            BaseTask task = mBuilder.tasks.get(mIndex);

            // A task whose callback is missing or cancelled ends the chain before it runs.
            if (task.isCancel()) break;

            tip(mBuilder.dateString, mBuilder.source + "========run========>g");
            IRequestState state = mBuilder.states.get(mIndex);
            Object result;
            try {
                result = task.request();
            } catch (Exception e) {
                // The exception escapes run, so the cleanup below is skipped and the last marker
                // stays for getAllTips.
                throw new RuntimeException(e);
            }
            // Example with FlowRequestState and tasks A and B: A returns non-null, next() sets
            // mIndex to 1 and isContinue to true, B runs, next() sets mIndex to 2, and the loop
            // ends.
            if (result != null) {
                tip(mBuilder.dateString, mBuilder.source + "========run========>h=>" + isContinue);
                //成功 继续执行需外部调用 last next jumpTo，否则结束
                state.onRequestOk(result, this);
                if (!isContinue) {
                    break;
                }
            } else {
                tip(mBuilder.dateString, mBuilder.source + "========run========>i");
                int failedIndex = mIndex;
                boolean isTryTo = state.onRequestFail(this);
                if (!isTryTo) {
                    break;
                } else {
                    tip(mBuilder.dateString, mBuilder.source + "========run========>j=>" + failedIndex + ", " + mIndex);
                    // The state returned true without moving mIndex, so run blocks until reTry,
                    // next, last, jumpTo or cancel notifies; with FlowRequestState a null result
                    // always waits here.
                    if (failedIndex == mIndex) {
                        // 未跳转时等待外部调用 last next jumpTo 唤醒
                        try {
                            synchronized (mSync) {
                                mSync.set(true);
                                // Skips the wait when a jump already set isContinue before the
                                // lock was taken.
                                if (!isContinue) mSync.wait();
                                mSync.set(false);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            tip(mBuilder.dateString, mBuilder.source + "========run========>k");

            //cancel执行事件中，先判断逻辑继续，再判断 取消
            if (task.isCancel()) break;

            tip(mBuilder.dateString, mBuilder.source + "========run========>l");
        }

        removeTip(mBuilder.dateString);
        // Clearing the lists makes the instance single-use; a later run finds no tasks.
        mBuilder.tasks.clear();
        mBuilder.states.clear();

        isRunning = false;

        final LifecycleOwner owner = mBuilder.owner;
        new Handler(Looper.getMainLooper()).post(() -> owner.getLifecycle().removeObserver(this));
        mBuilder.owner = null;
    }

    /**
     * Each call overwrites the same key, the Builder's creation time, so the store keeps only the
     * last step reached per chain.
     */
    private static void tip(String key, String value) {
        MMKV sp = MMKV.mmkvWithID(TAG);
        if (sp != null) sp.putString(key, value);
    }

    private static void removeTip(String key) {
        MMKV sp = MMKV.mmkvWithID(TAG);
        if (sp != null) sp.remove(key);
    }

    /**
     * Returns every remaining marker as JSON and then empties the store; returns null when there
     * is none.
     */
    public static String getAllTips() {
        MMKV sp = MMKV.mmkvWithID(TAG);
        if (sp == null) return null;
        String[] keys = sp.allKeys();
        if (keys == null || keys.length <= 0) return null;
        ArrayMap<String, String> map = new ArrayMap<>(keys.length);
        for (String key : keys) {
            map.put(key, sp.getString(key, "没有值"));
        }
        sp.clear();
        return JsonUtil.toJson(map);
    }


    public static class Builder {
        private final ArrayList<BaseTask<?, ?, ?>> tasks;
        private final ArrayList<IRequestState> states;
        private LifecycleOwner owner;
        private final String source;
        /**
         * Timestamp to the second, used as the MMKV key; two chains built in the same second share
         * a key.
         */
        private final String dateString = Util.formatDate(new Date(), "yyyy年MM月dd日HH时mm分ss秒");

        public Builder(int capacity, LifecycleOwner owner, String source) {
            this.owner = owner;
            this.source = source;
            this.tasks = new ArrayList<>(capacity);
            this.states = new ArrayList<>(capacity);
        }

        public Builder add(BaseTask<?, ?, ?> task, IRequestState state) {
            // A null task is skipped together with its state, so the two lists stay index-aligned.
            if (task == null) return this;
            tasks.add(task);
            states.add(state);
            return this;
        }

        public RequestRx go() {
            tip(dateString, source + "========go");
            RequestRx rx = new RequestRx(this);
            Global.submit(rx);
            return rx;
        }

    }
}
