package cn.com.broadlink.blsfamily.bean.family;

/**
 * Where a family's uploaded icon is kept.
 */
public class BLSFamilyIconData {
    private String iconpath;

    public BLSFamilyIconData() {
    }

    public String getIconpath() {
        return this.iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }
}
