/*
 * Hosts a two-page ViewPager2 of rank lists, with the pioneer page at position 0 and the diligent
 * page at position 1. The activity also holds one list per page through plain getters and setters.
 * Nothing in this class fills them, so each reads null until its setter is called, and each lives
 * as long as the activity instance.
 */
package com.zenreren.klgcourseware.ui.newKlg.result;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.base.BaseKlgActivity;
import com.zenreren.klgcourseware.entity.newKlg.rank.KlgRankUnitUIBean;
import com.zenreren.klgcourseware.ui.newKlg.result.rank.fragment.KlgDiligentStudyModelFragment;
import com.zenreren.klgcourseware.ui.newKlg.result.rank.fragment.KlgLearningPioneerListFragment;

import java.util.List;

/**
 * 知识点训练的排行榜：学习先锋榜与勤勉榜两页；各页加载过的列表保存在这里，切换回来时不再请求
 */
public class KlgTrainResultActivity extends BaseKlgActivity {

    private List<KlgRankUnitUIBean> uiPioneerList;
    private List<KlgRankUnitUIBean> uiStudyModelList;

    /**
     * Starts this activity with an Intent that carries no extras.
     */
    public static void launcher(Context context) {
        context.startActivity(new Intent(context, KlgTrainResultActivity.class));
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.klg_rank_title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_activity_train_result;
    }

    @Override
    protected void setViewAndUpdata() {
        ViewPager2 viewPager = findViewById(R.id.viewpager);
        // FragmentStateAdapter can destroy off-screen page fragments and later call createFragment
        // again. The list fields on the activity outlive that.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 yields the diligent page. Since getItemCount is fixed
                // at 2, only positions 0 and 1 occur.
                return position == 0 ? KlgLearningPioneerListFragment.getInstance() : KlgDiligentStudyModelFragment.getInstance();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
    }

    /**
     * Returns null until setUiPioneerList has been called.
     */
    public List<KlgRankUnitUIBean> getUiPioneerList() {
        return uiPioneerList;
    }

    public void setUiPioneerList(List<KlgRankUnitUIBean> uiPioneerList) {
        this.uiPioneerList = uiPioneerList;
    }

    public List<KlgRankUnitUIBean> getUiStudyModelList() {
        return uiStudyModelList;
    }

    public void setUiStudyModelList(List<KlgRankUnitUIBean> uiStudyModelList) {
        this.uiStudyModelList = uiStudyModelList;
    }
}
