/*
 * Callback told when a tool item's checked state changes.
 */
package com.zenreren.note.ui.widget.styleItem;

public interface IARE_ToolItem_Updater {
    void onCheckStatusUpdate(boolean isChecked);
}
