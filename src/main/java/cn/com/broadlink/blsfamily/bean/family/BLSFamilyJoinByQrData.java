package cn.com.broadlink.blsfamily.bean.family;

/**
 * The id of the family joined by QR code.
 */
public class BLSFamilyJoinByQrData {
    /**
     * Id of the family joined, not of the user who joined.
     */
    private String familyid;

    public BLSFamilyJoinByQrData() {
    }

    public String getFamilyid() {
        return this.familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }
}
