package com.zenreren.klgcourseware.ui.newKlg.result;

// TEMP
public class KlgTrainResultActivity {
}
