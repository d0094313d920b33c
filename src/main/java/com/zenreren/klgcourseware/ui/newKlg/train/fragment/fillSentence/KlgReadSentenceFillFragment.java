package com.zenreren.klgcourseware.ui.newKlg.train.fragment.fillSentence;

// TEMP
public class KlgReadSentenceFillFragment {
}
