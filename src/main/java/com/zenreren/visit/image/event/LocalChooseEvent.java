package com.zenreren.visit.image.event;

import java.util.ArrayList;

/**
 * Posted when local media has been picked: type 0 audio, 1 video; the file paths; the duration of
 * the current file in seconds; and the flag the picker was opened with.
 */
public class LocalChooseEvent {
    private final int type;
    private final ArrayList<String> paths;
    private final int duration;
    private final String flag;

    public LocalChooseEvent(int type, ArrayList<String> paths, int duration, String flag) {
        this.type = type;
        this.paths = paths;
        this.duration = duration;
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public int getDuration() {
        return duration;
    }

    public String getFlag() {
        return flag;
    }
}
