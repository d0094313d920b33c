/*
 * Toolbar button that takes a photo and puts it into the rich text editor. getView builds the
 * camera icon once and caches it, and a click hides the soft keyboard and asks the image selector
 * to open the camera. When a result with request type 1 reaches onActivityResult, the item creates
 * an ARE_Style_Image bound to the editor and this icon on first use, then inserts the image
 * through it. The style captures whatever icon view exists when it is first created, so getView
 * should run before any result arrives.
 */
package com.zenreren.note.ui.widget.styleItem;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreren.note.R;
import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.styleHandler.ARE_Style_Image;
import com.zenreren.note.ui.widget.styleHandler.IARE_Style;
import com.zenreren.note.ui.widget.utils.SoftInputUtil;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ARE_ToolItem_Camera extends ARE_ToolItem_Abstract {
    /**
     * Request type this item answers to; onActivityResult ignores other types, which the album
     * item (0) and the paint item (2) handle.
     */
    private int type = 1;

    @Override
    public IARE_Style getStyle() {
        // Built on first use and then reused, so every image this item inserts goes through the
        // same handler.
        if (mStyle == null) {
            RichEditText editText = getEditText();
            mStyle = new ARE_Style_Image(editText, (ImageView) mToolItemView);
        }
        return mStyle;
    }

    @Override
    public View getView(final Context context) {
        // With no context no view can be built, so the cached view is returned, which is null if
        // none was created yet.
        if (context == null) {
            return mToolItemView;
        }
        // The view is built only once; later calls return the same ImageView with its click
        // listener.
        if (null == mToolItemView) {
            ImageView imageView = new ImageView(context);
            // Side length of the square icon, 25 dp converted by ToolsUtils.dip2px.
            int widthHeight = ToolsUtils.dip2px(context, 25);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
            itemParams.leftMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            itemParams.rightMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            // Vertical margins are raw pixels, unlike the side margins read from a dimension
            // resource.
            itemParams.bottomMargin = 20;
            itemParams.topMargin = 20;
            imageView.setLayoutParams(itemParams);
            imageView.setImageResource(R.mipmap.note_icon_tool_camera);
            imageView.bringToFront();
            mToolItemView = imageView;
            mToolItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until an image selector has been set.
                    if (imageSelect != null) {
                        Log.e("aaaaaaaaaaaaaa", "打开相机并隐藏软键盘");
                        SoftInputUtil.hideSystemKeyBoard(context.getApplicationContext(), mToolItemView);
                        imageSelect.onOpenCamera();
                    }
                }
            });
        }
        return mToolItemView;
    }

    @Override
    public void onActivityResult(Uri imageUri, String filePath, int type) {
        // A result whose type does not match returns without touching the editor.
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
        // No updater, since this item has no checked state to report.
        return null;
    }
}
