package com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter;

// TEMP
public class KlgDiligentStudyModelAdapter {
}
