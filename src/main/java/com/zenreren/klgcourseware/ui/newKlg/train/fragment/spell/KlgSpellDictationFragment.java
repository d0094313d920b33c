package com.zenreren.klgcourseware.ui.newKlg.train.fragment.spell;

// TEMP
public class KlgSpellDictationFragment {
}
