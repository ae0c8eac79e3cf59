/*
 * Carries a driver's registration data. Personal and car details are strings, carRegistDate and
 * firstDraw are long values, and four image Files hold the licence and permit, front and back.
 * Only getters are declared; nothing in the class sets the fields.
 */
package com.lanvilix.zhenlian.driver.bean;

import java.io.File;

public class DriverRegisterInfo {
    private String carOwner;
    /**
     * Dates are kept as raw long values; nothing here converts or checks them.
     */
    private long carRegistDate;
    private String carStyle;
    private String city;
    private String cityCode;
    private long firstDraw;
    private String idCard;
    private String name;
    /**
     * These are Files, not paths or urls, and front and back images are held separately for each
     * document.
     */
    private File picOfDriverLicence;
    private File picOfDriverLicenceBack;
    private File picOfDriverPermit;
    private File picOfDriverPermitBack;
    private String plateNumber;
    private String uid;

    public String getCarOwner() {
        return carOwner;
    }

    public long getCarRegistDate() {
        return carRegistDate;
    }

    public String getCarStyle() {
        return carStyle;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getFirstDraw() {
        return firstDraw;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public File getPicOfDriverLicence() {
        return picOfDriverLicence;
    }

    public File getPicOfDriverLicenceBack() {
        return picOfDriverLicenceBack;
    }

    public File getPicOfDriverPermit() {
        return picOfDriverPermit;
    }

    public File getPicOfDriverPermitBack() {
        return picOfDriverPermitBack;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getUid() {
        return uid;
    }
}
