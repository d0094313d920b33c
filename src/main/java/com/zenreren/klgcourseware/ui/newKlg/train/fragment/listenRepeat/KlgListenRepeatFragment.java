package com.zenreren.klgcourseware.ui.newKlg.train.fragment.listenRepeat;

// TEMP
public class KlgListenRepeatFragment {
}
