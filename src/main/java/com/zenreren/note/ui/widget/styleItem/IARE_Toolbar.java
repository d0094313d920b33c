/*
 * Contract for a toolbar bound to one RichEditText that holds its tool items and receives image
 * results tagged with their request type.
 */
package com.zenreren.note.ui.widget.styleItem;

import android.net.Uri;

import com.zenreren.note.ui.widget.RichEditText;

import java.util.List;

/***Toolbar接口**/
public interface IARE_Toolbar {
    /***绑定的RichEditText**/
    RichEditText getEditText();
    void setEditText(RichEditText editText);
    void addToolbarItem(IARE_ToolItem item);
    List<IARE_ToolItem> getToolItems();
    void onActivityResult(Uri imageUri, String filePath, int type);
}
