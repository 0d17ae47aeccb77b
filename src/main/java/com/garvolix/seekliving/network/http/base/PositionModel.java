/*
 * Plain data holder for one job position, with a getter and setter for every field and no logic
 * between them. The fields fall into groups: the position itself, the publisher who posted it, two
 * counters, and salary and company display details. Setters store the given values and references
 * as they are and getters return them, so a list passed to setPositionBlips is shared with the
 * caller rather than copied. Nothing checks ranges, nulls or consistency between fields.
 */
package com.garvolix.seekliving.network.http.base;

import java.util.List;

public class PositionModel {
    /**
     * The position's own company ID, kept apart from publisherOwnedCompanyID below; nothing here
     * requires the two to match.
     */
    private String positionID;
    private String positionOwnedCompanyID;
    private String positionName;
    /**
     * Stored as a long with no unit fixed here; getPublishDate returns the raw value for callers
     * to format.
     */
    private long publishDate;
    private String workingPlace;
    private String highestDegree;
    /**
     * A raw int code; this class neither converts it to an enum nor checks it against one.
     */
    private int positionType;
    /**
     * Null until setPositionBlips is called; each entry wraps one blip string.
     */
    private List<PositionBlip> positionBlips;
    private String positionDescription;
    private String companyAddress;

    /**
     * Publisher fields describe the user who posted the position and may name a different company
     * from the position's own fields.
     */
    private String publisherID;
    private String publisherImgUrl;
    private String publisherDuty;
    private String publisherUserName;
    private String publisherOwnedCompanyID;
    private String publisherOwnedCompanyName;

    /**
     * Both counters are ints that start at 0 until set; nothing here increments them or stops
     * negative values.
     */
    private int deliverCount;
    private int lookedCount;

    /**
     * Salary is held twice, as a display string and as an int level, and this class does not
     * derive either one from the other.
     */
    private String positionSalary;
    private int positionSalaryLevel;
    private String positionOwnedCompanyName;
    /**
     * The position's company name and logo URL sit beside positionOwnedCompanyID, while
     * companyAddress above is a separate string.
     */
    private String positionOwnedCompanyLogoURL;

    public String getPositionID() {
        return positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getWorkingPlace() {
        return workingPlace;
    }

    public void setWorkingPlace(String workingPlace) {
        this.workingPlace = workingPlace;
    }

    public String getHighestDegree() {
        return highestDegree;
    }

    public void setHighestDegree(String highestDegree) {
        this.highestDegree = highestDegree;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public List<PositionBlip> getPositionBlips() {
        return positionBlips;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getPositionBlips.
     */
    public void setPositionBlips(List<PositionBlip> positionBlips) {
        this.positionBlips = positionBlips;
    }

    public String getPublisherID() {
        return publisherID;
    }

    public void setPublisherID(String publisherID) {
        this.publisherID = publisherID;
    }

    public String getPublisherImgUrl() {
        return publisherImgUrl;
    }

    public void setPublisherImgUrl(String publisherImgUrl) {
        this.publisherImgUrl = publisherImgUrl;
    }

    public String getPublisherDuty() {
        return publisherDuty;
    }

    public void setPublisherDuty(String publisherDuty) {
        this.publisherDuty = publisherDuty;
    }

    public String getPublisherUserName() {
        return publisherUserName;
    }

    public void setPublisherUserName(String publisherUserName) {
        this.publisherUserName = publisherUserName;
    }

    public String getPublisherOwnedCompanyID() {
        return publisherOwnedCompanyID;
    }

    public void setPublisherOwnedCompanyID(String publisherOwnedCompanyID) {
        this.publisherOwnedCompanyID = publisherOwnedCompanyID;
    }

    public String getPublisherOwnedCompanyName() {
        return publisherOwnedCompanyName;
    }

    public void setPublisherOwnedCompanyName(String publisherOwnedCompanyName) {
        this.publisherOwnedCompanyName = publisherOwnedCompanyName;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public String getPositionOwnedCompanyID() {
        return positionOwnedCompanyID;
    }

    public void setPositionOwnedCompanyID(String positionOwnedCompanyID) {
        this.positionOwnedCompanyID = positionOwnedCompanyID;
    }

    public String getPositionOwnedCompanyName() {
        return positionOwnedCompanyName;
    }

    public void setPositionOwnedCompanyName(String positionOwnedCompanyName) {
        this.positionOwnedCompanyName = positionOwnedCompanyName;
    }

    public String getPositionDescription() {
        return positionDescription;
    }

    public void setPositionDescription(String positionDescription) {
        this.positionDescription = positionDescription;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getLookedCount() {
        return lookedCount;
    }

    public void setLookedCount(int lookedCount) {
        this.lookedCount = lookedCount;
    }

    public String getPositionSalary() {
        return positionSalary;
    }

    public void setPositionSalary(String positionSalary) {
        this.positionSalary = positionSalary;
    }

    public int getPositionSalaryLevel() {
        return positionSalaryLevel;
    }

    public void setPositionSalaryLevel(int positionSalaryLevel) {
        this.positionSalaryLevel = positionSalaryLevel;
    }

    public String getPositionOwnedCompanyLogoURL() {
        return positionOwnedCompanyLogoURL;
    }

    public void setPositionOwnedCompanyLogoURL(String positionOwnedCompanyLogoURL) {
        this.positionOwnedCompanyLogoURL = positionOwnedCompanyLogoURL;
    }
}
