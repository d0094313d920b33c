/*
 * Shows an exam paper's answer-sheet navigation, then starts a new attempt or resumes an
 * interrupted one when the bottom button is tapped. startExamination passes the paper objects
 * through static fields that initData copies into instance fields. A tap runs a chain of
 * asynchronous requests: step configuration (step papers only), then server time. A new attempt
 * then sends the start request and opens XAnswerActivity. A resume sends the resume request,
 * downloads saved answer media on the first pass, and re-syncs server time before repositioning
 * and opening the answer screen. Back press disconnects and finishes, and onDestroy then releases
 * the shared DataCache, socket, transfer and screen-capture state.
 */
package com.zenreren.ai.test.examination.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ScreenCapture;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.log.LogDataUtil;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.FileLog;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.bean.AnswerStepConfigure;
import com.zenreren.ai.test.examination.bean.exam.ExamInfo;
import com.zenreren.ai.test.examination.bean.exam.Mode1;
import com.zenreren.ai.test.examination.bean.exam.OutSideTest;
import com.zenreren.ai.test.examination.call.Disconnect;
import com.zenreren.ai.test.examination.call.GetProConfigInfo;
import com.zenreren.ai.test.examination.call.GetServerTime;
import com.zenreren.ai.test.examination.call.ILoginException;
import com.zenreren.ai.test.examination.call.ResumeTest;
import com.zenreren.ai.test.examination.call.StartTest;
import com.zenreren.ai.test.examination.dao.ReConnect;
import com.zenreren.ai.test.examination.dao.file.FileTransfer;
import com.zenreren.ai.test.examination.dao.file.TransferCallback;
import com.zenreren.ai.test.examination.dao.ws.WsCall;
import com.zenreren.ai.test.examination.ui.widget.BackupDialog;
import com.zenreren.ai.test.examination.util.CommonUtil;
import com.zenreren.ai.test.examination.util.CustomizeUtil;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;
import com.zenreren.ai.test.examination.util.XAnswerUtil;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.entity.AudioItem;
import com.zenreren.ai.test.question.model.entity.ItemAnswer;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ItemImageAnswer;
import com.zenreren.answer.model.bean.ItemRecordAnswer;
import com.zenreren.answer.model.entity.AnswerSheetBean;
import com.zenreren.answer.model.entity.ExamRequireBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.widget.combinationView.CompositionTestAnswerSheetView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XPaperSummaryActivity extends BaseActivity
{
	private static final String TAG = XPaperSummaryActivity.class.getName();

	private static final String HAS_NO_TIME = "亲，测试截止时间已到，无法继续参加测试。";

	/**
	 * Limit on consecutive download retries: a failure retries while mDownLoadTimes is below 5, so
	 * one file gets up to six attempts before the screen gives up.
	 */
	private static final int DOWNLOAD_TIME_MAX = 5;

	/**
	 * Hand-off slots filled by startExamination and read by initData, because these objects are
	 * not sent as Intent extras; onDestroy clears them only when the activity is finishing.
	 */
	private static XPaper sPaper;
	private static PaperInfoX sPaperInfo;
	private static List<AnswerSheetBean> sAnswerSheetBeanList;

	private XPaper mPaper;
	private PaperInfoX mPaperInfo;
	private List<AnswerSheetBean> mAnswerSheetBeanList;
	private int mQuestionNumber;
	private int mExaminationDuration;
	/**
	 * Set only by onBackPressed; tells onDestroy to release the shared exam state, which is kept
	 * when the activity finishes by moving on to the answer screen.
	 */
	private boolean mIsStop;
	private LoadDialog mLoadDialog;
	private ILoginException mLoginException;

	/**
	 * True from test() until the first resume-path server-time reply, so progress stage 2 is shown
	 * once and not again on the re-sync after downloading.
	 */
	private boolean mIsFromClick;

	/**
	 * Progress dialog for the resume flow, created only when a tap happens while
	 * DataCache.sIsTesting is true; its retry callback taps the bottom button again.
	 */
	private BackupDialog mBackupDialog;
	/**
	 * Set on the UI thread once media restoration ends and read in the resume callback, which
	 * decides whether to download or to enter the answer screen.
	 */
	private volatile boolean mIsDownloaded;

	/**
	 * Count of consecutive failed downloads, shared by images and recordings; any successful
	 * transfer resets it to zero.
	 */
	private volatile int mDownLoadTimes;

	/**
	 * Must be called instead of a plain Intent, because initData reads the paper, paper info and
	 * answer-sheet list from the static slots set here.
	 */
	public static void startExamination(Context context, XPaper paper, PaperInfoX paperInfo,
			List<AnswerSheetBean> answerSheetBeanList, int questionNumber, int examinationDuration)
	{
		XPaperSummaryActivity.sPaper = paper;
		XPaperSummaryActivity.sPaperInfo = paperInfo;
		XPaperSummaryActivity.sAnswerSheetBeanList = answerSheetBeanList;
		Intent intent = new Intent(context, XPaperSummaryActivity.class);
		intent.putExtra("QuestionNumber", questionNumber);
		intent.putExtra("ExaminationDuration", examinationDuration);
		intent.putExtra("IsStart", true);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.ai_exam_activity_paper_catalog_x;
	}

	@Override
	protected int getStatusBarId()
	{
		return R.id.space_status_bar;
	}

	@Override
	protected void initData()
	{
		mPaper = sPaper;
		mPaperInfo = sPaperInfo;
		mAnswerSheetBeanList = sAnswerSheetBeanList;
		Intent receive = getIntent();
		mQuestionNumber = receive.getIntExtra("QuestionNumber", 0);
		mExaminationDuration = receive.getIntExtra("ExaminationDuration", 0);
		// Keeps the screen on for the whole time this screen is shown, which covers the waits on
		// network requests and downloads.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void findView()
	{

	}

	@Override
	protected void initView()
	{
		super.initView();
		TextView tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(DataCache.sOutSideTest.getExamInfo().getExamName());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		tvTitle.setGravity(Gravity.CENTER);
		// Full-width title centred between equal 50 dp side margins, converted to pixels with
		// Constant.DP.
		layoutParams.leftMargin = layoutParams.rightMargin = (int) (Constant.DP * 50f);
		tvTitle.setLayoutParams(layoutParams);

		ExamRequireBean examRequire = new ExamRequireBean();
		examRequire.setExamName(mPaper.getPaperName());
		examRequire.setExamTimeLength(mExaminationDuration);
		examRequire.setTotalQuesCount(mQuestionNumber);
		examRequire.setEnableShowExamRequirement(DataCache.sIsAllowCheat);
		TaskControlBean taskControlBean = new TaskControlBean();
		taskControlBean.setExamRequireBean(examRequire);
		taskControlBean.setAnswerSheetName("试题导航");
		// Scene code: 3 for GaoZhi papers, 2 for level-test customization, 1 otherwise; GaoZhi is
		// tested first, so it wins when both flags are set.
		int trainSence;
		if (mPaperInfo.isGaoZhi())
		{
			trainSence = 3;
		}
		else if (mPaperInfo.isLevelTestCustomization())
		{
			trainSence = 2;
		}
		else
		{
			trainSence = 1;
		}
		taskControlBean.setTrainSence(trainSence);
		// Imported papers get type 3, GaoZhi papers their own GaoZhi type, and any other paper
		// leaves the paper type unset.
		if (mPaperInfo.isImportPaper())
		{
			taskControlBean.setPaperType(3);
		}
		else if (mPaperInfo.isGaoZhi())
		{
			taskControlBean.setPaperType(mPaperInfo.getGaoZhiType());
		}
		taskControlBean.setTaskState(TaskState.TRAINING);
		Context context = getApplicationContext();
		// Dialog height is screen height minus action bar and status bar, plus the navigation bar
		// height.
		int height = ScreenSizeUtil.getScreenHeight(context) - ScreenSizeUtil.getActionBarSize(context)
				- ScreenSizeUtil.getStatusBarHeight(context) + ScreenSizeUtil.getNavigationBarHeight(context);
		taskControlBean.setAnswerSheetDialogHeight(height);
		taskControlBean.setMediaAnswerSaveType(0);
		taskControlBean.setCloseMediaAnswer(!DataCache.sIsAllowMediaAnswer);
		// The starting type, question and child indices come from DataCache.sInitIndex, in that
		// order, matching the position arrays built in adjustPositionForCustomize.
		taskControlBean.setLoadTypIndex(DataCache.sInitIndex[0]);
		taskControlBean.setLoadQuesIndex(DataCache.sInitIndex[1]);
		taskControlBean.setLoadChildIndex(DataCache.sInitIndex[2]);
		// The control bean is published through ConstantBean before the answer-sheet view receives
		// its data.
		ConstantBean.Companion.setTaskControlBean(taskControlBean);
		CompositionTestAnswerSheetView answerSheetView = findViewById(R.id.ctasv);
		answerSheetView.setData(mAnswerSheetBeanList);
		ImageView ivBottom = findViewById(R.id.iv_bottom);
		// When resuming an attempt the bottom button shows the continue image instead of the start
		// image.
		if (DataCache.sIsTesting)
		{
			ivBottom.setImageResource(R.mipmap.ai_exam_paper_catalog_ic_continue);
		}
		mLoadDialog = new LoadDialog.Builder(this).setCancelable(false).build();
	}

	@Override
	protected void setListener()
	{
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_bottom).setOnClickListener(this);
	}

	@Override
	public void onClick(final View v)
	{
		int id = v.getId();
		if (id == R.id.iv_back)
		{
			onBackPressed();
		}
		else if (id == R.id.iv_bottom)
		{
			// Disables the button for 1.5 seconds, so a fast second tap cannot start the request
			// chain twice.
			v.setClickable(false);
			Global.postDelay(new Runnable()
			{
				@Override
				public void run()
				{
					v.setClickable(true);
				}
			}, 1500);
			// A new attempt uses the plain loading dialog; a resume uses the BackupDialog instead,
			// which is built once and reused for retries.
			if (!DataCache.sIsTesting)
			{
				mLoadDialog.setMsg("正在开启...");
				mLoadDialog.show();
			}
			else if (mBackupDialog == null)
			{
				mBackupDialog = new BackupDialog(XPaperSummaryActivity.this);
				mBackupDialog.setCallback(new BackupDialog.OnBackupTryAgainCallback()
				{
					@Override
					public void onBackupTryAgain()
					{
						findViewById(R.id.iv_bottom).performClick();
					}
				});
			}
			// Step papers must fetch their step configuration first, because startTest and
			// adjustPositionForCustomize read DataCache.sAnswerStepConfigures; other papers go
			// straight to test() at progress stage 1.
			if (mPaperInfo.isStepAnswer())
			{
				if (mBackupDialog != null)
				{
					mBackupDialog.show();
					mBackupDialog.setCurrentProgress(0);
				}
				getAnswerStepConfigure();
			}
			else
			{
				if (mBackupDialog != null)
				{
					mBackupDialog.show();
					mBackupDialog.setCurrentProgress(1);
				}
				test();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Does not call the superclass: the activity finishes only after the disconnect request
		// answers, whether it succeeds or fails.
		if (mBackupDialog != null)
		{
			mBackupDialog.dismiss();
		}
		mIsStop = true;
		disconnect();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Static slots are cleared only on a real finish, so that an instance recreated by the
		// system can still read them in initData.
		if (isFinishing())
		{
			sPaper = null;
			sPaperInfo = null;
			sAnswerSheetBeanList = null;
		}
		// Shared state is released only after a back-press exit; finishing through startAnswer
		// leaves it in place for the answer screen.
		if (mIsStop)
		{
			DataCache.recycle();
			if (WsCall.getInstance() != null)
			{
				WsCall.getInstance().release();
			}
			FileTransfer.getInstance().cancel();
			ScreenCapture instance = ScreenCapture.getInstance();
			if (instance != null)
			{
				instance.recycle(this);
			}
		}
	}

	/**
	 * 获取分段配置
	 */
	private void getAnswerStepConfigure()
	{
		GetProConfigInfo configInfo = new GetProConfigInfo(mPaperInfo);
		configInfo.setCallback(new OnResultCallback<ArrayList<AnswerStepConfigure>, String>()
		{
			@Override
			public void onSuccess(ArrayList<AnswerStepConfigure> result, Object o)
			{
				// Stores the steps for later use; startTest reads element 0, so a step paper needs
				// at least one entry here.
				DataCache.sAnswerStepConfigures = result;
				if (mBackupDialog != null)
				{
					mBackupDialog.setCurrentProgress(1);
				}
				test();
			}

			@Override
			public void onFailure(String s)
			{
				ToastUtil.fail("获取作答配置失败！");
				mLoadDialog.dismiss();
				if (mBackupDialog != null)
				{
					mBackupDialog.setFail();
				}
			}

			@Override
			public boolean isCancel()
			{
				return false;
			}
		});
		configInfo.request(Constant.sSystemAddress, DataCache.sOutSideTest.getExamInfo().getExamID(),
				mPaper.getPaperCode());
	}

	private void test()
	{
		// Shared by the server-time, start and resume requests, so a login problem in any of them
		// leads to the same exit or reconnect path.
		mLoginException = new ILoginException()
		{
			@Override
			public void onLoginExit()
			{
				mLoadDialog.dismiss();
				if (!DataCache.sIsTesting)
				{
					EventBus.post("TARGET_Student_AppointmentFragment");
					EventBus.post("TARGET_Student_AppointmentSearchActivity");
				}
				ToastUtil.info("该账号已经在其他机器登录");
				onBackPressed();
			}

			@Override
			public void onAccountLoss()
			{
				// Before an attempt has started, the appointment screens are told to refresh
				// through EventBus.
				if (!DataCache.sIsTesting)
				{
					EventBus.post("TARGET_Student_AppointmentFragment");
					EventBus.post("TARGET_Student_AppointmentSearchActivity");
				}
				ToastUtil.info("该账号太长时间未活动，已经失效");
				// Does not dismiss the loading dialog, because reConnect reuses it with its own
				// message and dismisses it in its callback.
				reConnect();
			}

			@Override
			public void onOtherSituation(String message)
			{
				mLoadDialog.dismiss();
				ToastUtil.info(message);
				onBackPressed();
			}
		};
		mIsFromClick = true;
		getServerTime();
	}

	private void getServerTime()
	{
		GetServerTime serverTime = new GetServerTime();
		serverTime.setLoginException(mLoginException);
		serverTime.setCallback(new OnResultCallback<String, String>()
		{
			@Override
			public void onSuccess(String result, Object o)
			{
				// The callback's second argument carries the server time as a Date, while result
				// is the time string stored as the exam start time.
				Date now = (Date) o;
				if (!DataCache.sIsTesting)
				{
					ExamInfo examInfo = DataCache.sOutSideTest.getExamInfo();
					// countHasTime also writes the remaining seconds into examInfo before the
					// attempt is started.
					if (!countHasTime(examInfo, now))
					{
						ToastUtil.info(HAS_NO_TIME);
						onBackPressed();
						return;
					}
					// Marks the test state and start time, and increments the attempt count,
					// before startTest serializes sOutSideTest, so these values are part of what
					// the start request sends.
					DataCache.sOutSideTest.setnState(10);
					DataCache.sOutSideTest.setbExamTime(result);
					int examinationCount = examInfo.getStuTestTimes() + 1;
					examInfo.setStuTestTimes(examinationCount);
					DataCache.sOutSideTest.getExamInfo().setStuTestTimes(examinationCount);
					// The attempt id is the MD5 of paper code, user id and new attempt count
					// joined by underscores; for example the second attempt hashes
					// "<code>_<user>_2".
					String uniqueId = MD5.string2Md5(mPaper.getPaperCode() + "_" + Constant.sUserID + "_" + examInfo
							.getStuTestTimes());
					DataCache.sUniqueId = uniqueId;
					startTest();
				}
				else
				{
					if (mIsFromClick)
					{
						mIsFromClick = false;
						mBackupDialog.setCurrentProgress(2);
					}
					// On a resume the server time is passed on so that the resume reply can be
					// checked against it.
					backup(now);
				}
			}

			@Override
			public void onFailure(String s)
			{
				if (mBackupDialog != null)
				{
					mBackupDialog.setFail();
				}
				mLoadDialog.dismiss();
				ToastUtil.fail("同步服务器时间失败");
			}

			@Override
			public boolean isCancel()
			{
				return false;
			}
		});
		serverTime.request();
	}

	private void startTest()
	{
		// On a new step attempt the first step is active, and free scrolling is allowed only when
		// that step plays no audio (played audio index not above zero).
		if (mPaperInfo.isStepAnswer())
		{
			DataCache.sCustomizeStep = 0;
			int playedAudioIndex = DataCache.sAnswerStepConfigures.get(0).getPlayedAudioIndex();
			if (playedAudioIndex > 0)
			{
				DataCache.sCanScrollOnCustomizeInRange = false;
			}
			else
			{
				DataCache.sCanScrollOnCustomizeInRange = true;
			}
		}
		String json = JsonUtil.toJson(DataCache.sOutSideTest);
		json = DataSecretUtil.desEncrypt(json, DataCache.sDES_secret);
		// Command array shared by the socket requests here: command name, session secret, user id,
		// exam id and a DES-encrypted JSON body.
		String[] strings = {"TS_StartTest", DataCache.sSecret, Constant.sUserID,
				DataCache.sCConnectUser.getExamID(), json};
		StartTest startTest = new StartTest();
		startTest.setCallback(new OnResultCallback<Void, String>()
		{
			@Override
			public void onSuccess(Void result, Object o)
			{
				mLoadDialog.dismiss();
				startAnswer();
				// The appointment screens refresh only after the server has accepted the start.
				EventBus.post("TARGET_Student_AppointmentFragment");
				EventBus.post("TARGET_Student_AppointmentSearchActivity");
			}

			@Override
			public void onFailure(String s)
			{
				mLoadDialog.dismiss();
				ToastUtil.fail("开始测试失败，请重试");
			}

			@Override
			public boolean isCancel()
			{
				return false;
			}
		});
		startTest.setLoginException(mLoginException);
		startTest.request(DataCache.sZmqAddress, strings);
	}

	private void startAnswer()
	{
		findViewById(R.id.iv_bottom).setVisibility(View.GONE);
		XAnswerActivity.start(XPaperSummaryActivity.this, DataCache.sOutSideTest.getExamInfo().getExamName(),
				mPaper,
				mPaperInfo);
		// Finishing here leaves mIsStop false, so onDestroy keeps DataCache and the connections
		// for XAnswerActivity.
		finish();
	}

	private void backup(Date now)
	{
		// The resume request sends the connected-user record, not the test object that the start
		// request sends.
		String json = JsonUtil.toJson(DataCache.sCConnectUser);
		json = DataSecretUtil.desEncrypt(json, DataCache.sDES_secret);
		String[] strings = {"TS_ResumeTest", DataCache.sSecret, Constant.sUserID,
				DataCache.sOutSideTest.getExamInfo().getExamID(), json};
		ResumeTest resumeTest = new ResumeTest();
		resumeTest.setLoginException(mLoginException);
		resumeTest.setCallback(new OnResultCallback<OutSideTest, String>()
		{
			@Override
			public void onSuccess(OutSideTest result, Object o)
			{
				if (result == null)
				{
					onFailure("恢复测试对象为null");
					return;
				}
				ExamInfo examInfo = result.getExamInfo();
				// The remaining-time check is made on the server's copy, and the seconds it
				// computes are copied into the local exam info.
				if (!countHasTime(examInfo, now))
				{
					ToastUtil.info(HAS_NO_TIME);
					onBackPressed();
					return;
				}
				DataCache.sOutSideTest.getExamInfo().setLngExamLong(examInfo.getLngExamLong());
				// The first pass downloads media (stage 3), and ok() then calls getServerTime,
				// which calls backup again; on that second pass media are ready, so the position
				// is adjusted (stage 5) and the answer screen opens 500 ms later.
				if (mIsDownloaded)
				{
					mBackupDialog.setCurrentProgress(5);
					if (mPaperInfo.isStepAnswer())
					{
						adjustPositionForCustomize();
					}
					Global.postDelay(new Runnable()
					{
						@Override
						public void run()
						{
							mBackupDialog.dismiss();
							startAnswer();
						}
					}, 500);
				}
				else
				{
					mBackupDialog.setCurrentProgress(3);
					downloadSrc();
				}
			}

			@Override
			public void onFailure(String s)
			{
				Log.e(TAG, "恢复考试出错");
				ToastUtil.fail("恢复测试失败！");
				mBackupDialog.setFail();
			}

			@Override
			public boolean isCancel()
			{
				return false;
			}
		});
		resumeTest.request(DataCache.sZmqAddress, strings);
	}

	private void reConnect()
	{
		mLoadDialog.setMsg("重新连接中...");
		mLoadDialog.show();
		ReConnect reConnect = new ReConnect(new ReConnect.OnReConnectCallback()
		{
			@Override
			public void onReConnect(boolean isReConnectOk)
			{
				mLoadDialog.dismiss();
				if (isReConnectOk)
				{
					// After a successful reconnect the resume dialog is put into its failed state,
					// so the user can start the flow again with its retry action.
					if (mBackupDialog != null)
					{
						mBackupDialog.setFail();
					}
				}
				else
				{
					onBackPressed();
				}
			}
		});
		reConnect.reConnect();
	}

	/**
	 * 判断考试时间是否已到
	 */
	private boolean countHasTime(ExamInfo examInfo, Date date)
	{
		boolean result = true;
		long ExamEnd = examInfo.getLngExamLong();
		String timeSpan = examInfo.getExamTimeBeginEnd();
		// The window string must contain "~"; the part after it is parsed as the end date.
		String tempStr = timeSpan.split("~")[1];
		Date end = Util.parseDate(tempStr, "yyyy-MM-dd HH:mm:ss");
		long lngRemain = (long) ((end.getTime() - date.getTime()) / 1000.0);
		lngRemain = lngRemain < 0 ? 0 : lngRemain;
		long lngExamLong = Math.min(ExamEnd, lngRemain);
		long lngWithPassTime = lngExamLong + DataCache.sOutSideTest.getnPassTime();
		try
		{
			int i = Integer.parseInt(examInfo.getExamLong());
			lngExamLong = Math.min(lngWithPassTime, i * 60L);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		examInfo.setLngExamLong(lngExamLong);
		if (lngExamLong <= 0)
		{
			result = false;
		}
		return result;
	}

	private void disconnect()
	{
		mLoadDialog.setMsg("正在断开...");
		mLoadDialog.show();
		String json = JsonUtil.toJson(DataCache.sCConnectUser);
		String[] strings = {"TS_DisCon", DataCache.sSecret, Constant.sUserID,
				DataCache.sCConnectUser.getExamID(), DataSecretUtil.desEncrypt(json, DataCache.sDES_secret)};
		Disconnect disconnect = new Disconnect();
		disconnect.setCallback(new OnResultCallback<Void, String>()
		{
			@Override
			public void onSuccess(Void result, Object o)
			{
				mLoadDialog.dismiss();
				// The activity finishes on success and on failure alike, so back press always
				// leaves the screen once the request answers.
				mActivity.finish();
			}

			@Override
			public void onFailure(String s)
			{
				Log.e(TAG, "断开连接失败:" + s);
				mLoadDialog.dismiss();
				mActivity.finish();
			}

			@Override
			public boolean isCancel()
			{
				return false;
			}
		});
		disconnect.request(DataCache.sZmqAddress, strings);
	}

	/**
	 * 结合分段考试的参数获取题目信息
	 */
	private void adjustPositionForCustomize()
	{
		if (DataCache.sAnswerStepConfigures == null || DataCache.sAnswerStepConfigures.isEmpty())
		{
			return;
		}
		int passTime = DataCache.sOutSideTest.getnPassTime();
		int step = CustomizeUtil.findAnswerStepIndexBySecond(DataCache.sAnswerStepConfigures, passTime);
		AnswerStepConfigure configure = DataCache.sAnswerStepConfigures.get(step);
		int keepTime = configure.getStartTime();
		int leadIndex = configure.getPlayedAudioIndex();
		int audioPlayDuration = configure.getListenDuration();
		// Elapsed time since the step started, in milliseconds, compared with the step's listening
		// duration.
		long listeningPlayedTime = (passTime - keepTime) * 1_000L;
		ArrayList<AudioItem> audioItemsList = mPaperInfo.getAudioItems();
		if (audioItemsList != null && audioItemsList.size() > 0 && leadIndex > 0)
		{
			int size = audioItemsList.size();
			if (listeningPlayedTime < audioPlayDuration)
			{
				long passTimeMillis = passTime * 1_000L;
				// Audio timing starts at the paper's start time; each item's duration is added to
				// find where it ends, with durations of type 0 added unscaled and all other types
				// multiplied by 1000.
				long offset = mPaperInfo.getStartTime() * 1_000L;
				for (int j = 0; j < size; j++)
				{
					AudioItem audioItem = audioItemsList.get(j);
					int duration = audioItem.getDuration();
					int type = audioItem.getType();
					if (type != 0)
					{
						duration *= 1_000;
					}
					offset += duration;
					// Example: start 10 s gives offset 10000; a type-1 item of 20 moves it to
					// 30000; passed time 25 s (25000) falls inside, so j = 0 and the played part
					// is 20000 - (30000 - 25000) = 15000 ms, stored as 15 s.
					if (passTimeMillis < offset)
					{
						//本题未播放完,重置数据使之从本题剩余部分开始
						Mode1 mode1 = new Mode1();
						mode1.setPlayedAudioSize(j);
						String memo1 = JsonUtil.toJson(mode1);
						DataCache.sOutSideTest.setsMemo1(memo1);
						long last = duration - (offset - passTimeMillis);
						last = last < 0 ? 0 : last;
						DataCache.sOutSideTest.setnItemPassTime((int) (last / 1_000L));
						int[] position = {audioItem.getKindIndex(), audioItem.getQuesIndex(), audioItem
								.getChildIndex()};
						int indexOfQuestion = XAnswerUtil.INSTANCE.findIndexOfQuestion(mPaperInfo, position);
						DataCache.sOutSideTest.setnItemIndex(indexOfQuestion);
						DataCache.sInitIndex = position;
						//判断是否领题页
						DataCache.sIsLeaderPage = audioItem.getItemType() == 0;
						DataCache.sCustomizeStep = step;
						DataCache.sCanScrollOnCustomizeInRange = false;
						return;
					}
				}
			}
			else
			{
				//本段听力已结束
				Mode1 mode1 = new Mode1();
				// Listening for this step is over, so the played audio count is set to the step's
				// played index; the position is then placed by the range logic below.
				mode1.setPlayedAudioSize(leadIndex);
				String memo1 = JsonUtil.toJson(mode1);
				DataCache.sOutSideTest.setsMemo1(memo1);
			}
		}

		//听力结束后定位题目
		int[] range = configure.getScrollRange();
		int index = DataCache.sOutSideTest.getnItemIndex();
		int[] ints = XAnswerUtil.INSTANCE.findIndexArray(mPaperInfo, index);
		int type = ints[0];
		// Scroll-range bounds are 1-based type numbers while ints[0] is 0-based; a position
		// outside the range is reset to the first question of the range's first type.
		if (type < range[0] - 1 || type > range[1] - 1)
		{
			//根据配置获取范围，若不在范围，重置到范围首部
			int indexOfQuestion = XAnswerUtil.INSTANCE.findIndexOfQuestion(mPaperInfo, new int[]{range[0] - 1, 0, 0});
			ints = XAnswerUtil.INSTANCE.findIndexArray(mPaperInfo, indexOfQuestion);
			DataCache.sOutSideTest.setnItemIndex(indexOfQuestion);
		}
		DataCache.sInitIndex = ints;
		// A position counts as a leader page when both the question and child indices are zero.
		DataCache.sIsLeaderPage = (ints[1] == 0) && (ints[2] == 0);
		DataCache.sCustomizeStep = step;
		if (configure.getPlayedAudioIndex() > 0)
		{
			ArrayList<Integer> listenerIndex = configure.getListenerIndex();
			// In a step that plays audio, scrolling is locked only when the current type is one of
			// the step's listening types.
			if (listenerIndex != null && listenerIndex.contains(DataCache.sInitIndex[0]))
			{
				DataCache.sCanScrollOnCustomizeInRange = false;
			}
			else
			{
				DataCache.sCanScrollOnCustomizeInRange = true;
			}
		}
		else
		{
			DataCache.sCanScrollOnCustomizeInRange = true;
		}
	}

	/**
	 * 重新缓存图片和录音
	 */
	private void downloadSrc()
	{
		Global.submit(new Runnable()
		{
			// Reused for every recording to read its duration, and released in ok() or when a
			// download is abandoned.
			private MediaPlayer mediaPlayer;

			private ArrayList<ItemAnswer> answers;
			// Number of image and recording entries across all answers, the denominator of the
			// progress percentage.
			private int total;
			// Index of the answer currently being restored.
			private int index;
			// Position inside the current answer's image or recording list; reset to 0 when moving
			// to the next answer.
			private int srcIndex;
			// Number of files finished so far, the numerator of the progress percentage.
			private int loadIndex;

			@Override
			public void run()
			{
				answers = mPaperInfo.getItemAnswers();
				if (answers == null || answers.isEmpty())
				{
					ok();
					return;
				}
				for (ItemAnswer itemAnswer : answers)
				{
					ArrayList<ItemImageAnswer> imageArray = itemAnswer.getImageArray();
					ArrayList<ItemRecordAnswer> recordArray = itemAnswer.getRecordArray();
					total += imageArray.size();
					total += recordArray.size();
				}
				download();
			}

			private void ok()
			{
				if (mediaPlayer != null)
				{
					mediaPlayer.release();
				}
				// The paper's own list is cleared first, then fillMediaLocalAnswer merges in the
				// answers that now have local paths.
				mPaperInfo.setItemAnswers(null);
				if (answers != null && !answers.isEmpty())
				{
					XAnswerUtil.INSTANCE.fillMediaLocalAnswer(mPaperInfo, answers);
					answers.clear();
				}
				Global.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						mIsDownloaded = true;
						// After 500 ms the dialog moves to stage 4 and server time is fetched
						// again, which leads back into backup with mIsDownloaded set.
						Global.postDelay(new Runnable()
						{
							@Override
							public void run()
							{
								mBackupDialog.setCurrentProgress(4);
								getServerTime();
							}
						}, 500);
					}
				});
			}

			private void download()
			{
				int len = answers.size();
				if (index < len)
				{
					ItemAnswer answer = answers.get(index);
					ArrayList<ItemImageAnswer> imageArray = answer.getImageArray();
					ArrayList<ItemRecordAnswer> recordArray = answer.getRecordArray();
					// Only one media list per answer is handled: images when there are any,
					// recordings only when there are no images. The answer is complete when every
					// entry in that list has a local path; an empty path anywhere sends it back to
					// download.
					boolean isNeedDownLoad = true;
					if (!imageArray.isEmpty())
					{
						len = imageArray.size();
						for (int i = 0; i < len; i++)
						{
							String imageLocal = imageArray.get(i).getImageLocal();
							if (TextUtils.isEmpty(imageLocal))
							{
								break;
							}
							if (i == len - 1)
							{
								isNeedDownLoad = false;
							}
						}
					}
					else if (!recordArray.isEmpty())
					{
						len = recordArray.size();
						for (int i = 0; i < len; i++)
						{
							String recordLocal = recordArray.get(i).getRecordLocal();
							if (TextUtils.isEmpty(recordLocal))
							{
								break;
							}
							if (i == len - 1)
							{
								isNeedDownLoad = false;
							}
						}
					}
					if (isNeedDownLoad)
					{
						if (!imageArray.isEmpty())
						{
							downloadImage(imageArray);
						}
						else if (!recordArray.isEmpty())
						{
							downloadRecord(recordArray);
						}
					}
					else
					{
						// A completed answer advances the walk and starts its list from entry 0.
						index++;
						srcIndex = 0;
						Global.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								download();
							}
						});
					}
				}
				else
				{
					ok();
				}
			}

			private void downloadRecord(final ArrayList<ItemRecordAnswer> recordAnswers)
			{
				final ItemRecordAnswer recordAnswer = recordAnswers.get(srcIndex);
				final String recordRemote = recordAnswer.getRecordRemote();
				String remotePath = CommonUtil.getRemotePath(recordRemote);
				String remoteFileName = CommonUtil.getRemoteFileName(recordRemote);
				File rootDir = FileManager.getRootDir();
				File dir = FileManager.getDir(rootDir, "file");
				final File localRecord = FileManager.getFile(dir, remoteFileName);
				final String localRecordPath = localRecord.getAbsolutePath();
				// A non-empty local file with the same name is reused without a network transfer.
				if (localRecord.exists() && localRecord.length() > 0)
				{
					nextRecord(recordAnswer, localRecordPath);
				}
				else
				{
					FileTransfer.getInstance().download(remotePath, localRecord, new TransferCallback()
					{
						@Override
						public void onTransfer(double current)
						{

						}

						@Override
						public void onTransferComplete()
						{
							mDownLoadTimes = 0;
							nextRecord(recordAnswer, localRecordPath);
						}

						@Override
						public void onTransferFail(final String reason)
						{
							final String info = "恢复考试，下载作答录音出错: " + recordRemote + "， the reason " +
									"is " + reason;
							Log.e(TAG, info);
							// The partial local file is deleted, so the existence check will not
							// reuse it on the next attempt.
							FileManager.deleteFile(localRecord);
							Global.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (NetworkState.hasNetwork(mActivity.getApplicationContext()))
									{
										// With a network and fewer than five earlier consecutive
										// failures, the same entry is retried; otherwise the
										// screen exits through onBackPressed and the failure is
										// written to a log file on a background thread.
										if (mDownLoadTimes >= DOWNLOAD_TIME_MAX)
										{
											ToastUtil.info("当前网络环境较差，退出后请重新进入！");
											if (mediaPlayer != null)
											{
												mediaPlayer.release();
											}
											onBackPressed();
											Global.submit(new Runnable()
											{
												@Override
												public void run()
												{
													FileLog fileLog = new FileLog();
													fileLog.setDescribe("恢复考试，下载作答录音出错").setRequestUrl(recordRemote)
															.setResponse(info)
															.setRemoteFileMsg(recordRemote)
															.setLocalFileMsg(localRecord.getName() + ", exists "
																	+ localRecord.exists() + ", "
																	+ localRecord.length() + " byte");
													LogRecordManager recordManager = new LogRecordManager
															(Constant.sContext);
													recordManager.saveLog(LogDataUtil.createFileLog(fileLog));
												}
											});
										}
										else
										{
											ToastUtil.info("当前网络环境不稳定，请耐心等待！");
											mDownLoadTimes++;
											downloadRecord(recordAnswers);
										}
									}
									else
									{
										// Without a network, no retry is scheduled; the dialog's
										// failed state leaves the retry to the user.
										ToastUtil.info("网络断开，请检查网络设置！");
										if (mediaPlayer != null)
										{
											mediaPlayer.release();
											mediaPlayer = null;
										}
										mBackupDialog.setFail();
									}
								}
							});
						}
					});
				}
			}

			private void nextRecord(final ItemRecordAnswer recordAnswer, String path)
			{
				recordAnswer.setRecordLocal(path);
				if (mediaPlayer == null)
				{
					mediaPlayer = new MediaPlayer();
				}
				try
				{
					// The player is reset before every file so one instance can read durations one
					// after another; if preparing fails the exception is only printed and the
					// duration stays unset.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(path);
					mediaPlayer.prepare();
					recordAnswer.setRecordDuration(mediaPlayer.getDuration());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				srcIndex++;
				loadIndex++;
				// Percentage of all media entries finished; for example 3 of 8 gives 37.5.
				final double progress = loadIndex * 1.0 / total * 100;
				Global.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						mBackupDialog.setCurrentProgress(3, progress);
						download();
					}
				});
			}

			private void downloadImage(final ArrayList<ItemImageAnswer> imageAnswers)
			{
				// Restores the image at srcIndex; a retry after a failure calls this again with
				// srcIndex unchanged, so the same image is fetched again.
				final ItemImageAnswer imageAnswer = imageAnswers.get(srcIndex);
				final String imageRemote = imageAnswer.getImageRemote();
				String remotePath = CommonUtil.getRemotePath(imageRemote);
				String remoteFileName = CommonUtil.getRemoteFileName(imageRemote);
				File rootDir = FileManager.getRootDir();
				File dir = FileManager.getDir(rootDir, "file");
				final File localImage = FileManager.getFile(dir, remoteFileName);
				final String localImagePath = localImage.getAbsolutePath();
				if (localImage.exists() && localImage.length() > 0)
				{
					nextImage(imageAnswer, localImagePath);
				}
				else
				{
					FileTransfer.getInstance().download(remotePath, localImage, new TransferCallback()
					{
						@Override
						public void onTransfer(double current)
						{

						}

						@Override
						public void onTransferComplete()
						{
							mDownLoadTimes = 0;
							nextImage(imageAnswer, localImagePath);
						}

						@Override
						public void onTransferFail(final String reason)
						{
							final String info = "恢复考试，下载作答图片出错: " + imageRemote + "， the reason " +
									"is " + reason;
							Log.e(TAG, info);
							FileManager.deleteFile(localImage);
							Global.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (NetworkState.hasNetwork(mActivity.getApplicationContext()))
									{
										if (mDownLoadTimes >= DOWNLOAD_TIME_MAX)
										{
											ToastUtil.info("当前网络环境较差，退出后请重新进入！");
											if (mediaPlayer != null)
											{
												mediaPlayer.release();
											}
											onBackPressed();
											Global.submit(new Runnable()
											{
												@Override
												public void run()
												{
													FileLog fileLog = new FileLog();
													fileLog.setDescribe("恢复考试，下载作答图片出错").setRequestUrl(imageRemote)
															.setResponse(info)
															.setRemoteFileMsg(imageRemote)
															.setLocalFileMsg(localImage.getName() + ", exists "
																	+ localImage.exists() + ", "
																	+ localImage.length() + " byte");
													LogRecordManager recordManager = new LogRecordManager
															(Constant.sContext);
													recordManager.saveLog(LogDataUtil.createFileLog(fileLog));
												}
											});
										}
										else
										{
											ToastUtil.info("当前网络环境不稳定，请耐心等待！");
											mDownLoadTimes++;
											downloadImage(imageAnswers);
										}
									}
									else
									{
										ToastUtil.info("网络断开，请检查网络设置！");
										if (mediaPlayer != null)
										{
											mediaPlayer.release();
											mediaPlayer = null;
										}
										mBackupDialog.setFail();
									}
								}
							});
						}
					});
				}
			}

			// Records the local path and advances both counters; unlike recordings, images need no
			// duration reading.
			private void nextImage(ItemImageAnswer imageAnswer, String path)
			{
				imageAnswer.setImageLocal(path);
				srcIndex++;
				loadIndex++;
				final double progress = loadIndex * 1.0 / total * 100;
				Global.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						mBackupDialog.setCurrentProgress(3, progress);
						download();
					}
				});
			}
		});
	}
}
