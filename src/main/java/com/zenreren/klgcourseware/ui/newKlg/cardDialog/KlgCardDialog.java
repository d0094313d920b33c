package com.zenreren.klgcourseware.ui.newKlg.cardDialog;

// TEMP
public class KlgCardDialog {
}
