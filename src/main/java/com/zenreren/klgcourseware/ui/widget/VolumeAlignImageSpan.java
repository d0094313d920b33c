package com.zenreren.klgcourseware.ui.widget;

// TEMP
public class VolumeAlignImageSpan {
}
