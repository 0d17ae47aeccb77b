/*
 * Plain holder of one location fix, filled through setters. The address parts start as empty
 * strings, so their getters return null only if a setter stored null. Coordinates start at 0.0.
 * time and locationType have setters but no getters here.
 */
package com.garvolix.libs.location.base;

/**
 * One location fix: coordinates plus the address parts found for them.
 */
public class LocationModel {

    /**
     * Kept as the text given; nothing here parses it.
     */
    private String time;
    /**
     * 0.0 until set. That is also a real coordinate, so an unset fix can't be told apart by its
     * value.
     */
    private double latitude;
    private double longitude;
    /**
     * Starts empty rather than null, like the other address parts below.
     */
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String poiName = "";
    private String buildId = "";
    /**
     * Null until setLocationType runs.
     */
    private ILocationClient.LocationType locationType;

    public void setTime(String time) { this.time = time; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public String getBuildId() { return buildId; }
    public void setBuildId(String buildId) { this.buildId = buildId; }
    public void setLocationType(ILocationClient.LocationType locationType) { this.locationType = locationType; }
}
