package com.veltebex.bjp_dms.model;

/**
 * One MLA / MP entry: its id, a drawable resource for the photo, the post and the name.
 */
public class Leader {

    private int id;
    private int imageResId;
    private String post;
    private String name;

    public Leader(int id, int imageResId, String post, String name) {
        this.id = id;
        this.imageResId = imageResId;
        this.post = post;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getPost() {
        return post;
    }

    public String getName() {
        return name;
    }
}
