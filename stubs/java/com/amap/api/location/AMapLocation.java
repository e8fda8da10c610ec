// Stand-in for the AMap location SDK's fix: latitude, longitude and accuracy of the device's last known
// location, or a non-zero error code with its message. No address lookup is made, so the address texts are empty.
package com.amap.api.location;

public class AMapLocation {
    /** Stand-in's own codes. */
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    public static final int ERROR_CODE_NO_LOCATION = 13;
    /** Stand-in's own location types: the provider the fix came from. */
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 2;

    private final int errorCode;
    private final String errorInfo;
    private final int locationType;
    private final double latitude;
    private final double longitude;
    private final float accuracy;

    AMapLocation(int locationType, double latitude, double longitude, float accuracy) {
        this.errorCode = LOCATION_SUCCESS;
        this.errorInfo = "success";
        this.locationType = locationType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationType = 0;
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.accuracy = 0f;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
