package com.zenreren.englishtrain.view.widget.segment;

/**
 * One segment of a SegmentedControlView: its title.
 */
public class SegmentedControlItem {
    private final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
