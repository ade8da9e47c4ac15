/*
 * Wraps one BLSFamilyInfo as the data of a single-family reply; familyInfo stays null until set.
 */
package cn.com.broadlink.blsfamily.bean.family;

/**
 * One family's details.
 */
public class BLSFamilyInfoData {
    private BLSFamilyInfo familyInfo;

    public BLSFamilyInfoData() {
    }

    public BLSFamilyInfo getFamilyInfo() {
        return this.familyInfo;
    }

    public void setFamilyInfo(BLSFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }
}
