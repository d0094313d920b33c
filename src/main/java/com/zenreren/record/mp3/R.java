package com.zenreren.record.mp3;

public final class R {
    private R() {
    }
}
