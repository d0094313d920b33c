package com.zenreren.klgcourseware.ui.newKlg.train.fragment.fillDialogue;

// TEMP
public class KlgReadDialogueFillFragment {
}
