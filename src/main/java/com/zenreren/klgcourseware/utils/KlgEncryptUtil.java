package com.zenreren.klgcourseware.utils;

// TEMP
public class KlgEncryptUtil {
}
