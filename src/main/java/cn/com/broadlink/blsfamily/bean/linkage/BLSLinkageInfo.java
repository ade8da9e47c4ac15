/*
 * Holds one linkage rule: an id, a display name and the rule body as one opaque string, so this
 * bean carries the content without reading it.
 */
package cn.com.broadlink.blsfamily.bean.linkage;

/**
 * A linkage rule; extend holds the rule's own content.
 */
public class BLSLinkageInfo {
    private String ruleid;
    private String rulename;
    /**
     * Stored as given and never parsed here.
     */
    private String extend;

    public BLSLinkageInfo() {
    }

    public String getRuleid() {
        return this.ruleid;
    }

    public void setRuleid(String ruleid) {
        this.ruleid = ruleid;
    }

    public String getRulename() {
        return this.rulename;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }

    public String getExtend() {
        return this.extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
