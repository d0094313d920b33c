/*
 * A small value pair that links a material name to an int type code. It is built either empty and
 * filled through setters, or complete through the two-argument constructor.
 */
package com.zenreren.mutimedia.model;

public class MaterailTypeBean {
    private String materailName;
    private int materailType;

    public MaterailTypeBean() {
    }

    /**
     * Stores both values without checks, so a null name or any int code is accepted.
     */
    public MaterailTypeBean(String materailName, int materailType) {
        this.materailName = materailName;
        this.materailType = materailType;
    }

    public String getMaterailName() {
        return materailName;
    }

    public void setMaterailName(String materailName) {
        this.materailName = materailName;
    }

    public int getMaterailType() {
        return materailType;
    }

    public void setMaterailType(int materailType) {
        this.materailType = materailType;
    }
}
