/*
 * Carries the families of a getList reply; the example and the test helpers iterate it directly,
 * with no null check.
 */
package cn.com.broadlink.blsfamily.bean.family;

import java.util.List;

/**
 * The families of the signed-in user.
 */
public class BLSFamilyListData {
    private List<BLSFamilyInfo> families;

    public BLSFamilyListData() {
    }

    public List<BLSFamilyInfo> getFamilies() {
        return this.families;
    }

    public void setFamilies(List<BLSFamilyInfo> families) {
        this.families = families;
    }
}
