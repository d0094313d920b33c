package com.zenreren.klgcourseware.ui.newKlg.train.fragment.pronunciation;

// TEMP
public class KlgPhrasePronunciationFragment {
}
