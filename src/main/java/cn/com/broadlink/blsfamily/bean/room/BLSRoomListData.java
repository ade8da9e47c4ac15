/*
 * Carries a family's rooms in a list reply; the list reference is stored as given.
 */
package cn.com.broadlink.blsfamily.bean.room;

import java.util.List;

/**
 * The rooms of a family.
 */
public class BLSRoomListData {
    private List<BLSRoomInfo> rooms;

    public BLSRoomListData() {
    }

    public List<BLSRoomInfo> getRooms() {
        return this.rooms;
    }

    public void setRooms(List<BLSRoomInfo> rooms) {
        this.rooms = rooms;
    }
}
