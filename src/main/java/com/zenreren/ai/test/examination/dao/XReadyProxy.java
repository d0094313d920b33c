/*
 * Prepares an exam for answering: it downloads the paper into a local file, asks the server
 * whether step answering applies, then parses the file on a background thread into an XPaper and a
 * formatted PaperInfoX. Image and audio paths from the paper are collected into mPaperResource for
 * the base class's resource download. Saved student answers are restored, or fresh ones are
 * created, and the paper, info and answer-sheet data go to the UI through OnPaperLoadCallbackX. An
 * exam length of 0 skips loading and submits at once. Once mIsDisconnect is set, most asynchronous
 * steps stop, and progress is shared through static DataCache fields.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.log.LogDataUtil;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.LogicLog;
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.examination.bean.UploadRecord;
import com.zenreren.ai.test.examination.bean.exam.Mode1;
import com.zenreren.ai.test.examination.call.GetProConfigInfo;
import com.zenreren.ai.test.examination.dao.file.UploadRecordManager;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.XAnswerUtil;
import com.zenreren.ai.test.question.call.GetPaperStructMobilePhonePre;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.bean.XSound;
import com.zenreren.ai.test.question.model.bean.XVoice;
import com.zenreren.ai.test.question.model.entity.AudioItem;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.ai.test.question.util.PaperFormat;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XReadyProxy extends ReadyProxy {
    /**
     * Set by parse; when both this and mPaper are non-null, parsePaper skips parsing and goes
     * straight to resource download.
     */
    protected PaperInfoX mPaperInfo;
    protected XPaper mPaper;
    /**
     * Created on the first local-file upload and reused after that, keeping its listener.
     */
    private AnswerUploader mUploader;
    /**
     * Built on the first submit and reused by later submits; setLoginExit does nothing until it
     * exists.
     */
    private XSubmitPaperData mSubmitPaper;

    public XReadyProxy(Activity activity) {
        super(activity);
    }

    @Override
    protected void downloadPaper(final String paperId, final String currentTestTime, final OnPaperInfoObtainCallback callback) {
        if (mIsDisconnect) return;
        String fileName = "paper-" + mUserId + "-" + currentTestTime + ".xml";
        File dir = FileManager.getDir(FileManager.getRootDir(), "download");
        final File file = FileManager.getFile(dir, fileName);
        final String filePath = file.getAbsolutePath();

        String resourceDirName = MD5.string2Md5(mTaskId + paperId);
        File resourceDir = FileManager.getDir(dir, resourceDirName);
        String path = resourceDir.getAbsolutePath();
        // Ensures the directory URL ends with a separator, e.g. ".../download/<md5>" becomes
        // ".../download/<md5>/".
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        String resourceDirPath = "file://" + path;

        GetPaperStructMobilePhonePre request = new GetPaperStructMobilePhonePre();
        request.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(final String paperContent, Object extra) {
                // A result that arrives after disconnect is dropped: nothing is saved and no
                // callback fires.
                if (mIsDisconnect) return;
                boolean isSuccess = Util.save(file, paperContent);
                if (isSuccess) {
                    // A successful save resets mDownLoadTimes before the file path is handed to
                    // the caller on the UI thread.
                    mDownLoadTimes = 0;
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPaperIdObtain(filePath, paperId);
                        }
                    });
                } else {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A local save failure goes through the same onFailure path as a
                            // server error, so both reach onGetPaperFail with the original
                            // arguments.
                            onFailure("save paper file fail");
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e(TAG, "获取试卷数据出错: " + msg);
                onGetPaperFail(paperId, currentTestTime, callback);
            }

            @Override
            public boolean isCancel() {
                return mIsDisconnect;
            }
        });
        // The argument order (token, task id, paper id, user id, test time, resource URL) is fixed
        // for this request.
        request.request(Constant.sSystemAddress,
                new String[]{Constant.sToken, mTaskId, paperId, mUserId, currentTestTime, resourceDirPath});
    }

    @Override
    public void parsePaper(final String filePath, final String taskId, OnPaperLoadCallback loadCallback) {
        // The callback is kept in a field because parse, readyOk and the failure paths report
        // through it later.
        mPaperLoadCallback = loadCallback;

        if (mPaper != null && mPaperInfo != null) {
            mPaperLoadCallback.onPaperLoadStateChange("下载试卷资源");
            downloadResource(taskId);
            return;
        }

        if (mPaperResource == null) {
            mPaperResource = new ArrayList<>();
        }

        mPaperLoadCallback.onPaperLoadStateChange("解析试卷");
        mPaperLoadCallback.onPaperLoadProgress(60);

        GetProConfigInfo getProConfigInfo = new GetProConfigInfo();
        getProConfigInfo.setCallback(new OnResultCallback<ArrayList<AnswerStepConfigure>, String>() {
            @Override
            public void onSuccess(ArrayList<AnswerStepConfigure> result, Object extra) {
                // The step-answer flag comes in extra, not in the result list. It must be set
                // before parse, because formatPaperInfo and handlePcPlayTimes both read
                // mIsStepAnswer.
                mIsStepAnswer = (boolean) extra;

                mPaperLoadCallback.onPaperLoadProgress(90);
                parse(filePath, taskId);
            }

            @Override
            public void onFailure(String msg) {
                Log.e(TAG, "判断自定义模板出错");
                if (mPaperLoadCallback != null) {
                    mPaperLoadCallback.onPaperLoadFail("解析试卷出错！");
                }
            }

            @Override
            public boolean isCancel() {
                // Never cancelled, so parsing continues even after a disconnect; parse checks
                // mIsDisconnect itself.
                return false;
            }
        });
        getProConfigInfo.request(Constant.sSystemAddress, mTaskId, taskId);
    }

    @Override
    protected void parse(String filePath, final String paperCode) {
        final File file = new File(filePath);
        // The file is read and parsed off the UI thread; every callback to mPaperLoadCallback is
        // posted back to the UI thread.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                String json = Util.getContent(file.getAbsolutePath());
                // Stops before parsing if the proxy disconnected while the file was being read.
                if (mIsDisconnect) return;
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPaperLoadCallback.onPaperLoadProgress(100);
                    }
                });

                // A null XPaper counts as a failed parse: BaseCall.deleteRequestCache is called
                // before the failure is reported.
                mPaper = JsonUtil.parseJson(json, XPaper.class);
                if (mPaper == null) {
                    BaseCall.deleteRequestCache();
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPaperLoadCallback.onPaperLoadFail("解析试卷出错！");
                        }
                    });
                    return;
                }

                try {
                    mPaperInfo = PaperFormat.INSTANCE.formatPaperInfo(mPaper, mIsStepAnswer, false, true);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    LogicLog logicLog = new LogicLog()
                            .setDescribe("PaperFormat.INSTANCE.formatPaperInfo异常")
                            .setCodeSource(XReadyProxy.class.getName())
                            .setTouchEvent("组卷结构与考辅结构的转换出现异常")
                            .setDataStatement(LogicLog.getExceptionStackTrace(throwable));
                    new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createLogicLog(logicLog));
                }
                if (mPaperInfo == null) {
                    BaseCall.deleteRequestCache();
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPaperLoadCallback.onPaperLoadFail("解析试卷出错！");
                        }
                    });
                    return;
                }
                // Must run after mPaperInfo exists and before setAnswer, which changes the system
                // type that handlePcPlayTimes checks. The downloaded file is then deleted, so a
                // later parse needs a new download.
                handlePcPlayTimes();
                FileManager.deleteFile(file);
                //根据试卷号和用户id和测试次数 生成 唯一标识
                DataCache.sUniqueId = MD5.string2Md5(mPaper.getPaperCode() + "_" + Constant.sUserID + "_" + DataCache.sOutSideTest.getExamInfo().getStuTestTimes());
                // The unique id is set first because setAnswer may empty upload records keyed by
                // DataCache.sUniqueId. With zero duration, answers are built and submitted right
                // away; resources are never downloaded and readyOk is not reached here.
                if (DataCache.sOutSideTest.getExamInfo().getLngExamLong() == 0) {
                    //考试时长为0，直接提交
                    setAnswer();
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submit();
                        }
                    });
                    return;
                } else {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPaperLoadCallback.onPaperLoadStateChange("下载试卷资源");
                        }
                    });
                }
                // Image paths are added exactly as formatSrc returns them, while the voice and
                // sound paths below are added only when non-empty.
                ArrayList<String> imgUrls = mPaper.getImgUrls();
                int size = imgUrls.size();
                for (int i = 0; i < size; i++) {
                    String url = imgUrls.get(i);
                    String src = formatSrc(url);
                    mPaperResource.add(src);
                }

                ArrayList<XVoice> soundList = mPaper.getSoundList();
                size = soundList.size();
                for (int i = 0; i < size; i++) {
                    XVoice voice = soundList.get(i);
                    String url = voice.getValue();
                    String src = formatSrc(url);
                    if (!TextUtils.isEmpty(src)) {
                        mPaperResource.add(src);
                    }
                }

                // The paper-level sound file is collected only for imported papers.
                if (mPaperInfo.isImportPaper()) {
                    XSound sound = mPaper.getSound();
                    if (sound != null) {
                        String path = sound.getPath();
                        String src = formatSrc(path);
                        if (!TextUtils.isEmpty(src)) {
                            mPaperResource.add(src);
                        }
                    }
                }

                mPaperResource.trimToSize();

                // Resets the download position so the base class starts from the first collected
                // resource. This runs on the background thread.
                mDownloadIndex = 0;
                downloadResource(paperCode);
            }
        });

    }


    @Override
    protected void downloadResource(String paperCode) {
        // Refreshes mIsImportPaper before the base download. parsePaper's shortcut path reaches
        // here without going through parse.
        mIsImportPaper = mPaperInfo.isImportPaper();
        super.downloadResource(paperCode);
    }

    /**
     * Normalizes a path to forward slashes with no leading slash, and returns "" for null or empty
     * input. Example: " \img\\a.png" is trimmed, its backslash runs become "/" giving
     * "/img/a.png", and the leading slash is dropped, giving "img/a.png".
     */
    protected String formatSrc(String src) {
        if (TextUtils.isEmpty(src)) return "";
        src = src.trim().replaceAll("\\\\+", "/").replaceAll("/+", "/");
        if (src.startsWith("/")) {
            src = src.substring(1);
        }
        return src;
    }

    /**
     * For a resumed exam, works out how many audio items have already finished, based on the
     * elapsed time. It skips imported papers, step-answer mode, and system types 1 and 2;
     * setAnswer later sets the type to 1, so a second run on the same test data returns early.
     */
    protected void handlePcPlayTimes() {
        if (mPaperInfo.isImportPaper() || mIsStepAnswer) {
            return;
        }

        int type = DataCache.sOutSideTest.getCurSysType();
        if (type == 1 || type == 2) {
            return;
        }

        ArrayList<AudioItem> audioItems = mPaperInfo.getAudioItems();
        if (audioItems == null || audioItems.isEmpty()) {
            //没有音频
            return;
        }

        int startTime = mPaperInfo.getStartTime();
        int totalPassTime = DataCache.sOutSideTest.getnPassTime();
        // No audio has played yet if elapsed time has not passed the paper's audio start time.
        if (totalPassTime <= startTime) {
            return;
        }
        // Elapsed time after the audio start, in milliseconds: startTime 10 and pass time 25 give
        // 15000.
        long playingTotalTime = (totalPassTime - startTime) * 1000L;

        long time = 0;
        int playedAudioSize = 0;
        int size = audioItems.size();
        for (int i = 0; i < size; i++) {
            AudioItem audioItem = audioItems.get(i);
            // Type 0 durations are already in milliseconds; all other types are seconds and are
            // multiplied by 1000.
            long audioTime = audioItem.getType() == 0 ? audioItem.getDuration() : (audioItem.getDuration() * 1000L);
            // Example with playingTotalTime 10000 and durations 8000 then 5000: the first item
            // brings time to 8000 (played 1), and the second to 13000, which reaches the target.
            // That records 1 played item and an item pass time of (10000-8000)/1000 = 2 seconds.
            if ((time += audioTime) >= playingTotalTime) {
                Mode1 mode1 = new Mode1();
                mode1.setPlayedAudioSize(playedAudioSize);
                String json = JsonUtil.toJson(mode1);
                DataCache.sOutSideTest.setsMemo1(json);
                DataCache.sOutSideTest.setnItemPassTime((int) ((playingTotalTime - (time - audioTime)) / 1000D));
                return;
            }
            playedAudioSize++;
        }

        // Reached when all audio has finished. Only the played count is stored; the item pass time
        // is left unchanged.
        if (time < playingTotalTime) {
            Mode1 mode1 = new Mode1();
            mode1.setPlayedAudioSize(playedAudioSize);
            String json = JsonUtil.toJson(mode1);
            DataCache.sOutSideTest.setsMemo1(json);
        }
    }

    @Override
    protected void readyOk() {
        // Runs only while connected: it builds answers, works out the start position, configures
        // the answer module and hands the data to the UI.
        if (mIsDisconnect) {
            return;
        }
        setAnswer();

        int nItemIndex = DataCache.sOutSideTest.getnItemIndex();
        // When both the second and third entries of the index array are 0, the start position is
        // the leader page.
        DataCache.sInitIndex = XAnswerUtil.INSTANCE.findIndexArray(mPaperInfo, nItemIndex);
        DataCache.sIsLeaderPage = DataCache.sInitIndex[1] == 0 && DataCache.sInitIndex[2] == 0;

        TaskControlBean taskControlBean = new TaskControlBean();
        // The training scene is 3 for GaoZhi papers, 2 for level-test customization and 1
        // otherwise. The paper type is 3 for imported papers, the GaoZhi type for GaoZhi papers,
        // and otherwise not set.
        taskControlBean.setTrainSence(mPaperInfo.isGaoZhi() ? 3 : mPaperInfo.isLevelTestCustomization() ? 2 : 1);
        if (mPaperInfo.isImportPaper()) {
            taskControlBean.setPaperType(3);//平台导入考试
        } else if (mPaperInfo.isGaoZhi()) {
            taskControlBean.setPaperType(mPaperInfo.getGaoZhiType());
        }
        ConstantBean.Companion.setTaskControlBean(taskControlBean);
        final List<AnswerSheetBean> answerSheetBeanList = PaperDataUtils.loadAnswerSheetData(mPaperInfo.getKindList());
        // The stored callback must be an OnPaperLoadCallbackX; any other OnPaperLoadCallback fails
        // the cast here.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OnPaperLoadCallbackX) mPaperLoadCallback).onPaperLoadCompleteX(mPaper, mPaperInfo, answerSheetBeanList);
            }
        });
    }

    @Override
    protected void setAnswer() {
        String stuAns = DataCache.sOutSideTest.getsStuAns();
        // An empty stored answer means a first attempt, so a blank answer string is created from
        // mPaperInfo.
        if (TextUtils.isEmpty(stuAns)) {
            //初始化答案
            String answer = XAnswerUtil.INSTANCE.createAnswer(mPaperInfo, true);
            DataCache.sOutSideTest.setsStuAns(answer);
        } else {
            //解析答案
            Context appContext = mActivity.getApplicationContext();//解析保存的答案
            // When mEmptyFileRecord is set, upload records for the current unique id are emptied
            // before the saved answers are parsed.
            if (mEmptyFileRecord) {
                new UploadRecordManager(appContext).empty(DataCache.sUniqueId);
            }
            XAnswerUtil.INSTANCE.parseAnswer(stuAns, mPaperInfo, appContext, DataCache.sOutSideTest.getCurSysType());
        }
        // Always set to 1 after answers are prepared, whichever branch ran.
        DataCache.sOutSideTest.setCurSysType(1);
    }

    @Override
    protected void submit() {
        if (mSubmitPaper == null) {
            // The listener always reports the exam as over, with used time taken from the stored
            // pass time in seconds and converted to milliseconds.
            mSubmitPaper = new XSubmitPaperData(mActivity, new XSubmitPaperData.OnStateChangeListener() {
                @Override
                public void onSaveLastItemTime() {
                }

                @Override
                public boolean isOver() {
                    return true;
                }

                @Override
                public long getUsedTime() {
                    return DataCache.sOutSideTest.getnPassTime() * 1000;
                }
            });

            long examTime = 0;
            try {
                // A non-numeric exam length leaves examTime at 0.
                examTime = Integer.parseInt(DataCache.sOutSideTest.getExamInfo().getExamLong());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            mSubmitPaper.setParameter(mTaskId, mPaper, mPaperInfo, (int) examTime);
            mSubmitPaper.setOnLocalFileUploadCallback(new XSubmitPaperData.OnLocalFileUploadCallback() {
                @Override
                public void onHasLocalFile() {
                    ToastUtil.info("发现未保存的答案，正在保存...");
                    //开启服务，会自动开启上传答案.监听返回结果
                    if (mUploader == null) {
                        mUploader = new AnswerUploader(mActivity, mTaskId, mUserId);
                        mUploader.setUploadAnswerStateListener(new AnswerUploader.OnUploadAnswerStateListener() {
                            @Override
                            public void onAnswerUpload(UploadRecord record, String fileContent) {
                                XAnswerUtil.INSTANCE.setUploadAnswer(mPaperInfo, record, fileContent);
                            }

                            @Override
                            public void onAnswered(int position) {

                            }
                        });
                    }
                    mUploader.startServer();
                }

                @Override
                public void onLocalFileUploaded(boolean haveLocalFile) {
                    // Stops the uploader only if one was started; the saved toast appears only
                    // when a local file existed.
                    if (mUploader != null) {
                        mUploader.stopServer();

                        if (haveLocalFile) {
                            ToastUtil.info("答案已保存，正在交卷...");
                        }
                    }
                }
            });
            // Every exception path ends in disconnect; onSubmitFailWhenOver goes through
            // onOtherSituation, which shows the message first.
            mSubmitPaper.setOnSubmitException(new XSubmitPaperData.OnSubmitException() {
                @Override
                void onStopSubmit() {
                    disconnect();
                }

                @Override
                public void onCancelSubmit() {
                    disconnect();
                }

                @Override
                public void onSubmitFailWhenOver(String errorMsg) {
                    onOtherSituation(errorMsg);
                }

                @Override
                public void onLoginExit() {
                    ToastUtil.fail("该账号已经在其他机器登录");
                    disconnect();
                }

                @Override
                public void onAccountLoss() {
                    ToastUtil.fail("该账号太长时间未活动，已经失效");
                    disconnect();
                }

                @Override
                public void onOtherSituation(String errorMsg) {
                    ToastUtil.info(errorMsg);
                    disconnect();
                }
            });
        }
        mSubmitPaper.submit();
    }

    @Override
    public void setLoginExit() {
        // Does nothing before the first submit has created mSubmitPaper.
        if (mSubmitPaper != null) {
            mSubmitPaper.setLoginExit();
            disconnect();
        }
    }

    /**
     * The callback type that readyOk requires, adding a completion method that carries the paper,
     * its formatted info and the answer-sheet list.
     */
    public abstract static class OnPaperLoadCallbackX implements OnPaperLoadCallback {
        protected abstract void onPaperLoadCompleteX(XPaper paper, PaperInfoX paperInfo, List<AnswerSheetBean> answerSheetBeanList);
    }
}
