package com.veltebex.bjp_dms.model;

/**
 * Filled through setters. Rank reads 0 and name reads null until they are set.
 */
public class Category
{
    private int rank;
    private String name;

    public Category() {
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
