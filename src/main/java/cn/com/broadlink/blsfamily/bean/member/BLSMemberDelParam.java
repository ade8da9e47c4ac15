package cn.com.broadlink.blsfamily.bean.member;

import java.util.ArrayList;
import java.util.List;

/**
 * The user ids to remove from a family; starts as an empty list.
 */
public class BLSMemberDelParam {
    private List<String> members;

    public BLSMemberDelParam() {
        // Starts empty, not null, so callers can add to getMembers directly.
        this.members = new ArrayList<>();
    }

    public List<String> getMembers() {
        return this.members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
