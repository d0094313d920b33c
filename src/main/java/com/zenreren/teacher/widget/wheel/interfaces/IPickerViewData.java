/*
 * Supplies the text that a picker's item view displays for an object.
 */
package com.zenreren.teacher.widget.wheel.interfaces;

/**
 * 此接口表示实现下该接口的类能同时向根视图PickerView提供在ItemView中展示的文字
 */
public interface IPickerViewData {
    String getPickerViewText();
}
