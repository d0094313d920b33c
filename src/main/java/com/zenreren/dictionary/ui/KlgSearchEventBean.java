package com.zenreren.dictionary.ui;

// TEMP
public class KlgSearchEventBean {
}
