/*
 * Checks the family calls of BLSFamily.Family end to end. A test adds one or more families, then
 * reads them back through the list, info, update, delete, icon upload and QR-code invitation
 * calls, asserting each result's status, message and data. Status 0 is treated as success, and a
 * non-zero status with a message and null data as a refusal. Some tests switch the signed-in user
 * partway through, so order matters: every call after a switch runs as the new user.
 */
package cn.com.broadlink.blsfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import cn.com.broadlink.blsfamily.bean.BLSBaseDataResult;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyIconData;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyInfo;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyInfoData;

public class FamilyTest extends CloudTestBase {

    @Test
    public void callsAreMadeAsTheSignedInUser() {
        addFamily("A's home");
        assertEquals(List.of("A's home"), familyNames());

        // After signing in as b, the same list call returns nothing, so the calls carry whoever is
        // signed in at the time, not the user who made the family.
        BLSFamily.localLogin("b", "session-b");
        assertEquals(List.of(), familyNames());
    }

    @Test
    public void familiesAreAddedListedRenamedAndDeleted() {
        String home = addFamily("Home");
        String office = addFamily("Office");
        // Families come back in the order they were added, and the index-based checks below rely
        // on that.
        assertEquals(List.of("Home", "Office"), familyNames());

        BLSBaseDataResult<BLSFamilyInfoData> info = BLSFamily.Family.getInfo(home);
        assertEquals(0, info.getStatus());
        assertEquals(home, info.getData().getFamilyInfo().getFamilyid());
        assertEquals("Home", info.getData().getFamilyInfo().getName());
        // The master is the user who added the family, here a.
        assertEquals("a", info.getData().getFamilyInfo().getMaster());

        // Renaming keeps the family in its place: it is still listed first, only under the new
        // name.
        assertEquals(0, BLSFamily.Family.update(home, named("Sweet home")).getStatus());
        assertEquals(List.of("Sweet home", "Office"), familyNames());
        // The remaining family is matched by id rather than by name, so a stale name can't make
        // this pass.
        assertEquals(0, BLSFamily.Family.delete(home).getStatus());
        List<BLSFamilyInfo> left = BLSFamily.Family.getList().getData().getFamilies();
        assertEquals(1, left.size());
        assertEquals(office, left.get(0).getFamilyid());
    }

    @Test
    public void aRefusalComesBackAsTheCloudSentIt() {
        // An unknown id is refused with a non-zero status, the cloud's message passed through
        // unchanged, and no data object.
        BLSBaseDataResult<BLSFamilyInfoData> info = BLSFamily.Family.getInfo("no-such-family");
        assertNotEquals(0, info.getStatus());
        assertEquals("no such family", info.getMsg());
        assertNull(info.getData());
    }

    @Test
    public void iconUploadGivesThePathThatTheFamilyShows() throws Exception {
        String home = addFamily("Home");
        // Three bytes are enough, since only the file name is checked, as the tail of the returned
        // icon path.
        File icon = File.createTempFile("icon", ".png");
        icon.deleteOnExit();
        Files.write(icon.toPath(), new byte[] {1, 2, 3});

        BLSBaseDataResult<BLSFamilyIconData> upload = BLSFamily.Family.updateIcon(home, icon);
        assertEquals(0, upload.getStatus());
        assertTrue(upload.getData().getIconpath().endsWith(icon.getName()));
        // The path the upload returns must match the one the family info reports afterwards.
        assertEquals(upload.getData().getIconpath(), BLSFamily.Family.getInfo(home).getData().getFamilyInfo().getIconpath());
    }

    @Test
    public void anotherUserJoinsByQrCode() {
        String home = addFamily("Home");
        // The owner fetches the code, then b uses it both to preview the family's name and to
        // join, after which the family shows in b's own list.
        String code = BLSFamily.Family.getQrCode(home).getData().getQrcode();
        assertNotNull(code);

        login("b");
        assertEquals("Home", BLSFamily.Family.getInfoByQrCode(code).getData().getName());
        assertEquals(home, BLSFamily.Family.joinByQrCode(code).getData().getFamilyid());
        assertEquals(List.of("Home"), familyNames());
    }
}
