/*
 * Shows pinyin candidates in two lists: a horizontal strip, and a wrapped grid that can be
 * expanded to show every candidate. showCandidates fills the strip from the pages already recorded
 * in the decoding info's mPageStart. Tapping the arrow calls readAllCandidates, which pages
 * through every candidate with preparePage and calculatePage, then sizes the grid to cover both
 * the keyboard and the strip. Item taps and the delete and reset buttons go to the
 * ZenrerenCandidateViewListener, which is used without a null check, so initialize must run before
 * any tap. Before inflation finishes, showCandidates does nothing.
 */
package com.android.inputmethod.pinyin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;

import org.zenreren.soft.input.R;

public class ZenrerenCandidateView extends ConstraintLayout implements View.OnClickListener {

    private ImageView mCandidatesArrowIv;
    private RecyclerView mSmallView;
    private RecyclerView mAllView;
    private DataAdapter mSmallAdapter;
    private DataAdapter mAllAdapter;
    private ZenrerenCandidateViewListener mCandidateViewListener;
    /**
     * Decoding state from the last showCandidates call. readAllCandidates and calculatePage read
     * it and extend its page list, so it must be set before the arrow or delete buttons are used.
     */
    private ZenrerenPinyinIME.DecodingInfo mDecInfo;
    /**
     * Used only to report a close when the arrow is tapped while the strip is empty; it may be
     * null.
     */
    private OnPinyinIMEStateChangeListener mStateChangeListener;

    public ZenrerenCandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child views are looked up by id, so the inflated layout must contain all of them. Each
     * list gets its own adapter: a linear layout for the strip, and a wrapping flexbox for the
     * grid whose rows are spread to both edges. The grid starts hidden.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mCandidatesArrowIv = findViewById(R.id.iv_candidates_arrow);
        mSmallView = findViewById(R.id.small_candidates);
        mAllView = findViewById(R.id.all_candidates);

        Context context = getContext();
        mSmallView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mSmallAdapter = new DataAdapter();
        mSmallView.setAdapter(mSmallAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = decoration.getDrawable();

        // The divider comes from the theme, so the drawable can be null and is then left untinted.
        if (drawable != null) {
            drawable.setTint(Color.parseColor("#dbdbdb"));
        }

        mAllView.addItemDecoration(decoration);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        manager.setAlignItems(AlignItems.BASELINE);
        mAllView.setLayoutManager(manager);
        mAllAdapter = new DataAdapter(true);
        mAllView.setAdapter(mAllAdapter);

        showAllOrNot(false);

        mCandidatesArrowIv.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);

        // Each item holds one string, so the layout position indexes straight into the adapter's
        // list; returning true consumes the tap.
        mSmallView.addOnItemTouchListener(new OnItemClickListener(mSmallView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                String candidate = mSmallAdapter.dataList.get(position);

                mCandidateViewListener.onClickChoice(candidate);
                return true;
            }
        });

        mAllView.addOnItemTouchListener(new OnItemClickListener(mAllView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                String candidate = mAllAdapter.dataList.get(position);

                mCandidateViewListener.onClickChoice(candidate);
                return true;
            }
        });
    }

    public void initialize(ZenrerenCandidateViewListener cvListener) {
        mCandidateViewListener = cvListener;
    }

    public void setStateChangeListener(OnPinyinIMEStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public OnPinyinIMEStateChangeListener getStateChangeListener() {
        return mStateChangeListener;
    }

    /**
     * Returns quietly if called before inflation finishes. The strip is rebuilt from the decoder's
     * recorded pages, and the arrow is pointed down to show the grid can be opened.
     */
    public void showCandidates(ZenrerenPinyinIME.DecodingInfo decInfo) {
        if (mSmallView == null) {
            return;
        }

        mDecInfo = decInfo;
        mSmallAdapter.dataList.clear();
        // 读取候选
        readCandidates();

        // With no decoded candidates, the composing text and its upper-case form become the two
        // choices; for example, "ni" gives "ni" and "NI".
        if (mSmallAdapter.dataList.isEmpty()) {
            String composing = mDecInfo.getComposingStrForDisplay();

            mSmallAdapter.dataList.add(composing);
            mSmallAdapter.dataList.add(composing.toUpperCase());
        }

        mSmallAdapter.notifyDataSetChanged();
        mCandidatesArrowIv.setImageResource(R.drawable.pinyin_arrow_down_float);
    }

    /**
     * Leaves the strip empty, so the next arrow tap reports a keyboard close instead of opening
     * the grid.
     */
    public void hideCandidates() {
        mSmallAdapter.dataList.clear();
        mSmallAdapter.notifyDataSetChanged();
        mCandidatesArrowIv.setImageResource(R.drawable.pinyin_arrow_up_float);
        showAllOrNot(false);
    }

    private static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public DataViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView;
        }
    }

    /**
     * isForAll picks the grid style (larger text, padding on every side, flexbox params) over the
     * strip style (full height, horizontal padding only). The outer class reads and writes
     * dataList directly.
     */
    private static class DataAdapter extends RecyclerView.Adapter<DataViewHolder> {
        private final ArrayList<String> dataList = new ArrayList<>();
        private boolean isForAll;

        public DataAdapter() {
        }

        public DataAdapter(boolean isForAll) {
            this.isForAll = isForAll;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());

            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.BLACK);

            if (isForAll) {
                tv.setTextSize(20);
                tv.setPadding(25, 25, 25, 25);
                tv.setLayoutParams(new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                tv.setTextSize(18);
                tv.setPadding(25, 0, 25, 0);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            return new DataViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(DataViewHolder holder, int position) {
            holder.tv.setText(dataList.get(position));
        }
    }

    /**
     * Each mPageStart entry is the index in mCandidatesList where a page starts. A page runs to
     * the next start, and the last page runs to the end of the list. For example, starts [0,1,2]
     * with 5 candidates give pages of 1, 1 and 3, which copies indices 0 to 4 in order. With no
     * starts, nothing is added.
     */
    private void readCandidates() {
        int pageNo = mDecInfo.mPageStart.size();

        for (int pos = 0; pos < pageNo; pos++) {
            int offset = mDecInfo.mPageStart.get(pos);
            int realPageSize;

            if (pos + 1 < pageNo) {
                realPageSize = mDecInfo.mPageStart.get(pos + 1) - offset;
            } else {
                realPageSize = mDecInfo.mCandidatesList.size() - offset;
            }

            for (int i = 0; i < realPageSize; i++) {
                String candidate = mDecInfo.mCandidatesList.get(offset + i);

                mSmallAdapter.dataList.add(candidate);
            }
        }
    }

    /**
     * Pages forward while preparePage keeps returning true, recording each start with
     * calculatePage. It then copies the whole candidate list, not only the paged part, into the
     * grid.
     */
    private void readAllCandidates() {
        for (int pageNum = 0; mDecInfo.preparePage(pageNum); pageNum++) {
            calculatePage(pageNum);
        }

        mAllAdapter.dataList.clear();
        int count = mDecInfo.mCandidatesList.size();

        for (int i = 0; i < count; i++) {
            String candidate = mDecInfo.mCandidatesList.get(i);

            mAllAdapter.dataList.add(candidate);
        }

        mAllAdapter.notifyDataSetChanged();
    }

    /**
     * The grid and its button row are always shown or hidden together.
     */
    private void showAllOrNot(boolean isShow) {
        int vis = isShow ? View.VISIBLE : View.GONE;

        mAllView.setVisibility(vis);
        findViewById(R.id.all_candidates_btn).setVisibility(vis);
    }

    /**
     * Records the start positions of pages up to the given page, each page holding at most one candidate.
     */
    private void calculatePage(int pageNo) {
        int totalNum = mDecInfo.mCandidatesList.size();
        int totalPages = mDecInfo.mPageStart.size();
        boolean needAddPage;
        int startPage;

        // Get start and end position of the new page according to the
        // page No. and the previous page information stored in the cache.
        if (totalPages > pageNo + 1) {
            // We have the end pos search before, just get it from buffer
            startPage = pageNo;
            needAddPage = false;
        } else {
            // This path indexes the last recorded start, so mPageStart must hold at least one
            // entry.
            startPage = totalPages - 1;
            needAddPage = true;
        }

        for (; startPage <= pageNo; startPage++) {
            int startPos = mDecInfo.mPageStart.get(startPage);
            int pageSize = 0;
            int endPos;

            // pageSize grows by at most one. endPos is startPos + 1 while candidates remain, and
            // stays at startPos otherwise. With 3 candidates and startPos 2, endPos is 3; with
            // startPos 3, endPos is also 3.
            while ((endPos = startPos + pageSize) < totalNum && pageSize == 0) {
                pageSize++;
            }

            // Only pages past the recorded ones append a start. For example, starts [0] with
            // pageNo 0 become [0,1].
            if (needAddPage) {
                mDecInfo.mPageStart.add(endPos);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // An empty strip means nothing to pick, so this only reports a close. An open grid is
        // collapsed; otherwise the grid is reloaded and opened only if it has candidates.
        if (id == R.id.iv_candidates_arrow) {
            if (mSmallAdapter.dataList.isEmpty()) {
                if (null != mStateChangeListener)
                    mStateChangeListener.onKeyboardClose();
                return;
            }

            if (mAllView.getVisibility() == View.VISIBLE) {
                showAllOrNot(false);
                return;
            }

            readAllCandidates();

            if (mAllAdapter.dataList.isEmpty()) return;

            MarginLayoutParams params = (MarginLayoutParams) mAllView.getLayoutParams();

            // The grid fills the keyboard and strip area, less its own vertical margins. For
            // example, keyboard 600, strip 100 and margins 10 and 10 give 680.
            params.height = Environment.getInstance().getSkbHeight() + mSmallView.getHeight() - params.topMargin - params.bottomMargin;
            mAllView.setLayoutParams(params);

            showAllOrNot(true);
        } else if (id == R.id.btn_back) {
            showAllOrNot(false);
        } else if (id == R.id.btn_delete) {
            // The strip changes only in showCandidates and hideCandidates, so the emptiness check
            // below sees whatever the listener's onDelete left there.
            mCandidateViewListener.onDelete();
            readAllCandidates();

            if (mSmallAdapter.dataList.isEmpty())
                showAllOrNot(false);
        } else if (id == R.id.btn_reset) {
            mCandidateViewListener.onReset();
        }
    }

    /**
     * Taps are found by a gesture detector that runs during interception. onSingleTapUp finds the
     * child under the touch and passes its holder to onItemClick. The detector's result is
     * returned from interception, so a handled tap is taken by the list, while other touches reach
     * the children and scrolling.
     */
    private static class OnItemClickListener implements RecyclerView.OnItemTouchListener {
        private GestureDetectorCompat mGestureDetectorCompat;
        protected RecyclerView mRecyclerView;

        public OnItemClickListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new ItemTouchGestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return mGestureDetectorCompat.onTouchEvent(e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * The default handles nothing; the two lists override it.
         */
        public boolean onItemClick(RecyclerView.ViewHolder vh) {
            return false;
        }

        private class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

                if (childView != null) {
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(childView);

                    if (onItemClick(vh)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
