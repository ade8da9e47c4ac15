package cn.com.broadlink.blsfamily.bean.family;

/**
 * The attributes sent when a family is added or updated.
 */
public class BLSFamilyAddOrUpdateParams {
    /**
     * Family.update with a new name renames, as "Home" becomes "Sweet home".
     */
    private String name;

    public BLSFamilyAddOrUpdateParams() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
