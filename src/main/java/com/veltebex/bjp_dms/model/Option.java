package com.veltebex.bjp_dms.model;

/**
 * The no-arg constructor leaves index at 0 and text null; the two-argument one sets both.
 */
public class Option {

    private int index;
    private String text;

    public Option() {
    }

    public Option(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

}
