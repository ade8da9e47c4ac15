/*
 * Holds a family's linkage rules in a reply; the list is null until set and is stored by
 * reference.
 */
package cn.com.broadlink.blsfamily.bean.linkage;

import java.util.List;

/**
 * The linkage rules of a family.
 */
public class BLSLinkageListData {
    private List<BLSLinkageInfo> linkages;

    public BLSLinkageListData() {
    }

    public List<BLSLinkageInfo> getLinkages() {
        return this.linkages;
    }

    public void setLinkages(List<BLSLinkageInfo> linkages) {
        this.linkages = linkages;
    }
}
