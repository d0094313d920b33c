/*
 * Lists the answer analysis of a teaching material's questions and opens the detail screen for a
 * question's answer point. moduleType from the launching intent picks the shared list in
 * AiStudyManager. Tapping a row's answer point view either opens the detail screen straight away
 * or, when the question has several answer points, shows AnswerPointChoiceDialog, which reads
 * getPointBeanList and calls back gotoDetailsActivity.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.TeaMaterialPaperAnalysisDetailsActivity;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;
import com.zenreren.teacher.entity.queseAnalysis.PointAnalysisBean;
import com.zenreren.teacher.preview.entry.QueseAnalysisBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;

public class TeaMaterialPaperAnalysisActivity extends BaseActivity {

    private String bookId;
    private String materialID;
    private int moduleType;

    /**
     * Set from the tapped row before the dialog is launched and read by the dialog through
     * getPointBeanList, so it holds the list of the most recently tapped question and is null
     * before any tap.
     */
    private List<PointAnalysisBean> pointBeanList;
    /**
     * Points to the static AiStudyManager list itself; row indices into it are passed on as
     * childIndex, and the detail screen looks them up again in the same list.
     */
    private List<TeaMaterialChildAnalysisInfo> listData;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_material_paper_analysis;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("materialName");
    }

    @Override
    protected void setUpViewAndData() {
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moduleType = getIntent().getIntExtra("moduleType", 0);
        bookId = getIntent().getStringExtra("bookID");
        materialID = getIntent().getStringExtra("materialID");
        if (moduleType == 0) { //巩固训练
            listData = AiStudyManager.consolidationAnalysisList;
        } else {
            listData = AiStudyManager.practiceAnalysisList;
        }
        TeaTaskAnalysisAdapter adapter = new TeaTaskAnalysisAdapter(listData);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            QueseAnalysisBean bean = listData.get(i);
            String temp = bean.getQueseTitle() + "-" + bean.getsKindName();
            pointBeanList = bean.getPointBeanList();
            // More than one point opens the chooser; a null, empty or single-point list goes
            // straight to details with point index 0. E.g. three points open the dialog for row i,
            // while one point opens point 0 of row i.
            if (pointBeanList != null && pointBeanList.size() > 1) {
                Log.e("eee", "" + new Gson().toJson(pointBeanList));
                AnswerPointChoiceDialog.launchDialog(getSupportFragmentManager(), i);
            } else {
                TeaMaterialPaperAnalysisDetailsActivity.launch(view.getContext(), temp, bookId, materialID, bean.getTopicID(), moduleType, i, 0);
            }
        });
        // Only taps on the ll_answer_point child reach the listener above, not taps elsewhere on
        // the row.
        adapter.addChildClickViewIds(R.id.ll_answer_point);
        mRecyclerView.setAdapter(adapter);
    }

    public static void launch(Context context, String bookID, String materialID, String materialName, int type) {
        Intent intent = new Intent(context, TeaMaterialPaperAnalysisActivity.class);
        intent.putExtra("bookID", bookID);
        intent.putExtra("materialID", materialID);
        intent.putExtra("moduleType", type);
        intent.putExtra("materialName", materialName);
        context.startActivity(intent);
    }

    /**
     * Called from AnswerPointChoiceDialog; index is the row and answerPointIndex the chosen point,
     * forwarded as the detail screen's childIndex and pointIndex.
     */
    public void gotoDetailsActivity(int index, int answerPointIndex) {
        QueseAnalysisBean bean = listData.get(index);
        String temp = bean.getQueseTitle() + "-" + bean.getsKindName();
        TeaMaterialPaperAnalysisDetailsActivity.launch(this, temp, bookId, materialID, bean.getTopicID(), moduleType, index, answerPointIndex);
    }

    public List<PointAnalysisBean> getPointBeanList() {
        return pointBeanList;
    }
}
