/*
 * Toolbar button that picks a picture from the album and inserts it into the editor. getView
 * builds the photo icon once and caches it, and a click hides the soft keyboard and asks the image
 * selector to open the album. Results with request type 0 reach onActivityResult, which creates an
 * ARE_Style_Image tied to the editor and this icon on first use and inserts the image. Because the
 * style keeps the icon view it saw when created, getView should run first.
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

public class ARE_ToolItem_Image extends ARE_ToolItem_Abstract {

    /**
     * Request type for album results; camera uses 1 and paint 2, so each item inserts only its own
     * results.
     */
    private int type = 0;

    @Override
    public IARE_Style getStyle() {
        // Created once and reused, capturing the icon view as it is at that moment.
        if (mStyle == null) {
            RichEditText editText = getEditText();
            mStyle = new ARE_Style_Image(editText, (ImageView) mToolItemView);
        }
        return mStyle;
    }


    @Override
    public View getView(final Context context) {
        // A null context returns the cached view, which is null before the first real call.
        if (context == null) {
            return mToolItemView;
        }
        // Built only on the first call with a context; the same ImageView and listener are reused
        // after that.
        if (null == mToolItemView) {
            ImageView imageView = new ImageView(context);
            int widthHeight = ToolsUtils.dip2px(context, 25);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
            itemParams.leftMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            itemParams.rightMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            itemParams.bottomMargin = 20;
            itemParams.topMargin = 20;
            imageView.setLayoutParams(itemParams);
            imageView.setImageResource(R.mipmap.note_icon_tool_photo);
            imageView.bringToFront();
            mToolItemView = imageView;
            mToolItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until an image selector has been set.
                    if (imageSelect != null) {
                        SoftInputUtil.hideSystemKeyBoard(context.getApplicationContext(), mToolItemView);
                        imageSelect.onOpenImgAlbum();
                    }
                }
            });
        }
        return mToolItemView;
    }

    @Override
    public void onActivityResult(Uri imageUri, String filePath, int type) {
        // Results of another type return without touching the editor.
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
