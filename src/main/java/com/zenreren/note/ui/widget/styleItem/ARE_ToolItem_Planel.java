/*
 * Toolbar button that opens a paint panel and inserts the resulting image into the editor. getView
 * builds the paint icon once and caches it, and a click hides the soft keyboard and asks the image
 * selector to open the panel. Results with request type 2 reach onActivityResult, which creates an
 * ARE_Style_Image bound to the editor and this icon on first use and inserts the image. The style
 * keeps whichever icon view exists when it is created, so getView should be called first.
 */
package com.zenreren.note.ui.widget.styleItem;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreren.note.R;
import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.styleHandler.ARE_Style_Image;
import com.zenreren.note.ui.widget.styleHandler.IARE_Style;
import com.zenreren.note.ui.widget.utils.SoftInputUtil;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ARE_ToolItem_Planel extends ARE_ToolItem_Abstract {

    /**
     * Request type for paint results; album uses 0 and camera 1, so only matching results are
     * inserted here.
     */
    private int type = 2;

    @Override
    public IARE_Style getStyle() {
        // Created once and reused for every image this item inserts.
        if (mStyle == null) {
            RichEditText editText = getEditText();
            mStyle = new ARE_Style_Image(editText, (ImageView) mToolItemView);
        }
        return mStyle;
    }

    @Override
    public View getView(final Context context) {
        // A null context returns the cached view, which may still be null.
        if (context == null) {
            return mToolItemView;
        }
        // Built only on the first call with a context; later calls reuse it.
        if (null == mToolItemView) {
            ImageView imageView = new ImageView(context);
            int widthHeight = ToolsUtils.dip2px(context, 25);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
            itemParams.leftMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            itemParams.rightMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            itemParams.bottomMargin = 20;
            itemParams.topMargin = 20;
            imageView.setLayoutParams(itemParams);
            imageView.setImageResource(R.mipmap.note_icon_tool_paint);
            imageView.bringToFront();
            mToolItemView = imageView;
            mToolItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until an image selector has been set.
                    if (imageSelect != null) {
                        SoftInputUtil.hideSystemKeyBoard(context.getApplicationContext(), mToolItemView);
                        imageSelect.onOpenPlanel();
                    }
                }
            });
        }
        return mToolItemView;
    }

    @Override
    public void onActivityResult(Uri imageUri, String filePath, int type) {
        // Results of another type are ignored here.
        if (this.type == type) {
            ARE_Style_Image style = (ARE_Style_Image) getStyle();
            style.insertImage(imageUri, filePath, type);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        // No updater, since this item has no checked state.
        return null;
    }
}
