/*
 * Reserves space above the first item of each group and draws group headers over a vertical
 * RecyclerView, keeping the current group's header pinned at the top. getHeaderView creates,
 * binds, measures and lays out one header per header id, and keeps it cached until
 * invalidateHeaders is called. getItemOffsets and onDrawOver both read from that cache, so stale
 * header content is drawn if the cache is not invalidated after data changes. Each drawing pass
 * also records where each header was drawn and for which position. The touch listener reads those
 * records through the package-private find methods.
 */
package com.zenreren.ai.test.base.view.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的吸顶组头：在每组第一项上方留出组头的位置并绘制组头，当前组的组头固定在顶部，
 * 下一组的组头到达时把它顶上去
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    /**
     * Holds one bound header holder per header id. A holder is bound with the first position it
     * was requested for and is then reused for every later position of that group.
     */
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaderViews = new LongSparseArray<>();

    /**
     * 上次绘制时各组头的位置（点击判断用）
     */
    private final LongSparseArray<Rect> mHeaderRects = new LongSparseArray<>();
    /**
     * Holds the adapter position each header was drawn for in the last pass. For the pinned header
     * this is the first child's position, which is not necessarily the group's first item.
     */
    private final LongSparseArray<Integer> mHeaderPositions = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 数据变化后清除缓存的组头视图，下次绘制时重新绑定
     */
    public void invalidateHeaders() {
        mHeaderViews.clear();
        mHeaderRects.clear();
        mHeaderPositions.clear();
    }

    @SuppressWarnings("unchecked")
    View getHeaderView(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderViews.get(headerId);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            View header = holder.itemView;
            mAdapter.onBindHeaderViewHolder(holder, position);
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The header is measured against the parent at its exact width minus the horizontal
            // padding, with unbounded height. For example, a 1080px parent with 16px padding on
            // each side gives a MATCH_PARENT header a width of 1048px.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // Laid out at the origin, because onDrawOver places it by translating the canvas
            // rather than adding it as a child view.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderViews.put(headerId, holder);
        }
        return holder.itemView;
    }

    private boolean isFirstInGroup(int position) {
        // A negative id means no header, so such an item never starts a group. Any other item
        // starts a group at index 0 or when the previous item's id differs.
        if (position < 0 || mAdapter.getHeaderId(position) < 0) {
            return false;
        }
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // Opens a gap equal to the header's height above each group's first item, and the
            // header is drawn in that gap.
            outRect.set(0, getHeaderView(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Hit rectangles are rebuilt on every pass, so a tap never matches where a header was
        // drawn before scrolling.
        mHeaderRects.clear();
        mHeaderPositions.clear();
        int childCount = parent.getChildCount();
        if (childCount == 0 || mAdapter.getItemCount() == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(position);
            if (headerId < 0) {
                continue;
            }
            // The first child gets its group's header pinned even when it is in the middle of a
            // group. Every other child draws a header only if it starts a group.
            boolean sticky = i == 0;
            if (!sticky && !isFirstInGroup(position)) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int top;
            if (sticky) {
                top = parent.getPaddingTop();
                if (isFirstInGroup(position)) {
                    // While the group's first item is still low enough, its header sits in its own
                    // gap. Once that gap scrolls above the top padding, the header stays pinned at
                    // the top padding.
                    top = Math.max(top, child.getTop() - header.getHeight());
                }
                // 下一组的组头把当前吸顶的组头顶上去
                for (int j = i + 1; j < childCount; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && isFirstInGroup(nextPosition)
                            && mAdapter.getHeaderId(nextPosition) != headerId) {
                        // The next group's header top is its first item's top minus that header's
                        // height. With a 50px header, padding top 0 and the next header top at 30,
                        // 30 < 50, so the pinned header moves to -20 and slides 20px off screen.
                        int nextHeaderTop = next.getTop() - getHeaderView(parent, nextPosition).getHeight();
                        if (nextHeaderTop < top + header.getHeight()) {
                            top = nextHeaderTop - header.getHeight();
                        }
                        // Only the nearest following group can push the pinned header, so the scan
                        // stops at the first one found.
                        break;
                    }
                }
            } else {
                top = child.getTop() - header.getHeight();
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            mHeaderRects.put(headerId, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
            mHeaderPositions.put(headerId, position);
        }
    }

    /**
     * 坐标处的组头 id，没有时为 -1
     */
    long findHeaderIdUnder(int x, int y) {
        // Scans in ascending header id order and returns the first rectangle that contains the
        // point.
        for (int i = 0; i < mHeaderRects.size(); i++) {
            if (mHeaderRects.valueAt(i).contains(x, y)) {
                return mHeaderRects.keyAt(i);
            }
        }
        return -1;
    }

    int findHeaderPosition(long headerId) {
        Integer position = mHeaderPositions.get(headerId);
        return position == null ? RecyclerView.NO_POSITION : position;
    }

    View findHeaderView(long headerId) {
        RecyclerView.ViewHolder holder = mHeaderViews.get(headerId);
        return holder == null ? null : holder.itemView;
    }
}
