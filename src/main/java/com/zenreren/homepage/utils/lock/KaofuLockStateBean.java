/*
 * Holds three integer flags, each defaulting to 1, behind plain getters and setters; nothing in
 * this class reads or checks the values.
 */
package com.zenreren.homepage.utils.lock;

public class KaofuLockStateBean {
    private int P41 = 1;
    private int P42 = 1;
    private int P46 = 1;

    public int getP41() {
        return P41;
    }

    public int getP42() {
        return P42;
    }

    public int getP46() {
        return P46;
    }

    public void setP41(int p41) {
        this.P41 = p41;
    }

    public void setP42(int p42) {
        this.P42 = p42;
    }

    public void setP46(int p46) {
        this.P46 = p46;
    }
}
