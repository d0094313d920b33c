package com.zenreren.klgcourseware.ui.newKlg.feedback;

// TEMP
public class KlgFeedbackDialog {
}
