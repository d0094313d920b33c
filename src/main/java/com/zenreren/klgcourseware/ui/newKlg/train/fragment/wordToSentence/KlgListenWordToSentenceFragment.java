package com.zenreren.klgcourseware.ui.newKlg.train.fragment.wordToSentence;

// TEMP
public class KlgListenWordToSentenceFragment {
}
