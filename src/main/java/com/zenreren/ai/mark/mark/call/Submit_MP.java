/*
 * Sends a teacher's scores for one marking pack to the Submit_MP endpoint and builds the request
 * body from local marking state. A createParam overload walks per-question or per-paper students
 * into a Param of scored points. It returns that Param in a QuesParam together with the index of
 * an unmarked point, if any. request serializes the Param as JSON and posts it; onSucceed and
 * onFailed report to mCallback on the UI thread, skipping a null or cancelled callback.
 */
package com.zenreren.ai.mark.mark.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.PaperKind;
import com.zenreren.ai.mark.mark.bean.PaperStu;
import com.zenreren.ai.mark.mark.bean.PaperWrapper;
import com.zenreren.ai.mark.mark.bean.QuesStu;
import com.zenreren.ai.mark.mark.bean.QuesWrapper;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

public class Submit_MP extends MarkBaseCall<Submit_MP.Param, Void, String> {

	/**
	 * Fixed per instance: when true the callback gets the success response's data list, otherwise
	 * null.
	 */
	private boolean mIsPackByPaper;

	public Submit_MP(boolean isPackByPaper) {
		this.mIsPackByPaper = isPackByPaper;
	}

	@Override
	public void request(String baseUrl, Param param) {
		// 刷新tokenString
		refreshToken();

		String url = baseUrl + "Page/Tea/MarkPaper/Submit_MP";
		String body = JsonUtil.toJson(param);
		OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
	}

	@Override
	public void onSucceed(String data) {
		Result result = JsonUtil.parseJson(data, Result.class);
		// A null parse result and any code other than "0" both go through onFailed, so every
		// failure reaches the callback the same way.
		if (result == null) {
			onFailed("数据为空");
		} else if (!"0".equals(result.getCode())) {
			onFailed(result.getMsg());
		} else {
			Global.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mCallback == null || mCallback.isCancel()) {
						return;
					}

					mCallback.onSuccess(null, mIsPackByPaper ? result.getData() : null);
				}
			});
		}
	}

	@Override
	public void onFailed(String error) {
		Global.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCallback == null || mCallback.isCancel()) {
					return;
				}

				mCallback.onFailure(error);
			}
		});
	}

	/**
	 * Per-question variant. Students with no included point are dropped, so QuesParam.isEmpty
	 * tells whether anything would be sent.
	 */
	public static QuesParam createParam(QuesWrapper quesWrapper, String taskId, int packId, boolean isSubmit, int position) {
		Param param = new Param();
		param.taskId = taskId;
		param.packId = packId;
		param.isSubmit = isSubmit;

		int[] unMarkIndex = null;
		boolean isAllComplete = false;

		ArrayList<QuesStu> quesStuList = quesWrapper.getStuList();
		int stuSize = quesStuList.size();
		param.stuList = new ArrayList<>(stuSize);
		for (int i = 0; i < stuSize; i++) {
			QuesStu quesStu = quesStuList.get(i);

			StuParam stuParam = new StuParam();
			stuParam.stuId = quesStu.getStuId();

			ArrayList<MarkWrapper> markWrapperList = quesStu.getMarkList();
			int markSize = markWrapperList.size();
			stuParam.pointList = new ArrayList<>(markSize);
			for (int j = 0; j < markSize; j++) {
				MarkWrapper markWrapper = markWrapperList.get(j);
				double machineWrapperScore = markWrapper.getMachineScore();
				double teaWrapperScore = markWrapper.getScore();
				double score;
				// A non-negative teacher score wins; a negative one falls back to the machine
				// score only when isSubmit, otherwise the point is skipped and not even counted as
				// unmarked.
				if (teaWrapperScore < 0) {
					if (!isSubmit) {
						continue;
					}

					score = machineWrapperScore;
				} else {
					score = teaWrapperScore;
				}

				// A score that is still negative is left out and counted as unmarked. unMarkIndex
				// keeps the first such [student, point], replaced once by the first unmarked point
				// of the student at position; isAllComplete then freezes it. Example with position
				// 2 and unmarked (0,1), (2,3), (2,4): (0,1) is stored, (2,3) overwrites it, (2,4)
				// is ignored, giving {2,3}.
				if (score < 0) {
					if (unMarkIndex == null) {
						unMarkIndex = new int[]{i, j};
						if (i == position) {
							isAllComplete = true;
						}
					}

					if (!isAllComplete && i == position) {
						unMarkIndex[0] = i;
						unMarkIndex[1] = j;
						isAllComplete = true;
					}

					continue;
				}


				PointParam pointParam = new PointParam();
				pointParam.pointIndex = markWrapper.getPointIndex();
				pointParam.score = score;
				stuParam.pointList.add(pointParam);
			}

			if (!stuParam.pointList.isEmpty()) {
				param.stuList.add(stuParam);
			}
		}

		QuesParam quesParam = new QuesParam();
		quesParam.param = param;
		quesParam.unMarkIndex = unMarkIndex;
		return quesParam;
	}


	/**
	 * Per-paper variant with the same score rules. The points of all of a student's PaperKind
	 * entries merge into one pointList, and the unmarked index is [student, kind, point],
	 * preferring student position with kind index type.
	 */
	public static QuesParam createParam(PaperWrapper paperWrapper, String taskId, int packId, boolean isSubmit, int position, int type) {
		Param param = new Param();
		param.taskId = taskId;
		param.packId = packId;
		param.isSubmit = isSubmit;

		param.stuList = new ArrayList<>();

		int[] unMarkIndex = null;
		boolean isAllComplete = false;

		ArrayList<PaperStu> paperStuList = paperWrapper.getStuList();
		int paperStuSize = paperStuList.size();
		for (int i = 0; i < paperStuSize; i++) {
			PaperStu paperStu = paperStuList.get(i);

			StuParam stuParam = new StuParam();
			stuParam.stuId = paperStu.getStuId();
			stuParam.pointList = new ArrayList<>();

			ArrayList<PaperKind> paperKindList = paperStu.getPaperKindList();
			int kindSize = paperKindList.size();
			for (int k = 0; k < kindSize; k++) {
				PaperKind paperKind = paperKindList.get(k);
				ArrayList<MarkWrapper> markWrapperList = paperKind.getMarkList();
				int markSize = markWrapperList.size();
				for (int j = 0; j < markSize; j++) {
					MarkWrapper markWrapper = markWrapperList.get(j);
					double machineWrapperScore = markWrapper.getMachineScore();
					double teaWrapperScore = markWrapper.getScore();
					double score;
					if (teaWrapperScore < 0) {
						if (!isSubmit) {
							continue;
						}

						score = machineWrapperScore;
					} else {
						score = teaWrapperScore;
					}

					if (score < 0) {
						if (unMarkIndex == null) {
							unMarkIndex = new int[]{i, k, j};
							if (i == position && k == type) {
								isAllComplete = true;
							}
						}

						if (!isAllComplete && i == position && k == type) {
							unMarkIndex[0] = i;
							unMarkIndex[1] = k;
							unMarkIndex[2] = j;
							isAllComplete = true;
						}

						continue;
					}

					PointParam pointParam = new PointParam();
					pointParam.pointIndex = markWrapper.getPointIndex();
					pointParam.score = score;
					stuParam.pointList.add(pointParam);
				}
			}

			if (!stuParam.pointList.isEmpty()) {
				param.stuList.add(stuParam);
			}
		}

		QuesParam quesParam = new QuesParam();
		quesParam.param = param;
		quesParam.unMarkIndex = unMarkIndex;
		return quesParam;
	}


	/**
	 * Its data list is what the callback receives when mIsPackByPaper is set.
	 */
	private static class Result extends BaseData<ArrayList<StuScore>> {
	}

	private static class StuScore {
		private String paperId;
		private double score;
		private String stuId;
	}

	private static class PointParam {
		private int pointIndex;
		private double score;
	}

	private static class StuParam {
		private ArrayList<PointParam> pointList;
		private String stuId;
	}

	public static class Param {
		private boolean isSubmit;
		private int packId;
		private ArrayList<StuParam> stuList;
		private String taskId;

		private Param() {
		}
	}

	/**
	 * Built only by createParam, since both constructors are private; unMarkIndex stays null when
	 * no point was found unmarked.
	 */
	public static class QuesParam {
		private Param param;
		private int[] unMarkIndex;

		private QuesParam() {
		}

		/**
		 * True when no student has an included point.
		 */
		public boolean isEmpty() {
			return param.stuList.isEmpty();
		}

		public int[] getUnMarkIndex() {
			return unMarkIndex;
		}

		public Param getParam() {
			return param;
		}
	}

}
