package com.zenreren.klgcourseware.ui.newKlg;

// TEMP
public class KlgManager {
}
