package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Score reads 0 and text reads null until they are set.
 */
public class Review {
    private int score;
    private String text;

    public Review() {
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
