/*
 * Event carrying one integer finish signal, 0 until set.
 */
package com.zenreren.note.entity.event;

public class NotifyFinishEvent {

    private int finishSigin;

    public int getFinishSigin() {
        return finishSigin;
    }

    public void setFinishSigin(int finishSigin) {
        this.finishSigin = finishSigin;
    }
}
