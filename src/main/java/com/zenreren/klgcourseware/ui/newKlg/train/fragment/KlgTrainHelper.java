package com.zenreren.klgcourseware.ui.newKlg.train.fragment;

// TEMP
public class KlgTrainHelper {
}
