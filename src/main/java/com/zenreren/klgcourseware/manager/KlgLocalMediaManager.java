package com.zenreren.klgcourseware.manager;

// TEMP
public class KlgLocalMediaManager {
}
