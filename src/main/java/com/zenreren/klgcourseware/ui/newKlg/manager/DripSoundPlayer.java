package com.zenreren.klgcourseware.ui.newKlg.manager;

// TEMP
public class DripSoundPlayer {
}
