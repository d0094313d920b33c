/*
 * Shows the analysis of one answer point as pages, one per category, with a header row of tabs
 * kept in step with the pager. launch packs the source type and indices into the intent. initView
 * picks the shared list for that type, reads the answer point's categories, and builds the header
 * grid and a ViewPager2 whose fragments re-read their own category from the same list. A header
 * tap moves the pager, and a page change highlights and scrolls to the matching header. The
 * options menu opens the original question screen for the same topic.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.originPaper.TeaMaterialPaperOriginalActivity;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * 巩固训练/实战演练解析
 */
public class TeaMaterialPaperAnalysisDetailsActivity extends BaseActivity {

    /**
     * A copy of the chosen answer point's categories; its size sets both the header column count
     * and the page count.
     */
    private List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation> listData;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_teach_material_paper_analysis;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void setUpViewAndData() {
        initView();
    }

    /**
     * moduleType is stored as fromType and index as childIndex, the names initView reads back.
     */
    public static void launch(Context context, String title, String bookID, String materialID, String topicID, int moduleType, int index, int answerPointIndex) {
        Intent intent = new Intent(context, TeaMaterialPaperAnalysisDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bookID", bookID);
        intent.putExtra("materialID", materialID);
        intent.putExtra("topicID", topicID);
        intent.putExtra("fromType", moduleType);
        intent.putExtra("childIndex", index);
        intent.putExtra("pointIndex", answerPointIndex);
        context.startActivity(intent);
    }

    private void initView() {
        int fromType = getIntent().getIntExtra("fromType", 0);
        int childIndex = getIntent().getIntExtra("childIndex", 0);
        int pointIndex = getIntent().getIntExtra("pointIndex", 0);
        List<TeaMaterialChildAnalysisInfo> list = null;
        if (fromType == 0) {
            list = AiStudyManager.consolidationAnalysisList;
        } else if (fromType == 1) {
            list = AiStudyManager.practiceAnalysisList;
        } else if (fromType == 2) {
            list = PreviewManager.previewAnalysisList;
        }
        // fromType 0, 1 and 2 select a list; any other value, or a list that is null, closes the
        // screen.
        if (list == null) {
            finish();
            return;
        }

        // Entry childIndex of the list, then its answer point pointIndex; e.g. childIndex 1 and
        // pointIndex 0 give the categories of the second entry's first point. Out-of-range indices
        // throw IndexOutOfBoundsException.
        List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation> itemData = list.get(childIndex).getAnswerPointInfo().get(pointIndex);
        listData = new ArrayList<>();
        listData.addAll(itemData);
        ViewPager2 vp = findViewById(R.id.viewpager2);
        RecyclerView rv = findViewById(R.id.rank);
        // One column per category so the header fits on one row, e.g. four categories give four
        // columns; an empty list would give a span count of 0, which GridLayoutManager rejects.
        rv.setLayoutManager(new GridLayoutManager(this, listData.size()));
        AnalysisDetailScrollHeadAdapter mAdapter = new AnalysisDetailScrollHeadAdapter(listData);
        rv.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.ll_rank);
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            mAdapter.refreshPosition(i);
            vp.setCurrentItem(i);
        });

        vp.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return listData.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // Only indices are passed, so a recreated fragment can repeat the lookup from its
                // arguments; position becomes its classIndex.
                return TeaMaterialTopicAnalysisDetailsFragment.getFragmentInstance(fromType, childIndex, pointIndex, position);
            }
        });

        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Also runs after a header tap, since setCurrentItem triggers it, so the header is
                // refreshed for swipes and taps alike.
                mAdapter.refreshPosition(position);
                rv.smoothScrollToPosition(position);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_paper, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_paper).setTitle("题目详情");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps within 500 ms of the previous accepted one are ignored and return false.
        if (System.currentTimeMillis() - clickTime < 500) {
            return false;
        }
        clickTime = System.currentTimeMillis();
        if (item.getItemId() == R.id.menu_paper) {
            Log.e("1026", "查看原题");
            int type = getIntent().getIntExtra("fromType", 0);
            TeaMaterialPaperOriginalActivity.launch(this,
                    getIntent().getStringExtra("bookID"),
                    getIntent().getStringExtra("materialID"),
                    getIntent().getStringExtra("topicID"),
                    type);
        }
        return super.onOptionsItemSelected(item);
    }
}
