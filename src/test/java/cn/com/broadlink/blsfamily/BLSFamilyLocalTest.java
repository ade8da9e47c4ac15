/*
 * Checks behaviour that needs no working cloud: how init builds the server address and handles the
 * timeout, what comes back when nothing answers, and which bad arguments are refused. Each test
 * calls init itself, because the SDK settings are static and shared between tests.
 */
package cn.com.broadlink.blsfamily;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.broadlink.base.BLBaseResult;

/**
 * What the SDK decides on its own, before or without an answer from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class BLSFamilyLocalTest {

    @Test
    public void initBuildsTheServerAndKeepsOrChangesTheTimeout() {
        BLSFamily.init("lid1", "");
        assertEquals("https://lid1appservice.ibroadlink.com", BLSFamily.getServerHost());
        assertEquals("lid1", BLSFamily.getLicenseId());

        BLSFamily.setHttpTimeout(2500);
        assertEquals(2500, BLSFamily.getHttpTimeout());
        // A timeout of 0 leaves the earlier 2500 in place, while 7000 below replaces it.
        BLSFamily.init("lid2", "http://127.0.0.1:1", 0);
        assertEquals(2500, BLSFamily.getHttpTimeout());
        assertEquals("http://127.0.0.1:1", BLSFamily.getServerHost());
        BLSFamily.init("lid2", "http://127.0.0.1:1", 7000);
        assertEquals(7000, BLSFamily.getHttpTimeout());
    }

    @Test
    public void noCloudGivesCloudReturnNullOrParseFail() throws Exception {
        int closedPort;
        // The port is found free and then closed, so requests to it should be refused at once
        // instead of waiting out the 2000 ms timeout.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        BLSFamily.init("lid", "http://127.0.0.1:" + closedPort, 2000);

        // Family calls report the missing reply in error, as -3001 with "cloud return null".
        BLBaseResult list = BLSFamily.Family.getList();
        assertEquals(-3001, list.getError());
        assertEquals("cloud return null", list.getMsg());

        // Group calls report the same -3001 in status instead, with a parse-failure message.
        BLBaseResult group = BLSFamily.Group.queryGroupDev("e1");
        assertEquals(-3001, group.getStatus());
        assertEquals("Parse result fail.", group.getMsg());
    }

    @Test
    public void badParametersAreRefusedBeforeAnyRequest() {
        // These calls must fail on their arguments before they try to connect to port 1.
        BLSFamily.init("lid", "http://127.0.0.1:1", 2000);

        assertEquals(-3002, BLSFamily.Scene.add("f1", null).getError());
        assertEquals(-3002, BLSFamily.Linkage.delete("f1", "").getError());
        // The group call reports -3002 through status and not through error.
        assertEquals(-3002, BLSFamily.Group.applyVirtualDid(0, "", null).getStatus());
        // An empty family id is refused even with an existing file, and a missing file is refused
        // even with an id.
        assertEquals(-3002, BLSFamily.Family.updateIcon("", new File("pom.xml")).getError());
        assertEquals(-3002, BLSFamily.Family.updateIcon("f1", new File("no-such-icon.png")).getError());
    }
}
