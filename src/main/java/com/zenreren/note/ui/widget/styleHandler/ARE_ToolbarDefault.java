/*
 * Horizontal bar of editing tools for the rich editor. Each added item gets a reference to this
 * toolbar, which is how it reaches the editor set by setEditText. Each item's view is appended in
 * the order the items are added. Image results from the camera, gallery or drawing board are
 * passed on to every item.
 */
package com.zenreren.note.ui.widget.styleHandler;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.styleItem.IARE_ToolItem;
import com.zenreren.note.ui.widget.styleItem.IARE_Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记编辑的工具栏：横排显示各工具项的视图，拍照/相册/画板的结果转给各工具项
 */
public class ARE_ToolbarDefault extends LinearLayout implements IARE_Toolbar {

    private final List<IARE_ToolItem> mToolItems = new ArrayList<>();
    /**
     * Null until setEditText is called; items reach the editor only through this field.
     */
    private RichEditText mEditText;

    public ARE_ToolbarDefault(Context context) {
        this(context, null);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public RichEditText getEditText() {
        return mEditText;
    }

    @Override
    public void setEditText(RichEditText editText) {
        mEditText = editText;
    }

    @Override
    public void addToolbarItem(IARE_ToolItem item) {
        // The item gets its toolbar before its view is requested.
        item.setToolbar(this);
        mToolItems.add(item);
        View view = item.getView(getContext());
        // An item without a view is still kept and still receives results.
        if (view != null) {
            addView(view);
        }
    }

    @Override
    public List<IARE_ToolItem> getToolItems() {
        // Returns the live list, not a copy.
        return mToolItems;
    }

    @Override
    public void onActivityResult(Uri imageUri, String filePath, int type) {
        // Every item gets every result, in the order the items were added; the type argument is
        // passed through unchanged.
        for (IARE_ToolItem item : mToolItems) {
            item.onActivityResult(imageUri, filePath, type);
        }
    }
}
