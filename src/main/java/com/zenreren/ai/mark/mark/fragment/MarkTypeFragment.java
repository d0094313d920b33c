/*
 * Runs one question's marking screen: a horizontal strip of student avatars sits above a
 * ViewPager2 with one MarkFragment page per student, built by MarkContentAdapter. The question
 * data comes from the hosting MarkActivity in initData; if that fails, mWillContinue is cleared,
 * initView and setListener return early, and mQuesWrapper stays null. The strip and pager are kept
 * in step: tapping an avatar moves the pager, and each page selection highlights that avatar,
 * scrolls it to the centre and updates the "n/total" counter. The activity calls the public
 * methods to forward touches, keyboard state, edit toggles and jumps; each finds the live page by
 * the tag MarkContentAdapter.getFragmentTag(0, position).
 */
package com.zenreren.ai.mark.mark.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.mark.MarkActivity;
import com.zenreren.ai.mark.mark.adapter.MarkContentAdapter;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.QuesStu;
import com.zenreren.ai.mark.mark.bean.QuesWrapper;
import com.zenreren.ai.test.base.base.BaseFragment2;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FontUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.ViewUtil;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

//主要是试题加载器(MarkFragment)的管理者
public class MarkTypeFragment extends BaseFragment2 {
    /**
     * Avatar strip with one item per entry of mQuesWrapper.getStuList(), in the same order as the
     * pager pages, so one index names the same student in both.
     */
    private RecyclerView mRv;
    private ViewPager2 mVp;
    private StuAdapter mAdapter;
    /**
     * Stays null when the activity could not supply it; setProgressIndex and getQuesStu test for
     * that case.
     */
    private QuesWrapper mQuesWrapper;

    @Override
    protected void initData() {
        try {
            // The cast throws if the host is not a MarkActivity; any exception here clears
            // mWillContinue, which the later setup steps check.
            mQuesWrapper = ((MarkActivity) requireActivity()).getQuesWrapper();
        } catch (Exception e) {
            //如果因为某种原因，取不到试题信息
            mWillContinue = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_fragment_mark_type;
    }

    @Override
    protected void findView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
        mVp = (ViewPager2) findViewById(R.id.vp_content);
    }

    @Override
    protected void initView() {
        // Skips all view setup when initData failed, so nothing below reads a null mQuesWrapper.
        if (!mWillContinue) {
            return;
        }
        ((TextView) findViewById(R.id.tv_type_name)).setText(mQuesWrapper.getQuesName());
        Context context = requireContext().getApplicationContext();
        TextView tv_index = (TextView) findViewById(R.id.tv_index);
        tv_index.setTypeface(FontUtil.getNumberFont(context));
        TextView tv_index_tag = (TextView) findViewById(R.id.tv_index_tag);
        tv_index_tag.setTypeface(FontUtil.getTitleFont(context));
        //设置进度
        setProgressIndex(1);
        //已批改和待批改学生头像
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            //设置横向滑动的RecyclerView，使当前项能定位到屏幕中央
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Replaces the default scroller so the target avatar ends in the middle of the
                // strip instead of just at an edge.
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart,
                                                        int boxEnd, int snapPreference) {
                                // Returns the distance from the view's centre to the box's centre:
                                // box 0..1080 (centre 540) and view 900..1020 (centre 960) give
                                // -420, so the view moves 420 px left and lands centred.
                                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                            }

                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                //返回的是移动每1px的时间ms
                                return 0.3f;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        });
        // The adapter keeps the same list the pages use, so a state change made on a QuesStu shows
        // after updateState.
        mAdapter = new StuAdapter(mQuesWrapper.getStuList());
        mRv.setAdapter(mAdapter);
        // Keeps one page on each side attached, so neighbouring MarkFragments exist and also
        // receive changeEditState and keyboard-close broadcasts.
        mVp.setOffscreenPageLimit(1);
        ViewUtil.setViewPager2OverScrollModeNever(mVp);
        // The 0 here is the same first argument used in every getFragmentTag lookup; the page
        // count equals the student count.
        mVp.setAdapter(new MarkContentAdapter(getChildFragmentManager(), getLifecycle(), 0, mQuesWrapper.getStuList().size()));
        // INVISIBLE keeps the label's space; without permission v_tm gets no listener, so onClick
        // never handles it.
        if (!((MarkActivity) requireActivity()).canLookTm()) {
            findViewById(R.id.tv_tm).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.v_tm).setOnClickListener(this);
        }
    }

    @Override
    protected void setListener() {
        if (!mWillContinue) {
            return;
        }
        findViewById(R.id.layout_index).setOnClickListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder holder, MotionEvent e) {
                // The layout position of the tapped avatar is the student index, so it is used
                // directly as the pager page; onPageSelected then updates the highlight.
                int position = holder.getLayoutPosition();
                mVp.setCurrentItem(position);
                return true;
            }
        });
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes, avatar taps and setCurrent all pass through here, which keeps the strip
                // and counter following the pager.
                setIndicatorIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动时隐藏软键盘
                if (positionOffset != 0f) {
                    View view = requireActivity().getCurrentFocus();
                    if (view != null) {
                        SoftInput.hideSoftInput(view.getWindowToken(), requireActivity().getApplicationContext());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_tm) {
            //当前试题
            int position = mVp.getCurrentItem();
            // Acts only when a MarkFragment is attached under the page's tag; before that the tap
            // does nothing.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(MarkContentAdapter.getFragmentTag(0, position));
            if (fragment instanceof MarkFragment) {
                int markPosition = ((MarkFragment) fragment).getCurrentItemPosition();
                // markPosition is the item shown inside the student's page; its MarkWrapper
                // supplies the pointIndex passed with the kind index and question name to
                // showArticle.
                MarkWrapper wrapper = mQuesWrapper.getStuList().get(position).getMarkList().get(markPosition);
                int pointIndex = wrapper.getPointIndex();
                ((MarkActivity) requireActivity()).showArticle(mQuesWrapper.getKindIndex(),
                        mQuesWrapper.getQuesName(), pointIndex);
            }
        } else if (id == R.id.layout_index) {
            //当前试题
            int[] currentIndexs = new int[2];
            // Slot 0 holds the student page and slot 1 the current mark's small index; slot 1
            // stays 0 when the page fragment is not found, and navigation opens anyway.
            currentIndexs[0] = mVp.getCurrentItem();
            Fragment fragment = getChildFragmentManager().findFragmentByTag(MarkContentAdapter.getFragmentTag(0, currentIndexs[0]));
            if (fragment instanceof MarkFragment) {
                int markPosition = ((MarkFragment) fragment).getCurrentItemPosition();
                MarkWrapper wrapper = mQuesWrapper.getStuList().get(currentIndexs[0]).getMarkList().get(markPosition);
                currentIndexs[1] = wrapper.getSmallIndex();
            }
            ((MarkActivity) requireActivity()).openNavigation(0, currentIndexs);
        }
    }

    /**
     * Forwards the event to the visible page only; returns false before findView has run or when
     * that page is not yet attached.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mVp == null) {
            return false;
        }
        int position = mVp.getCurrentItem();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(MarkContentAdapter.getFragmentTag(0, position));
        if (fragment instanceof MarkFragment) {
            return ((MarkFragment) fragment).dispatchTouchEvent(ev);
        }
        return false;
    }

    public void changeSoftKeyBoardState(boolean isOpen) {
        if (mVp == null) {
            return;
        }
        // Opening concerns only the visible page, while closing is sent to every attached
        // MarkFragment so no kept page stays in its open-keyboard state.
        if (isOpen) {
            int position = mVp.getCurrentItem();
            Fragment fragment = getChildFragmentManager().findFragmentByTag(MarkContentAdapter.getFragmentTag(0, position));
            if (fragment instanceof MarkFragment) {
                ((MarkFragment) fragment).changeSoftKeyBoardState(true);
            }
        } else {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments.isEmpty()) {
                return;
            }
            Fragment fragment;
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                fragment = fragments.get(i);
                if (fragment instanceof MarkFragment) {
                    ((MarkFragment) fragment).changeSoftKeyBoardState(false);
                }
            }
        }
    }

    //切换到指定学生的指定试题，翻页时延迟定位
    public void setCurrent(final int position, final int markPosition) {
        if (mVp == null) {
            return;
        }
        // Waits 300 ms only when the page changes, giving the pager time to scroll and attach the
        // target fragment; on the same page the task runs with no delay.
        int time = 0;
        if (mVp.getCurrentItem() != position) {
            time = 300;
        }
        mVp.setCurrentItem(position);
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left during the wait.
                if (!isAdded()) {
                    return;
                }
                // Reads the pager again rather than using the argument, so markPosition is applied
                // to whichever page is showing when the task runs.
                int position = mVp.getCurrentItem();
                Fragment fragment = getChildFragmentManager().findFragmentByTag(MarkContentAdapter.getFragmentTag(0, position));
                if (fragment instanceof MarkFragment) {
                    ((MarkFragment) fragment).setCurrent(markPosition);
                }
            }
        }, time);
    }

    /**
     * Returns 0 before findView has run.
     */
    public int getCurrent() {
        if (mVp != null) {
            return mVp.getCurrentItem();
        } else {
            return 0;
        }
    }

    //通知所有试题加载器切换编辑状态
    public void changeEditState() {
        // Covers every attached child, including the offscreen pages kept by the limit of 1.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        Fragment fragment;
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            fragment = fragments.get(i);
            if (fragment instanceof MarkFragment) {
                ((MarkFragment) fragment).changeEditState();
            }
        }
    }

    /**
     * index is 0-based from the pager; the counter shows it 1-based.
     */
    public void setIndicatorIndex(final int index) {
        mAdapter.setCurrentIndex(index);
        mRv.smoothScrollToPosition(index);
        setProgressIndex(index + 1);
    }

    private void setProgressIndex(int index) {
        // Only the current number is coloured white; the "/total" part keeps the TextView's own
        // colour.
        SpannableString spannableString = new SpannableString(String.valueOf(index));
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(spannableString);
        if (mQuesWrapper == null) {
            // Shows "/-" when no question data was loaded.
            ssb.append("/-");
        } else {
            int size = mQuesWrapper.getStuList().size();
            ssb.append("/").append(String.valueOf(size));
        }
        ((TextView) findViewById(R.id.tv_index)).setText(ssb);
    }

    //获取学生批改信息
    public QuesStu getQuesStu(int position) {
        if (mQuesWrapper == null) {
            return null;
        }
        // Returns null only when the data is missing; an out-of-range position throws from the
        // list.
        return mQuesWrapper.getStuList().get(position);
    }

    public void updateState(int position) {
        // A full rebind with no payload, so stroke, name background and indicator image all show
        // the student's new state.
        mAdapter.notifyItemChanged(position);
    }

    private static class StuAdapter extends RecyclerView.Adapter<StuHolder> {
        /**
         * Avatar stroke colours: default for unknown states, MARKING for state 1, MARKED for state
         * 2.
         */
        static final ColorStateList COLOR_STROKE_DEFAULT = ColorStateList.valueOf(Color.parseColor("#E5E5E5"));
        static final ColorStateList COLOR_STROKE_MARKING = ColorStateList.valueOf(Color.parseColor("#89E599"));
        static final ColorStateList COLOR_STROKE_MARKED = ColorStateList.valueOf(Color.parseColor("#7FCCFF"));
        ArrayList<QuesStu> quesStus;
        /**
         * Starts at 0, matching the pager's first page.
         */
        int currentIndex;
        RequestOptions options;

        public StuAdapter(ArrayList<QuesStu> quesStus) {
            this.quesStus = quesStus;
            // 48 dp scaled by Constant.DP; Glide loads avatars at this size and shows the default
            // header while loading and on error.
            int size = (int) (48 * Constant.DP);
            options = RequestOptions.placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default)
                    .override(size);
        }

        void setCurrentIndex(int index) {
            // Notifies the old and new item with payload 0 so only indicator visibility is
            // rebound; when both indices match, the same item is notified twice.
            int preIndex = currentIndex;
            currentIndex = index;
            notifyItemChanged(preIndex, 0);
            notifyItemChanged(index, 0);
        }

        @Override
        public int getItemCount() {
            return quesStus.size();
        }

        @Override
        public StuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_fragment_mark_type_item,
                    parent, false);
            StuHolder stuHolder = new StuHolder(itemView);
            return stuHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull StuHolder holder, int position, @NonNull List<Object> payloads) {
            // Any payload means only the highlight changed, so the full bind with its image load
            // is skipped.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                //仅仅刷新了批改指示器
                if (position == currentIndex) {
                    holder.iv_indicator.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_indicator.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull StuHolder holder, int position) {
            QuesStu quesStu = quesStus.get(position);
            int state = quesStu.getState();
            holder.tv_name.setText(quesStu.getStuName());
            // State 2 gets the complete icon and drops the name's minimum width; state 1 and any
            // other value have no icon and a 40 dp minimum.
            if (state == 2) {
                holder.iv_header.setStrokeColor(COLOR_STROKE_MARKED);
                holder.tv_name.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_small_bg_marked_stu);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ai_mark_app_vector_mark_complete, 0, 0, 0);
                holder.tv_name.setMinWidth(0);
                holder.iv_indicator.setImageResource(R.drawable.ai_mark_app_vector_mark_indicator_marked);
            } else if (state == 1) {
                holder.iv_header.setStrokeColor(COLOR_STROKE_MARKING);
                holder.tv_name.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_small_bg_marking_stu);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_name.setMinWidth((int) (40 * Constant.DP));
                holder.iv_indicator.setImageResource(R.drawable.ai_mark_app_vector_mark_indicator_marking);
            } else {
                holder.iv_header.setStrokeColor(COLOR_STROKE_DEFAULT);
                holder.tv_name.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_small_bg_default_stu);
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_name.setMinWidth((int) (40 * Constant.DP));
                holder.iv_indicator.setImageResource(R.drawable.ai_mark_app_vector_mark_indicator_default);
            }
            if (position == currentIndex) {
                holder.iv_indicator.setVisibility(View.VISIBLE);
            } else {
                holder.iv_indicator.setVisibility(View.GONE);
            }
            String uri = quesStu.getStuHeaderUri();
            // A null or empty URI shows the local student image without calling Glide.
            if (TextUtils.isEmpty(uri)) {
                holder.iv_header.setImageResource(R.drawable.ai_mark_app_normal_ic_header_stu);
            } else {
                Glide.with(holder.itemView.getContext().getApplicationContext())
                        .setDefaultRequestOptions(options)
                        .asBitmap()
                        .load(uri)
                        .into(holder.iv_header);
            }
        }
    }

    /**
     * Caches the avatar, name and indicator views found once per inflated item.
     */
    private static class StuHolder extends RecyclerView.ViewHolder {
        ShapeableImageView iv_header;
        TextView tv_name;
        ImageView iv_indicator;

        public StuHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
        }
    }
}
