/*
 * Tests rooms and membership through BLSFamily.Room and BLSFamily.Member, building request beans
 * with small helpers and switching users with login() to act as different members. Room changes go
 * into one batched manage call whose items each carry an action, a room id and a name. The member
 * tests chain calls across users: one user creates a family, others join it through its QR code,
 * and each check runs as whoever signed in last.
 */
package cn.com.broadlink.blsfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.com.broadlink.blsfamily.bean.BLSBaseDataResult;
import cn.com.broadlink.blsfamily.bean.member.BLSMemberDelParam;
import cn.com.broadlink.blsfamily.bean.member.BLSVerifyCodeInfo;
import cn.com.broadlink.blsfamily.bean.room.BLSRoomInfo;
import cn.com.broadlink.blsfamily.bean.room.BLSRoomListData;
import cn.com.broadlink.blsfamily.bean.room.BLSRoomManageData;
import cn.com.broadlink.blsfamily.constant.BLSFamilyConstants;

public class RoomMemberTest extends CloudTestBase {

    /**
     * Builds one manage item. For an add the room id is null and the new id comes back in the
     * result; for a delete the name is null.
     */
    private static BLSRoomInfo room(String action, String roomId, String name) {
        BLSRoomInfo room = new BLSRoomInfo();
        room.setAction(action);
        room.setRoomId(roomId);
        room.setName(name);
        return room;
    }

    /**
     * The member ids of a family as seen by the currently signed-in user.
     */
    private static List<String> members(String familyId) {
        return BLSFamily.Member.getList(familyId).getData().getMembers();
    }

    /**
     * Signs in as the user and joins by the code. The asserted family id confirms the code led to
     * the expected family, and that user stays signed in afterwards.
     */
    private static void join(String user, String familyId, String code) {
        login(user);
        assertEquals(familyId, BLSFamily.Family.joinByQrCode(code).getData().getFamilyid());
    }

    @Test
    public void roomsAreAddedRenamedAndRemoved() {
        String home = addFamily("Home");
        // Two adds in one call return both rooms, each with its own new id.
        BLSBaseDataResult<BLSRoomManageData> added = BLSFamily.Room.manage(home, Arrays.asList(
                room(BLSFamilyConstants.ActionType.add, null, "Kitchen"), room(BLSFamilyConstants.ActionType.add, null, "Bedroom")));
        List<BLSRoomInfo> rooms = added.getData().getRooms();
        assertEquals(2, rooms.size());
        assertNotNull(rooms.get(0).getRoomId());
        assertNotNull(rooms.get(1).getRoomId());
        assertNotEquals(rooms.get(0).getRoomId(), rooms.get(1).getRoomId());

        // A modify and a delete can share one call; afterwards only the renamed first room is
        // left, under its original id.
        assertEquals(0, BLSFamily.Room.manage(home, Arrays.asList(
                room(BLSFamilyConstants.ActionType.modify, rooms.get(0).getRoomId(), "Dining room"),
                room(BLSFamilyConstants.ActionType.delete, rooms.get(1).getRoomId(), null))).getStatus());
        BLSRoomListData list = BLSFamily.Room.getList(home).getData();
        assertEquals(1, list.getRooms().size());
        assertEquals(rooms.get(0).getRoomId(), list.getRooms().get(0).getRoomId());
        assertEquals("Dining room", list.getRooms().get(0).getName());
    }

    @Test
    public void membersJoinTakeOverQuitAndAreRemoved() {
        String home = addFamily("Home");
        String code = BLSFamily.Family.getQrCode(home).getData().getQrcode();
        join("b", home, code);
        join("c", home, code);
        // Members are listed in join order, with the creator first.
        assertEquals(List.of("a", "b", "c"), members(home));

        login("a");
        // a hands the master role to b before quitting; once a has quit, a's own family list is
        // empty.
        assertEquals(0, BLSFamily.Member.transferAdmin(home, "b").getStatus());
        assertEquals("b", BLSFamily.Family.getInfo(home).getData().getFamilyInfo().getMaster());
        assertEquals(0, BLSFamily.Member.quit(home).getStatus());
        assertEquals(List.of(), familyNames());

        // b is now master and removes c; after that, c's own list shows no families.
        login("b");
        assertEquals(List.of("b", "c"), members(home));
        BLSMemberDelParam remove = new BLSMemberDelParam();
        remove.getMembers().add("c");
        assertEquals(0, BLSFamily.Member.delete(home, remove).getStatus());
        assertEquals(List.of("b"), members(home));
        login("c");
        assertEquals(List.of(), familyNames());
    }

    @Test
    public void destroyRemovesOnlyTheFamiliesTheCallerIsMasterOf() {
        // a owns two families here and then joins one owned by b, so the destroy below has both
        // kinds to tell apart.
        addFamily("Mine");
        addFamily("Also mine");
        login("b");
        String theirs = addFamily("B's");
        join("a", theirs, BLSFamily.Family.getQrCode(theirs).getData().getQrcode());

        BLSVerifyCodeInfo verifyCode = new BLSVerifyCodeInfo();
        verifyCode.setCode("1234");
        // With a verify code set, the destroy removes both families a is master of but keeps b's
        // family, which a only joined.
        assertEquals(0, BLSFamily.Member.destroyAllFamily(verifyCode).getStatus());
        assertEquals(List.of("B's"), familyNames());
    }
}
