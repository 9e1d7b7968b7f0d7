package com.veltebex.bjp_dms.model;

/**
 * Holds one item and its attached Notice, Badge, Category, Step, Review and Option. Each attached
 * object is null until its setter runs. Getters return that same instance, so changes made through
 * it show up here.
 */
public class Article {

    Notice notice;
    Badge badge;

    Category category;
    Step step;
    Review review;
    Option option;
    /**
     * Position is a primitive and reads 0 until it is set.
     */
    private int position;
    /**
     * The flags are boxed Boolean, so a getter returns null for any flag that was never set. Using
     * that null directly in an if unboxes it and throws NullPointerException.
     */
    private Boolean enabled;
    private Boolean visible;
    private Boolean featured;
    private Boolean sponsored;
    private Boolean pinned;
    private Boolean archived;
    private Boolean locked;
    private Boolean hidden;
    private String publisher;
    private String genre;
    private String slug;
    private String author;
    private String language;
    private String tagline;
    private String code;
    private String caption;
    /**
     * Title and description are package-private, so other classes in this package can read or
     * change them without going through the accessors.
     */
    String title;
    private String thumbnail;
    private String banner;
    private String icon;
    private String logo;
    private String header;
    private String footer;
    String description;

    public Article() {
    }

    public Boolean getLocked() {
        return locked;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public String getFooter() {
        return footer;
    }

    public String getDescription() {
        return description;
    }

    public String getSlug() {
        return slug;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Both setEnabled overloads write the same field. A primitive argument picks this overload,
     * while a null argument can only go to the Boolean one.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setSponsored(Boolean sponsored) {
        this.sponsored = sponsored;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenre() {
        return genre;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTagline() {
        return tagline;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCaption() {
        return caption;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Option getOption() {
        return option;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLanguage() {
        return language;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public Step getStep() {
        return step;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public String getBanner() {
        return banner;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public Badge getBadge() {
        return badge;
    }

    public Category getCategory() {
        return category;
    }

    public Review getReview() {
        return review;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public Boolean getSponsored() {
        return sponsored;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public Boolean getArchived() {
        return archived;
    }
}
