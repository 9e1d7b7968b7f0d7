package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Level reads 0 and label reads null until they are set.
 */
public class Badge {
    private int level;
    private String label;

    public Badge() {
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
