/*
 * Lets a picker item supply the text shown for it.
 */
package com.zenreren.ai.test.base.view.wheel3d.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
