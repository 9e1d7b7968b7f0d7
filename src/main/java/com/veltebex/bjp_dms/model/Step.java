package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Order reads 0, and label and detail read null until they are set.
 */
public class Step {

    private int order;
    private String label;
    private String detail;

    public Step() {
    }


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
