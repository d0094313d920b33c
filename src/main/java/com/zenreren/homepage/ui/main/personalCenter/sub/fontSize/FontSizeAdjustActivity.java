/*
 * Lets the user preview and set a font size. A two-segment control switches a hosted area between
 * an article preview fragment and an exercise preview fragment, which are created on first use and
 * afterwards only hidden and shown. A FontSizeView starts at the stored size index. Each change
 * writes the index to two SharedPreferences files and then calls changeFontSize on every hosted
 * preview fragment, so both previews re-render.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.fontSize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.homepage.R;
import com.zenreren.homepage.view.SegmentedControlItem;
import com.zenreren.homepage.view.SegmentedControlView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.widget.FontSizeView;

public class FontSizeAdjustActivity extends BaseActivity {

    /**
     * Index of the fragment now shown, which also serves as its tag. -1 means none, so the first
     * loadFragment call finds nothing to hide and never returns early.
     */
    private int currentIndex=-1;

    public static void launcher(Context context) {
        Intent intent=new Intent(context,FontSizeAdjustActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_font_size_adjust;
    }

    @Override
    protected String getTitleName() {
        return "设置字体大小";
    }

    @Override
    protected void setUpViewAndData() {
        SegmentedControlView segmentedControlView=findViewById(R.id.segmentedControlView);
        List<SegmentedControlItem> segmentedControlItems=new ArrayList<>();
        segmentedControlItems.add(new SegmentedControlItem("文章效果"));
        segmentedControlItems.add(new SegmentedControlItem("习题效果"));
        segmentedControlView.addItems(segmentedControlItems);
        segmentedControlView.setOnSegItemClickListener((item, position) -> {
            loadFragment(position);
        });
        // Shows the article preview at start; loadFragment's early return keeps this from being
        // repeated if position 0 is reported again.
        loadFragment(0);

        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        // The stored index defaults to 1 when nothing has been saved, and it is read from the same
        // file the callback writes back to.
        int position = sharedPreferences.getInt("sp_font_size", 1);
        FontSizeView fontSizeView=findViewById(R.id.fsv_font_size);

        fontSizeView.setDefaultPosition(position);
        fontSizeView.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                Log.e("fsv", "onChangeListener:" + position );
                // The same index is written under the same key to two separate preference files,
                // so readers of either file see the new size; apply() saves asynchronously.
                SharedPreferences.Editor editor = getSharedPreferences("sp_exame_name", MODE_PRIVATE).edit();
                editor.putInt("sp_font_size",position);
                editor.apply();

                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putInt("sp_font_size",position);
                editor1.apply();
                aysFragmentFontSize();
            }
        });

    }

    private void loadFragment(int position) {
        if (position==currentIndex){
            return;
        }
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // Tags are the index as a string. Switching from 0 to 1 hides the fragment tagged "0" and
        // adds a new practice fragment tagged "1". Switching back hides "1" and shows the existing
        // "0", so each preview keeps its state.
        Fragment fragment = fragmentManager.findFragmentByTag(""+currentIndex);
        if (fragment!=null){
            transaction.hide(fragment);
        }
        fragment=fragmentManager.findFragmentByTag(""+position);
        if (fragment==null) {
            if (position == 0) {
                fragment = ArticleReviewFragment.getInstance();
            } else {
                fragment = PracticeReviewFragment.getInstance();
            }
            transaction.add(R.id.frame_layout_main,fragment,""+position);
        }else{
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though that transaction can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        currentIndex=position;
    }

    private void aysFragmentFontSize() {
        // Walks every fragment the support manager holds, hidden ones included, so both previews
        // are resized and not only the visible one; fragments of other types are skipped.
        List<Fragment> fragmentList=getSupportFragmentManager().getFragments();
        for (Fragment fragment:fragmentList){
            if (fragment instanceof ArticleReviewFragment){
                ((ArticleReviewFragment) fragment).changeFontSize();
            }else if (fragment instanceof PracticeReviewFragment){
                ((PracticeReviewFragment) fragment).changeFontSize();
            }
        }
    }

}
