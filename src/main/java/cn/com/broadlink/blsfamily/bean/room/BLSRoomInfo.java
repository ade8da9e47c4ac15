/*
 * Holds one room, both when rooms are listed and when Room.manage is asked to change them. For
 * Room.manage, action names the change.
 */
package cn.com.broadlink.blsfamily.bean.room;

/**
 * A room; action (BLSFamilyConstants.ActionType) says what Room.manage does with it.
 */
public class BLSRoomInfo {
    /**
     * Rooms created through Room.manage get their id back in the manage reply.
     */
    private String roomId;
    private String name;
    /**
     * A plain string; nothing here checks it against the action constants.
     */
    private String action;

    public BLSRoomInfo() {
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
