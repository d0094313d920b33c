package com.zenreren.klgcourseware.ui.newKlg.klgList;

// TEMP
public class KlgListDialog {
}
