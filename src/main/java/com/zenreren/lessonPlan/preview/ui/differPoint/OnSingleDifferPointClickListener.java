/*
 * Row callbacks for opening an item and for deleting it, both identified by adapter position.
 */
package com.zenreren.lessonPlan.preview.ui.differPoint;

public interface OnSingleDifferPointClickListener {
    void onKlgClick(int pos);

    void onDifferPointDelete(int pos);
}
