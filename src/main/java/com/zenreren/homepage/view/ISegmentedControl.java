/*
 * Supplies a segmented control's item count, plus the name and item at each position.
 */
package com.zenreren.homepage.view;

public interface ISegmentedControl {
    int getCount();

    String getName(int position);

    SegmentedControlItem getItem(int position);

}
