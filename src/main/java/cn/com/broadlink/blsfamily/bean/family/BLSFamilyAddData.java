package cn.com.broadlink.blsfamily.bean.family;

/**
 * The id of a newly added family.
 */
public class BLSFamilyAddData {
    /**
     * Pass this id to Family.update and the other calls on this family.
     */
    private String familyid;

    public BLSFamilyAddData() {
    }

    public String getFamilyid() {
        return this.familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }
}
