/*
 * Holds member user ids as plain strings; unlike BLSMemberDelParam, it starts with a null list and
 * not an empty one.
 */
package cn.com.broadlink.blsfamily.bean.member;

import java.util.List;

/**
 * The user ids of a family's members.
 */
public class BLSMemberListData {
    private List<String> members;

    public BLSMemberListData() {
    }

    public List<String> getMembers() {
        return this.members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
