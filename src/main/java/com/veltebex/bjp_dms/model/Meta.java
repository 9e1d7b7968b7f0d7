package com.veltebex.bjp_dms.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds three Option slots, a Review and a tag list. The options and the review are null until
 * set, and version reads 0.
 */
public class Meta {


    private int version;
    private Boolean verified;
    private String revision;
    private String caption;
    private String footnote;
    private String hint;
    private String label;
    private String note;

    Option primary;
    Option secondary;
    Option tertiary;
    Review review;
    /**
     * Starts as an empty list, so a new Meta returns an empty list from getTags rather than null.
     */
    List<String> tags = new ArrayList<>();

    public Meta() {
    }

    public String getCaption() {
        return caption;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public void setPrimary(Option primary) {
        this.primary = primary;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getVersion() {
        return this.version;
    }

    public void setSecondary(Option secondary) {
        this.secondary = secondary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setTertiary(Option tertiary) {
        this.tertiary = tertiary;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public String getFootnote() {
        return footnote;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getRevision() {
        return revision;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public Option getPrimary() {
        return primary;
    }

    public Option getSecondary() {
        return secondary;
    }

    public Option getTertiary() {
        return tertiary;
    }

    /**
     * Returns the live list, not a copy. There is no setter, so callers add tags through this list
     * and the changes show in this Meta.
     */
    public List<String> getTags() {
        return tags;
    }
}
