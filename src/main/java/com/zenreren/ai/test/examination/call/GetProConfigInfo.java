/*
 * Loads a paper's answer-step configuration and turns it into timed steps. request asks the cache
 * first and, on a miss, fetches the same URL by HTTP GET; either way the text arrives in
 * onSucceed. onSucceed pulls the JSON out of the XML string element and parses it into ConfigData.
 * Only when a PaperInfoX was supplied does it convert the data with transferX, before caching the
 * raw XML and reporting on the UI thread. transferX walks configs, question kinds and audio items
 * with shared cursors, so all three must be in order.
 */
package com.zenreren.ai.test.examination.call;

import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.question.model.entity.AudioItem;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.answer.model.bean.Type;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetProConfigInfo extends BaseCall<String[], ArrayList<AnswerStepConfigure>, String>
        implements HttpResponseCallback {
    private PaperInfoX mPaperInfo;

    public GetProConfigInfo () {
    }

    public GetProConfigInfo (PaperInfoX paperInfo) {
        mPaperInfo = paperInfo;
    }

    public void request (String hostUrl, String examId, String paperId) {
        final String url = hostUrl + "ws/airoom/aiexamroom.asmx/GetProConfigInfo";
        final String[] paramNames = {"ExamID", "PaperID"};
        final String[] paramValues = {examId, paperId};
        tryReadFromCache(url, paramValues, new OnSucceedCallback<String>() {
            @Override
            public void onSuccess (String result, Object cachePath) {
                // mCachePath is kept so onSucceed can save the reply under the same path; a null
                // cached result means a miss and triggers the network GET.
                mCachePath = cachePath != null ? cachePath.toString() : null;
                if (result == null) {
                    OkHttpUtils.getInstance().doGet(url, paramNames, paramValues, GetProConfigInfo.this);
                    return;
                }
                GetProConfigInfo.this.onSucceed(result);
            }
        });
    }

    @Override
    public void onSucceed (String xml) {
        String result = read(xml);
        if (result == null) {
            onFailed("Invalid response");
            return;
        }
        final ArrayList<ConfigData> configList = JsonUtil.parseJson(result, new TypeToken<ArrayList<ConfigData>>() {});
        // Without a PaperInfoX the list is null, but the callback's second argument still tells
        // whether any config entries came back.
        final ArrayList<AnswerStepConfigure> list = mPaperInfo != null ? transferX(configList) : null;
        saveRequestCache(mCachePath, xml);
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run () {
                if (mCallback == null || mCallback.isCancel()) { return; }
                mCallback.onSuccess(list, configList != null && !configList.isEmpty());
            }
        });
    }

    @Override
    public void onFailed (final String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run () {
                if (mCallback == null || mCallback.isCancel()) { return; }
                mCallback.onFailure(msg);
            }
        });
    }

    private String read (String json) {
        // Empty input gives an empty string, not null, so only a parse error makes onSucceed
        // report failure.
        if (TextUtils.isEmpty(json)) { return ""; }
        String res = "";
        XmlPullParser xpp = Xml.newPullParser();
        try {
            xpp.setInput(new ByteArrayInputStream(json.getBytes()), "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = xpp.getName();
                    if ("string".equalsIgnoreCase(tagName)) {
                        String text = xpp.nextText();
                        if (!TextUtils.isEmpty(text)) { res = text; }
                    }
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            return null;
        }
        return res;
    }

    private ArrayList<AnswerStepConfigure> transferX (ArrayList<ConfigData> configList) {
        // Needs at least two configs; each config becomes one step, and any bad entry, such as an
        // empty ShowBigQuest or a non-numeric bound, discards the whole list by returning null.
        if (configList == null || configList.size() < 2 || mPaperInfo == null) { return null; }
        List<Type> kinds = mPaperInfo.getKindList();
        ArrayList<AudioItem> audioList = mPaperInfo.getAudioItems();
        int kindsSize = kinds.size();
        int size = configList.size();
        ArrayList<AnswerStepConfigure> list = new ArrayList<>();
        ArrayList<Integer> mIndex = null;
        int startTime = 0, endTime, audioTotalDuration = 0, audioDuration, audioCount;
        int currentKindIndex = 0, currentAudioIndex = 0, finalAudioIndex = 0;
        boolean isExistAudio;
        int[] scrollRange;
        try {
            for (int i = 0; i < size; i++) {
                ConfigData data = configList.get(i);
                endTime = data.ShowEndTime;
                String showBigQuest = data.ShowBigQuest;
                AnswerStepConfigure configure = new AnswerStepConfigure();
                // Steps are contiguous, each starting where the previous one ended and the first
                // at 0; end times 600 and 1200 give 0-600 and 600-1200.
                configure.setStartTime(startTime);
                configure.setEndTime(endTime);
                startTime = configure.getEndTime();
                scrollRange = new int[]{-1, -1};
                configure.setScrollRange(scrollRange);
                list.add(configure);
                if (showBigQuest == null || showBigQuest.isEmpty()) { return null; }

                // The first and last '|' parts are the 1-based inclusive bounds of this step's
                // kinds, so "3|4|5" gives m = 3 and n = 5; a limit of -1 keeps a trailing empty
                // part, which then fails to parse.
                String[] split = showBigQuest.split("\\|", -1);
                int m = Integer.parseInt(split[0]);
                int n = Integer.parseInt(split[split.length - 1]);
                mIndex = null;
                // currentKindIndex carries across steps: it advances with each kind taken and
                // stops without advancing at the first kind outside m..n, so the next step resumes
                // at that kind.
                for (int j = currentKindIndex; j < kindsSize; currentKindIndex = ++j) {
                    int idx = j + 1;
                    if (idx < m || idx > n) { break; }
                    if (scrollRange[0] < 0) { scrollRange[0] = idx; }
                    scrollRange[1] = idx;
                    isExistAudio = false;
                    if (audioList != null) {
                        audioCount = audioList.size();
                        // Audio items are consumed while their kind index equals the current
                        // 0-based kind, and the first item of another kind stops the scan, so
                        // audio must be sorted by kind.
                        while (currentAudioIndex < audioCount) {
                            AudioItem audioItem = audioList.get(currentAudioIndex);
                            int audioType = audioItem.getType();
                            audioDuration = audioItem.getDuration();
                            if (audioItem.getKindIndex() != currentKindIndex) { break; }
                            if (!isExistAudio) { isExistAudio = true; }
                            currentAudioIndex++;
                            finalAudioIndex++;

                            if (audioType != 0) { audioDuration = audioDuration * 1000; }
                            audioDuration += audioTotalDuration;
                            audioTotalDuration = audioDuration;
                        }
                    }

                    if (!isExistAudio) { continue; }
                    // ListenerIndex lists the 1-based numbers of this step's kinds that have
                    // audio, and is set only if at least one does.
                    if (mIndex == null) {
                        mIndex = new ArrayList<>();
                        configure.setListenerIndex(mIndex);
                    }
                    mIndex.add(idx);
                }
                // The audio total and played count keep growing across consecutive steps with
                // audio and reset to 0 after a step without any. Example: a type-1 item of 30
                // gives 30000, a next step with a type-0 item of 5000 reaches 35000 with count 2,
                // and a silent step after that reports 0 and 0.
                if (mIndex == null) {
                    audioTotalDuration = 0;
                    finalAudioIndex = 0;
                }
                configure.setPlayedAudioIndex(finalAudioIndex);
                configure.setListenDuration(audioTotalDuration);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        list.trimToSize();
        return list;
    }

    /**
     * Rebuilds step times so each step lasts 300 plus its listen duration divided by 1000 when
     * audio was played, keeping the first start and the last end. For example, start 0 with 35000
     * ends at 335, and the next step starts at 335.
     */
    private static void debug (ArrayList<AnswerStepConfigure> list) {
        if (list == null || list.isEmpty()) { return; }
        int nextTime = -1, length = list.size();
        for (int i = 0; i < length; i++) {
            AnswerStepConfigure item = list.get(i);
            int currentTime = 300;
            if (item.getPlayedAudioIndex() > 0) {
                currentTime += (int) (item.getListenDuration() / 1000.0);
            }
            if (nextTime < 0) { nextTime = item.getStartTime(); }
            item.setStartTime(nextTime);
            if (i != length - 1) { item.setEndTime(nextTime + currentTime); }
            nextTime = item.getEndTime();
        }
    }

    /**
     * Filled from the JSON array; ShowEndTime is the step's end time and ShowBigQuest its
     * '|'-separated kind range.
     */
    private static class ConfigData {
        String ShowBigQuest;
        int ShowEndTime;
    }

}
