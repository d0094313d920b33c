/*
 * Shows one student's paper on a marking screen: a horizontal strip of question kinds sits above a
 * ViewPager2 of content pages, and both are built from the same PaperKind list. initData reads the
 * "Position" argument and pulls the PaperStu and the paper count from the host MarkActivity, then
 * initView builds the views and setListener links them. A tap on the strip moves the pager, and a
 * page change moves the strip highlight, centres the strip and updates the progress text. Child
 * MarkFragment pages are looked up by the tag from MarkContentAdapter.getFragmentTag(mPosition,
 * page), and the public methods pass calls on to the current page or to every page. When
 * mWillContinue is cleared, initView and setListener return at once.
 */
package com.zenreren.ai.mark.mark.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.mark.MarkActivity;
import com.zenreren.ai.mark.mark.adapter.MarkContentAdapter;
import com.zenreren.ai.mark.mark.bean.MarkWrapper;
import com.zenreren.ai.mark.mark.bean.PaperKind;
import com.zenreren.ai.mark.mark.bean.PaperStu;
import com.zenreren.ai.test.base.base.BaseFragment2;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FontUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.ViewUtil;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MarkPaperFragment extends BaseFragment2 {

    /**
     * Horizontal strip with one item per question kind, backed by mAdapter.
     */
    private RecyclerView mRv;
    private ViewPager2 mVp;
    private TmAdapter mAdapter;

    /**
     * Paper for this student, taken from the host activity; null until initData succeeds.
     */
    private PaperStu mPaperStu;
    /**
     * Zero-based index of this paper in the host activity; it is also the first part of every
     * child fragment tag.
     */
    private int mPosition;
    /**
     * Number of papers in the host activity, used as the denominator of the student counter.
     */
    private int mTotalNum;

    @Override
    protected void initData() {
        final Bundle arguments = getArguments();
        // With no arguments there is no paper to load, so the view setup and listener steps are
        // skipped.
        if (arguments == null) {
            mWillContinue = false;
            return;
        }
        mPosition = arguments.getInt("Position", 0);
        try {
            // The cast throws if the host is not a MarkActivity, and any exception from it or from
            // the getters turns the fragment off instead of crashing it.
            final MarkActivity requireActivity = (MarkActivity) requireActivity();
            mPaperStu = requireActivity.getPaperStu(mPosition);
            mTotalNum = requireActivity.getPaperStuNum();
        } catch (Exception e) {
            mWillContinue = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_fragment_mark_paper;
    }

    @Override
    protected void findView() {
        mRv = findViewById(R.id.rv);
        mVp = findViewById(R.id.vp_content);
    }

    @Override
    protected void initView() {
        if (!mWillContinue) { return; }
        // The application context is used for the fonts and for the strip's layout manager.
        final Context requireContext = requireContext().getApplicationContext();
        final TextView tv_index = findViewById(R.id.tv_index);
        tv_index.setTypeface(FontUtil.getNumberFont(requireContext));
        final TextView tv_tag = findViewById(R.id.tv_index_tag);
        tv_tag.setTypeface(FontUtil.getTitleFont(requireContext));
        final TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(mPaperStu.getStuName());
        // mPosition is zero-based but shown one-based, so mPosition 2 of 10 papers reads "（3/10）".
        setCurrentIndex(mPosition + 1, mTotalNum);
        // The pager opens on page 0, so progress starts at 1.
        setProgressIndex(1);
        // Overrides smooth scrolling so the chosen strip item ends up centred instead of just
        // brought into view.
        mRv.setLayoutManager(new LinearLayoutManager(requireContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Returns the distance between the centre of the box and the centre of the
                        // item. With a box of 0..1000 (centre 500) and an item at 1200..1400
                        // (centre 1300), dt is -800, which moves the item left until it is
                        // centred.
                        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // A fixed 0.3 ms per pixel, whatever the screen density, so an 800 px
                        // scroll takes about 240 ms.
                        return 0.3f;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });

        // The strip and the pager share this list, so strip position i matches page i.
        final ArrayList<PaperKind> paperKindList = mPaperStu.getPaperKindList();
        mAdapter = new TmAdapter(paperKindList);
        mRv.setAdapter(mAdapter);
        // Keeps one neighbour page on each side alive, so the child fragment manager may hold
        // several MarkFragments at once.
        mVp.setOffscreenPageLimit(1);
        ViewUtil.setViewPager2OverScrollModeNever(mVp);
        // The tags this adapter gives its pages are built from mPosition and the page index, and
        // every findFragmentByTag lookup in this class depends on them.
        final MarkContentAdapter contentAdapter = new MarkContentAdapter(getChildFragmentManager(), getLifecycle(), mPosition, paperKindList.size());
        mVp.setAdapter(contentAdapter);
        // When questions may not be viewed, the label is hidden and v_tm gets no click listener,
        // so the v_tm branch of onClick cannot run.
        if (!((MarkActivity) requireActivity()).canLookTm()) { //不可查看题目
            findViewById(R.id.tv_tm).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.v_tm).setOnClickListener(this);
        }
    }

    @Override
    protected void setListener() {
        if (!mWillContinue) { return; }
        findViewById(R.id.layout_index).setOnClickListener(this);
        // A tap only sets the pager page, and the page change callback then updates the strip
        // highlight and the progress text.
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent event) {
                final int layoutPosition = vh.getLayoutPosition();
                // The layout position is used directly as the page index, which relies on the
                // strip and the pager using the same list order.
                mVp.setCurrentItem(layoutPosition);
                return true;
            }
        });
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Moves the indicator, centres the item through the overridden scroller, then
                // shows the one-based page number.
                mAdapter.setCurrentIndex(position);
                mRv.smoothScrollToPosition(position);
                setProgressIndex(position + 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is non-zero only while the pager is between pages, so the
                // keyboard of any focused view is hidden as soon as a swipe starts.
                if (positionOffset != 0) {
                    final View currentFocus = requireActivity().getCurrentFocus();
                    if (null != currentFocus) {
                        SoftInput.hideSoftInput(currentFocus.getWindowToken(), requireActivity().getApplicationContext());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(@NonNull View v) {
        final int id = v.getId();
        if (id == R.id.v_tm) {
            //查看题目
            final int currentItem = mVp.getCurrentItem();
            final String fragmentTag = MarkContentAdapter.getFragmentTag(mPosition, currentItem);
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
            // If the current page has no MarkFragment attached yet, the tap does nothing.
            if (fragment instanceof MarkFragment) {
                final MarkFragment markFragment = (MarkFragment) fragment;
                // The item position inside the page picks the MarkWrapper, and its point index
                // goes to showArticle together with the kind's index and name.
                final int currentItemPosition = markFragment.getCurrentItemPosition();
                final PaperKind paperKind = mPaperStu.getPaperKindList().get(currentItem);
                final MarkWrapper markWrapper = paperKind.getMarkList().get(currentItemPosition);
                final int pointIndex = markWrapper.getPointIndex();
                ((MarkActivity) requireActivity()).showArticle(paperKind.getKindIndex(), paperKind.getKindName(), pointIndex);
            }
        } else if (id == R.id.layout_index) {
            //打开题卡
            final int[] array = new int[2];
            array[0] = mPosition;
            final int currentItem = mVp.getCurrentItem();
            final String fragmentTag = MarkContentAdapter.getFragmentTag(mPosition, currentItem);
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment instanceof MarkFragment) {
                final MarkFragment markFragment = (MarkFragment) fragment;
                final int currentItemPosition = markFragment.getCurrentItemPosition();
                // The question number is the big item's itemPosition plus the item position inside
                // the page plus 1, so itemPosition 5 and inner position 2 give 8. If no
                // MarkFragment is found, array[1] stays 0 and navigation still opens.
                array[1] = mPaperStu.getPaperKindList().get(currentItem).getBigItem().getItemPosition() + currentItemPosition + 1;
            }
            ((MarkActivity) requireActivity()).openNavigation(1, array);
        }
    }

    /**
     * Moves to page currentItem and then tells that page's MarkFragment to go to currentPosition.
     */
    public void setCurrent(int currentItem, int currentPosition) {
        // Before findView runs there is no pager, so the call is ignored.
        if (mVp == null) { return; }
        final int delay;
        // Staying on the same page needs no wait. Changing page waits 300 ms so the pager can move
        // before the child fragment is looked up by tag.
        if (mVp.getCurrentItem() == currentItem) {
            delay = 0;
        } else {
            delay = 300;
        }
        mVp.setCurrentItem(currentItem);
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left during the wait.
                if (!isAdded()) { return; }
                // The page is read again when the task runs, so the lookup uses the pager's page
                // at that time and not the requested one.
                final int cuIndex = mVp.getCurrentItem();
                final String fragmentTag = MarkContentAdapter.getFragmentTag(mPosition, cuIndex);
                final Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment instanceof MarkFragment) {
                    ((MarkFragment) fragment).setCurrent(currentPosition);
                }
            }
        }, delay);
    }

    /**
     * Returns 0 before the views exist.
     */
    public int getCurrent() {
        return mVp != null ? mVp.getCurrentItem() : 0;
    }

    public PaperKind getPaperKind(int current) {
        // Returns null when no paper is loaded. current must be a valid index into the kind list.
        return mPaperStu == null ? null : mPaperStu.getPaperKindList().get(current);
    }

    public PaperStu getPaperStu() {
        return mPaperStu;
    }

    /**
     * Passes the touch to the current page's MarkFragment. It returns false when there are no
     * views, when the page is missing, or when the page does not use the event.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mVp == null) {
            return false;
        }
        final int currentItem = mVp.getCurrentItem();
        final String fragmentTag = MarkContentAdapter.getFragmentTag(mPosition, currentItem);
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        return fragment instanceof MarkFragment && ((MarkFragment) fragment).dispatchTouchEvent(event);
    }

    public void changeSoftKeyBoardState(boolean isShow) {
        if (mVp == null) { return; }
        // Showing the keyboard concerns only the current page, while hiding it reaches every
        // MarkFragment the child manager holds, including offscreen neighbours.
        if (isShow) {
            final int currentItem = mVp.getCurrentItem();
            final String fragmentTag = MarkContentAdapter.getFragmentTag(mPosition, currentItem);
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment instanceof MarkFragment) {
                ((MarkFragment) fragment).changeSoftKeyBoardState(true);
            }
        } else {
            final List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments.isEmpty()) {
                return;
            }
            for (int i = 0, size = fragments.size(); i < size; i++) {
                final Fragment fragment = fragments.get(i);
                if (fragment instanceof MarkFragment) {
                    ((MarkFragment) fragment).changeSoftKeyBoardState(false);
                }
            }
        }
    }

    /**
     * Toggles the edit state of every attached MarkFragment, not only the visible one.
     */
    public void changeEditState() {
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (int i = 0, size = fragments.size(); i < size; i++) {
            final Fragment fragment = fragments.get(i);
            if (fragment instanceof MarkFragment) {
                ((MarkFragment) fragment).changeEditState();
            }
        }
    }

    public void updateState(int position) {
        // Uses a full rebind with no payload, so the state background, label and indicator image
        // are all redrawn.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Builds "（current/total）" with the current number coloured blue.
     */
    private void setCurrentIndex(int current, int total) {
        final SpannableString index = new SpannableString(String.valueOf(current));
        index.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, index.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("（").append(index).append("/").append(String.valueOf(total)).append("）");
        final TextView tv_stu_index = findViewById(R.id.tv_stu_index);
        tv_stu_index.setText(builder);
    }

    /**
     * Builds "progress/kind count" with the progress number in white, for example "2/5" on the
     * second of five kinds.
     */
    private void setProgressIndex(int progress) {
        final SpannableString index = new SpannableString(String.valueOf(progress));
        index.setSpan(new ForegroundColorSpan(Color.WHITE), 0, index.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(index).append("/");
        builder.append(String.valueOf(mPaperStu.getPaperKindList().size()));
        final TextView tv_index = findViewById(R.id.tv_index);
        tv_index.setText(builder);
    }

    /**
     * Adapter for the kind strip. currentIndex starts at 0, matching the pager's first page.
     */
    private static class TmAdapter extends RecyclerView.Adapter<TmHolder> {

        ArrayList<PaperKind> dataList;
        int currentIndex;

        public TmAdapter(ArrayList<PaperKind> dataList) {
            this.dataList = dataList;
        }

        void setCurrentIndex(int currentIndex) {
            // Rebinds the old and the new item with payload 0, so only the indicator visibility is
            // refreshed. When both indexes are the same, that one item is rebound twice.
            int pre = this.currentIndex;
            this.currentIndex = currentIndex;
            notifyItemChanged(pre, 0);
            notifyItemChanged(currentIndex, 0);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public TmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_fragment_mark_paper_item, parent, false);
            return new TmHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TmHolder holder, int position, @NonNull List<Object> payloads) {
            // With no payload a full bind is needed.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }
            if (position == currentIndex) {
                holder.iv_indicator.setVisibility(View.VISIBLE);
            } else {
                holder.iv_indicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull TmHolder holder, int position) {
            final PaperKind paperKind = dataList.get(position);
            // State 2 uses the marked style with a completion icon and state 1 the in-progress
            // style. Any other value falls back to the default style.
            final int state = paperKind.getState();
            holder.tv_type_name.setText(paperKind.getKindSimpleName());
            if (state == 2) {
                holder.tv_type_name.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_bg_marked);
                holder.tv_state.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_small_bg_marked);
                holder.tv_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ai_mark_app_vector_mark_complete, 0, 0, 0);
                holder.tv_state.setText("已评阅");
                // The marked label drops its minimum width, while the other two states keep 40 dp
                // scaled by Constant.DP.
                holder.tv_state.setMinWidth(0);
                holder.iv_indicator.setImageResource(R.drawable.ai_mark_app_vector_mark_indicator_marked);
            } else if (state == 1) {
                holder.tv_type_name.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_bg_marking);
                holder.tv_state.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_small_bg_marking);
                holder.tv_state.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_state.setText("评阅中...");
                holder.tv_state.setMinWidth((int) (40 * Constant.DP));
                holder.iv_indicator.setImageResource(R.drawable.ai_mark_app_vector_mark_indicator_marking);
            } else {
                holder.tv_type_name.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_bg_default);
                holder.tv_state.setBackgroundResource(R.drawable.ai_mark_app_shape_mark_top_item_small_bg_default);
                holder.tv_state.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_state.setText("未评阅");
                holder.tv_state.setMinWidth((int) (40 * Constant.DP));
                holder.iv_indicator.setImageResource(R.drawable.ai_mark_app_vector_mark_indicator_default);
            }
            // Visibility is set again on full binds, so a recycled holder does not keep an
            // indicator from another position.
            if (position == currentIndex) {
                holder.iv_indicator.setVisibility(View.VISIBLE);
            } else {
                holder.iv_indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the strip item's views, found once per holder, and sets the title font once when the
     * holder is created.
     */
    private static class TmHolder extends RecyclerView.ViewHolder {

        TextView tv_type_name;
        TextView tv_state;
        ImageView iv_indicator;

        public TmHolder(@NonNull View itemView) {
            super(itemView);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
            tv_type_name.setTypeface(FontUtil.getTitleFont(itemView.getContext().getApplicationContext()));
        }
    }
}
