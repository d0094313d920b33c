/*
 * Popup window holding a search RecyclerView plus reset and confirm icons, filling the screen
 * width and wrapping its height. The constructor builds the view and registers one click listener
 * on both icons, so that listener has to tell them apart by view id. Callers reach the list
 * through getRVSearch to give it an adapter and a layout manager.
 */
package com.zenreren.znbkxx.testreview.quesFavourite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkk.base.R;

public class SearchPopupWithSureWindow extends PopupWindow {

    private View mPopView;
    private RecyclerView mRvSearch;
    private Context context; //上下文

    public SearchPopupWithSureWindow(Context context, View.OnClickListener itemClick) {
        super(context);
        this.context = context;
        initView(context, itemClick);
    }

    /**
     * Returns the same view that initView passes to setContentView.
     */
    @Override
    public View getContentView() {
        return mPopView;
    }

    public RecyclerView getRVSearch() {
        return mRvSearch;
    }

    //初始化布局
    private void initView(Context context, View.OnClickListener clickListener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the size comes from setWidth and setHeight below.
        mPopView = inflater.inflate(R.layout.view_search_with_sure, null);
        mRvSearch = mPopView.findViewById(R.id.rv_search);
        ImageView ivReset = mPopView.findViewById(R.id.iv_reset);
        ImageView  ivConfig = mPopView.findViewById(R.id.iv_config);

        ivReset.setOnClickListener(clickListener);
        ivConfig.setOnClickListener(clickListener);

        setContentView(mPopView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside-touch together with a non-null background lets a tap outside the popup dismiss
        // it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
