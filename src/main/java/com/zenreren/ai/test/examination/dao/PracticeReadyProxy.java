/*
 * Prepares a practice paper for answering in a chain of asynchronous stages. getExamInfo queries
 * server info, and downloadPaper then saves the paper structure to a local file and returns its
 * path. parsePaper fetches the step-answer configuration, and parse then reads and parses that
 * file on a background thread, fetches reference answers, formats the paper info, collects image
 * and audio URLs, and hands off to downloadResource. readyOk stores the task-control settings and
 * delivers the paper with its answer sheet on the UI thread. mIsDisconnect, set by recycle, stops
 * each stage early, and the paper, resource list, index and callback state come from XReadyProxy.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.examination.call.GetProConfigInfo;
import com.zenreren.ai.test.examination.call.GetServerInfo;
import com.zenreren.ai.test.examination.dao.file.FileTransfer;
import com.zenreren.ai.test.question.call.GetPaperStandAnswer;
import com.zenreren.ai.test.question.call.GetPaperStructMobilePhonePre;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.bean.XSound;
import com.zenreren.ai.test.question.model.bean.XVoice;
import com.zenreren.ai.test.question.util.PaperFormat;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PracticeReadyProxy extends XReadyProxy {

    /**
     * Written by the reference-answer request callback and returned by setStdAnswer.
     */
    private boolean mIsGetStdOk;

    public PracticeReadyProxy(Activity activity) {
        super(activity);
    }

    @Override
    public void recycle() {
        // Marks the proxy disconnected so pending callbacks and later stages return early, and
        // cancels any FileTransfer in progress.
        mIsDisconnect = true;
        if (FileTransfer.getInstance() != null) {
            FileTransfer.getInstance().cancel();
        }
    }

    /**
     * Requests server info; on success it downloads the paper with "-1" as the current test time,
     * and on failure it passes the message to the callback.
     */
    public void getExamInfo(final String paperId, final OnPaperInfoObtainCallback callback) {
        if (mIsDisconnect) {
            return;
        }
        if (callback != null) {
            callback.onObtainStateChange("获取试卷");
        }
        GetServerInfo call = new GetServerInfo();
        call.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void result, Object obj) {
                downloadPaper(paperId, "-1", callback);
            }

            @Override
            public void onFailure(String failMsg) {
                if (callback != null) {
                    callback.onObtainFail(failMsg);
                }
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        call.request(Constant.sSystemAddress);
    }

    @Override
    protected void downloadPaper(final String paperId, final String currentTestTime, final OnPaperInfoObtainCallback callback) {
        if (mIsDisconnect) {
            return;
        }
        // The paper always goes to download/paper.xml, overwriting any earlier file, and images go
        // to a folder named by the MD5 of task id plus paper id.
        final File dir = FileManager.getDir(FileManager.getRootDir(), "download");
        final File downloadFile = FileManager.getFile(dir, "paper.xml");
        final String localPath = downloadFile.getAbsolutePath();
        final String imgDirPath = FileManager.getDir(dir, MD5.string2Md5(mTaskId + paperId)).getAbsolutePath();
        final String dirPath = "file://" + (!imgDirPath.endsWith("/") ? imgDirPath + "/" : imgDirPath);

        GetPaperStructMobilePhonePre call = new GetPaperStructMobilePhonePre();
        call.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(String fileData, Object extraData) {
                if (mIsDisconnect) {
                    return;
                }
                // A failed save goes through this callback's own onFailure on the UI thread, which
                // leads to onGetPaperFail.
                if (!Util.save(downloadFile, fileData)) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFailure("save paper file fail");
                        }
                    });
                    return;
                }
                // Clears the retry count and the cached paper so parsePaper parses this freshly
                // saved file instead of reusing old data.
                mDownLoadTimes = 0;
                mPaper = null;
                mPaperInfo = null;
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPaperIdObtain(localPath, paperId);
                    }
                });
            }

            @Override
            public void onFailure(String failMsg) {
                Log.e(ReadyProxy.TAG, "获取试卷数据出错: " + failMsg);
                onGetPaperFail(paperId, currentTestTime, callback);
            }

            @Override
            public boolean isCancel() {
                return mIsDisconnect;
            }
        });
        // Argument order: token, task id, paper id, user id, current test time, image folder URL.
        call.request(Constant.sSystemAddress, new String[]{Constant.sToken, mTaskId, paperId, mUserId, currentTestTime, dirPath});
    }

    @Override
    public void parsePaper(String localPaperPath, String paperId, OnPaperLoadCallback callback) {
        mPaperLoadCallback = callback;
        // A paper already parsed skips the configuration request and parsing and goes straight to
        // downloading resources.
        if (mPaper != null && mPaperInfo != null) {
            mPaperLoadCallback.onPaperLoadStateChange("下载试卷资源");
            downloadResource(paperId);
            return;
        }

        // The resource list is created once and reused across parses.
        if (mPaperResource == null) {
            mPaperResource = new ArrayList<>();
        }

        mPaperLoadCallback.onPaperLoadStateChange("解析试卷");
        mPaperLoadCallback.onPaperLoadProgress(60);

        GetProConfigInfo call = new GetProConfigInfo();
        call.setCallback(new OnResultCallback<ArrayList<AnswerStepConfigure>, String>() {
            @Override
            public void onSuccess(ArrayList<AnswerStepConfigure> obj, Object extraData) {
                // extraData 标识是否为自定义步骤作答
                mIsStepAnswer = (Boolean) extraData;
                mPaperLoadCallback.onPaperLoadProgress(90);
                parse(localPaperPath, paperId);
            }

            @Override
            public void onFailure(String failMsg) {
                Log.e(ReadyProxy.TAG, "判断自定义模板出错");
                if (mPaperLoadCallback != null) {
                    mPaperLoadCallback.onPaperLoadFail("解析试卷出错！");
                }
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        call.request(Constant.sSystemAddress, mTaskId, paperId);
    }

    @Override
    protected void parse(final String localPaperPath, final String paperId) {
        final File paperFile = new File(localPaperPath);
        // File reading and JSON parsing run in the background; each callback call is posted back
        // with runOnUiThread.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                String content = Util.getContent(paperFile.getAbsolutePath());
                // A recycle during the read ends the stage without any callback.
                if (mIsDisconnect) {
                    return;
                }
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPaperLoadCallback.onPaperLoadProgress(100);
                    }
                });

                mPaper = JsonUtil.parseJson(content, XPaper.class);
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

                // Reports failure when the reference-answer flag is false after the request.
                if (!setStdAnswer()) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPaperLoadCallback.onPaperLoadFail("获取参考答案出错！");
                        }
                    });
                    return;
                }
                // Formats with the step-answer flag taken from the configuration request.
                mPaperInfo = PaperFormat.INSTANCE.formatPaperInfo(mPaper, mIsStepAnswer, true, true);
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
                // The local file is deleted only after a successful parse, so failed parses leave
                // it on disk.
                FileManager.deleteFile(paperFile);
                Global.runOnUiThread(new Runnable() {
                @Override
                    public void run() {
                        mPaperLoadCallback.onPaperLoadStateChange("下载试卷资源");
                    }
                });

                // Images are added unconditionally after formatSrc; voice and import-sound paths
                // only when non-empty, and the import sound comes last.
                ArrayList<String> imgUrls = mPaper.getImgUrls();
                int imgSize = imgUrls.size();
                for (int i = 0; i < imgSize; i++) {
                    String src = imgUrls.get(i);
                    src = formatSrc(src);
                    mPaperResource.add(src);
                }
                ArrayList<XVoice> soundList = mPaper.getSoundList();
                int audioSize = soundList.size();
                for (int i = 0; i < audioSize; i++) {
                    String src = soundList.get(i).getValue();
                    src = formatSrc(src);
                    if (!TextUtils.isEmpty(src)) {
                        mPaperResource.add(src);
                    }
                }
                if (mPaperInfo.isImportPaper()) {
                    XSound sound = mPaper.getSound();
                    if (sound != null) {
                        String path = sound.getPath();
                        path = formatSrc(path);
                        if (!TextUtils.isEmpty(path)) {
                            mPaperResource.add(path);
                        }
                    }
                }
                // Resets the download index so downloading starts from the first collected
                // resource.
                mPaperResource.trimToSize();
                mDownloadIndex = 0;
                downloadResource(paperId);
            }
        });
    }

    @Override
    protected void readyOk() {
        if (mIsDisconnect) {
            return;
        }
        TaskControlBean taskControlBean = new TaskControlBean();
        // Train scene is 3 for GaoZhi, otherwise 2 for level-test customization, otherwise 1;
        // paper type is 3 for import papers, else the GaoZhi type, else left unset.
        taskControlBean.setTrainSence(mPaperInfo.isGaoZhi() ? 3 : (mPaperInfo.isLevelTestCustomization() ? 2 : 1));
        if (mPaperInfo.isImportPaper()) {
            taskControlBean.setPaperType(3);
        } else if (mPaperInfo.isGaoZhi()) {
            taskControlBean.setPaperType(mPaperInfo.getGaoZhiType());
        }
        // Stored on the shared companion so other answering code can read the settings.
        ConstantBean.Companion.setTaskControlBean(taskControlBean);

        // 根据试卷信息生成答题卡
        final List answerSheetBeanList = PaperDataUtils.loadAnswerSheetData(mPaperInfo.getKindList());
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OnPaperLoadCallbackX) mPaperLoadCallback).onPaperLoadCompleteX(mPaper, mPaperInfo, answerSheetBeanList);
            }
        });
    }

    /**
     * Sends the token, task id and paper code, then returns whatever mIsGetStdOk holds once
     * request returns.
     */
    private boolean setStdAnswer() {
        GetPaperStandAnswer call = new GetPaperStandAnswer(mPaper);
        call.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void result, Object extendObj) {
                mIsGetStdOk = true;
            }

            @Override
            public void onFailure(String failMsg) {
                mIsGetStdOk = false;
            }

            @Override
            public boolean isCancel() {
                // The request counts as cancelled once recycle has marked the proxy disconnected.
                return mIsDisconnect;
            }
        });
        call.request(Constant.sSystemAddress, new String[]{Constant.sToken, mTaskId, mPaper.getPaperCode()});
        return mIsGetStdOk;
    }
}
