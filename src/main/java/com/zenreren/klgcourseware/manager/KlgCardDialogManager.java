package com.zenreren.klgcourseware.manager;

// TEMP
public class KlgCardDialogManager {
}
