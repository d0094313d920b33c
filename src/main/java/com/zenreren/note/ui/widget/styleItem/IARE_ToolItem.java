/*
 * Contract for one toolbar item: it supplies its button view and style handler, receives image
 * results and selection changes, and links back to its toolbar and an optional state updater.
 */
package com.zenreren.note.ui.widget.styleItem;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.zenreren.note.ui.widget.styleHandler.IARE_Style;

/**工具项接口***/
public interface IARE_ToolItem {
    /**获取样式处理者**/
    IARE_Style getStyle();
    /***获取工具项的View，如ImageView**/
    View getView(Context context);
    /***拍照及相册发生返回时调用**/
    void onActivityResult(Uri imageUri, String filePath, int type);
    void onSelectionChanged(int selStart, int selEnd);
    void setToolbar(IARE_Toolbar toolbar);
    IARE_Toolbar getToolbar();
    void setToolItemUpdater(IARE_ToolItem_Updater updater);
    IARE_ToolItem_Updater getToolItemUpdater();
}
