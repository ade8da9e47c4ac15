/*
 * Holds one family's fields as strings, filled from the cloud's replies; it appears both in the
 * family list and in single-family details.
 */
package cn.com.broadlink.blsfamily.bean.family;

/**
 * A family as the cloud describes it; master is the user id of its admin.
 */
public class BLSFamilyInfo {
    /**
     * The id that Family.add returns; Family.update and the other family calls take it to pick
     * this family.
     */
    private String familyid;
    private String name;
    private String iconpath;
    /**
     * The example prints this next to the name.
     */
    private String master;

    public BLSFamilyInfo() {
    }

    public String getFamilyid() {
        return this.familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconpath() {
        return this.iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public String getMaster() {
        return this.master;
    }

    public void setMaster(String master) {
        this.master = master;
    }
}
