package com.veltebex.bjp_dms.model;

/**
 * Holds one page. Published is a primitive and starts false, so isPublished never returns null.
 * Meta stays null until setMeta runs.
 */
public class Page {

    private int sortOrder;
    private String title;
    private String subtitle;
    private String summary;
    private String source;
    private String slug;
    private String url;
    private String author;
    private String keywords;
    /**
     * Published and meta are package-private, so classes in this package can change them without
     * calling the setters.
     */
    boolean published;
    Meta meta;



    public Page() {
    }

    public Meta getMeta() {
        return meta;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isPublished() {
        return published;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSummary() {
        return summary;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSlug() {
        return slug;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }
}
