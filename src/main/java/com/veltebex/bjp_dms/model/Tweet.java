package com.veltebex.bjp_dms.model;

/**
 * One sample tweet: the account name, its text and a drawable resource for its image.
 */
public class Tweet {

    private String name;
    private String text;
    private int image;

    public Tweet(String name, String text, int image) {
        this.name = name;
        this.text = text;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }
}
