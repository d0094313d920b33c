package com.zenreren.klgcourseware.base;

// TEMP
public class BaseKlgPresenter {
}
