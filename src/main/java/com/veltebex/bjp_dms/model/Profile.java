/*
 * Plain holder for a document entry: name, document type, date, file and video URLs, and contact
 * text. Values are kept as given, with no validation, and every field is null, or 0 for id, until
 * something assigns it.
 */
package com.veltebex.bjp_dms.model;

public class Profile
{

    private int id;
    private String name;
    private String documentType;


    private String phone;
    private String address;
    private String city;
    private String date;
    private String fileUrl;
    private String videoUrl;




    public Profile()
    {
    }


    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentType() {
        return documentType;
    }

    /**
     * Stored as a raw string; nothing parses it or checks its format, so any text, null included,
     * is accepted.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCity() {
        return city;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored string as is, null if setFileUrl never ran.
     */
    public String getFileUrl() {
        return fileUrl;
    }
}
