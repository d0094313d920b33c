/*
 * Feeds a RecyclerView exactly one item: a page showing the current load state, which is loading,
 * failure, no network, no data or ok. Callers change the state with setState, which rebinds that
 * single item. Binding passes the item view to SateLoader's method for the state, and detaching
 * the view passes it to SateLoader.release. Height and background are fixed when the view holder
 * is created.
 */
package com.zenreren.ai.test.base.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.widget.SateLoader.State;

import java.util.List;

/**
 * 类的功能描述：加载适配器
 */
public class LoadAdapter extends RecyclerView.Adapter<LoadAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Starts as loading in the first two constructors.
     */
    private State mState;
    private boolean mIsMainPager, mIsNoBgColor;
    /**
     * Zero or less makes the item fill its parent.
     */
    private int mMinVisibleHeight;

    public LoadAdapter() {
        mState = State.STATE_LOADING;
    }

    public LoadAdapter(int minVisibleHeight) {
        mMinVisibleHeight = minVisibleHeight;
        mState = State.STATE_LOADING;
    }

    public LoadAdapter(int minVisibleHeight, State state, boolean isMainPager) {
        mMinVisibleHeight = minVisibleHeight;
        mState = state;
        mIsMainPager = isMainPager;
    }

    public void setState(State state) {
        mState = state;
        // Passing a payload lets the same view holder be rebound in place; the payload value
        // itself is ignored when binding.
        notifyItemChanged(0, 0);
    }

    public void setNoBgColor(boolean isNoBgColor) {
        // Read only in onCreateViewHolder, so it must be set before the holder is created.
        mIsNoBgColor = isNoBgColor;
    }

    public State getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_base_layout_load_state, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A value of 600 gives a 600-pixel item; 0 gives MATCH_PARENT.
        layoutParams.height = mMinVisibleHeight > 0 ? mMinVisibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
        if (mIsNoBgColor) view.setBackground(null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, and every bind redraws the full state.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (mState) {
            case STATE_LOADING:
                SateLoader.showLoading(holder.itemView);
                break;
            case STATE_FAIL:
                SateLoader.showFail(holder.itemView);
                break;
            case STATE_NO_NET:
                SateLoader.showNoNet(holder.itemView);
                break;
            case STATE_NO_DATA:
                SateLoader.showNoData(holder.itemView, null, mIsMainPager);
                break;
            case STATE_OK:
                SateLoader.setOk(holder.itemView);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Lets SateLoader release the view once it leaves the window.
        SateLoader.release(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Always one item, the state page.
        return 1;
    }
}
