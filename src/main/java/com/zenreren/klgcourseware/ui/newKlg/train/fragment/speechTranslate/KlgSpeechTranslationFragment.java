package com.zenreren.klgcourseware.ui.newKlg.train.fragment.speechTranslate;

// TEMP
public class KlgSpeechTranslationFragment {
}
