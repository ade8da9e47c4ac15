package cn.com.broadlink.blsfamily.bean.room;

import java.util.List;

/**
 * The family's rooms after Room.manage, new rooms with their roomId.
 */
public class BLSRoomManageData {
    /**
     * Read the roomIds of new rooms from here, not from the rooms that were sent.
     */
    private List<BLSRoomInfo> rooms;

    public BLSRoomManageData() {
    }

    public List<BLSRoomInfo> getRooms() {
        return this.rooms;
    }

    public void setRooms(List<BLSRoomInfo> rooms) {
        this.rooms = rooms;
    }
}
