/*
 * Mutable bean for a member record: a no-arg constructor plus plain get and set methods, with no
 * checks, conversion or copying. Setters store what they are given, so null and empty strings pass
 * straight through. Nested lookup objects (Notice, Badge, Category, Step, Review, Option) are held
 * by reference alongside string details and Boolean flags.
 */
package com.veltebex.bjp_dms.model;

/**
 * Holds one member and its assembly, caste, category, constituency, district and area. Each attached
 * object is null until its setter runs. Getters return that same instance, so changes made through
 * it show up here.
 */
public class Article {

    /**
     * These six references are package-private too, so code in this package can replace them
     * without the setters.
     */
    Notice assembly;
    Badge caste;

    Category category;
    Step constituency;
    Review district;
    Option area;
    /**
     * Id is a primitive and reads 0 until it is set.
     */
    private int id;
    /**
     * Flags use the Boolean wrapper, so each can be null, which is distinct from false, until its
     * setter runs.
     */
    private Boolean active;
    private Boolean verified;
    private Boolean orop;
    private Boolean uy;
    private Boolean gs;
    private Boolean oap;
    private Boolean cc;
    private Boolean cmw;
    /**
     * Kept as text, so a value such as "0123" keeps its leading zero and is never parsed or
     * checked.
     */
    private String voterId;
    private String address;
    private String pincode;
    private String mobileNumber;
    private String booth;
    private String fullName;
    private String imageUrl;
    private String email;
    /**
     * Gender and serialNumber are package-private, so other classes in this package can read or
     * change them without going through the accessors.
     */
    String gender;
    private String name;
    private String city;
    private String dateOfBirth;
    private String aadhaarNumber;
    private String fatherName;
    private String shaktiKendra;
    String serialNumber;

    /**
     * Leaves every reference field null and id at 0; callers fill the record through the setters.
     */
    public Article() {
    }

    /**
     * May return null; unboxing it into a boolean, as in if (a.getCc()), throws
     * NullPointerException.
     */
    public Boolean getCc() {
        return cc;
    }

    public Boolean getCmw() {
        return cmw;
    }

    public String getShaktiKendra() {
        return shaktiKendra;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * Takes any int, including 0 and negatives; nothing here checks for uniqueness.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setAssembly(Notice assembly) {
        this.assembly = assembly;
    }

    public void setCaste(Badge caste) {
        this.caste = caste;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setConstituency(Step constituency) {
        this.constituency = constituency;
    }

    public void setDistrict(Review district) {
        this.district = district;
    }

    public void setArea(Option area) {
        this.area = area;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * Both setActive overloads write the same field. A primitive argument picks this overload,
     * while a null argument can only go to the Boolean one.
     */
    public void setActive(boolean active) {
        // The primitive is autoboxed, so active is never null after this overload runs.
        this.active = active;
    }

    public String getGender() {
        return gender;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setOrop(Boolean orop) {
        this.orop = orop;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null until setVerified runs, so Boolean.TRUE.equals(getVerified()) is the form that reads an
     * unset flag as false.
     */
    public Boolean getVerified() {
        return verified;
    }

    public void setUy(Boolean uy) {
        this.uy = uy;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setGs(Boolean gs) {
        this.gs = gs;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setOap(Boolean oap) {
        this.oap = oap;
    }

    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }

    public String getVoterId() {
        return voterId;
    }

    public void setCc(Boolean cc) {
        this.cc = cc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCmw(Boolean cmw) {
        this.cmw = cmw;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

    public String getEmail() {
        return email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The same pattern holds for getArea, getConstituency, getCaste, getCategory and getDistrict:
     * each returns null until its setter has run.
     */
    public Notice getAssembly() {
        return assembly;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Option getArea() {
        return area;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public String getBooth() {
        return booth;
    }

    public void setShaktiKendra(String shaktiKendra) {
        this.shaktiKendra = shaktiKendra;
    }

    public Step getConstituency() {
        return constituency;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Reads 0 on a record whose id was never set, so 0 does not show whether setId ran.
     */
    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public Badge getCaste() {
        return caste;
    }

    public Category getCategory() {
        return category;
    }

    public Review getDistrict() {
        return district;
    }

    /**
     * This and the other Boolean getters below return null for an unset flag; unboxing that result
     * throws NullPointerException.
     */
    public Boolean getOrop() {
        return orop;
    }

    public Boolean getUy() {
        return uy;
    }

    public Boolean getGs() {
        return gs;
    }

    /**
     * Like getOrop, returns the stored wrapper as is, null included.
     */
    public Boolean getOap() {
        return oap;
    }
}
