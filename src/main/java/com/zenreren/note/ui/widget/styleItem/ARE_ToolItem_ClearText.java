/*
 * Toolbar button that clears the editor's text through a callback. getView builds the clear icon
 * once and caches it, and each click calls onClearText on the clear-text listener if one is set.
 * The item has no style, ignores activity results and selection changes, and returns null for both
 * its style and its updater, so callers must handle null.
 */
package com.zenreren.note.ui.widget.styleItem;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenreren.note.R;
import com.zenreren.note.ui.widget.styleHandler.IARE_Style;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class ARE_ToolItem_ClearText extends ARE_ToolItem_Abstract {

    @Override
    public View getView(final Context context) {
        // Without a context only the cached view, or null before the first build, can be returned.
        if (context == null) {
            return mToolItemView;
        }
        // Built on the first call that has a context; later calls reuse the same view and
        // listener.
        if (null == mToolItemView) {
            ImageView imageView = new ImageView(context);
            int widthHeight = ToolsUtils.dip2px(context, 25);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
            itemParams.leftMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            itemParams.rightMargin = (int)context.getResources().getDimension(R.dimen.note_dimen_item_margin);
            // Vertical margins are raw pixels, while the side margins come from a dimension
            // resource.
            itemParams.bottomMargin = 20;
            itemParams.topMargin = 20;
            imageView.setLayoutParams(itemParams);
            imageView.setImageResource(R.mipmap.note_icon_tool_clear);
            imageView.bringToFront();
            mToolItemView = imageView;
            mToolItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a clear-text listener has been set.
                    if (iClearText != null) {
                        iClearText.onClearText();
                    }
                }
            });
        }
        return mToolItemView;
    }

    /**
     * No image handling, so results of every type are ignored.
     */
    @Override
    public void onActivityResult(Uri imageUri, String filePath, int type) {
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
    }

    @Override
    public IARE_Style getStyle() {
        // Returns null because clearing applies no style to a text range.
        return null;
    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        return null;
    }
}
