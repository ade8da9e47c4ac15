/*
 * Sets up each cloud test: before every test it starts a new FamilyCloudServer, calls init with
 * that server's address and a 5000 ms timeout, and signs in as "a". After every test it stops the
 * server. The helpers switch the signed-in user and add or list families through the SDK, so
 * subclasses share this setup.
 */
package cn.com.broadlink.blsfamily;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyAddOrUpdateParams;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyInfo;
import familycloud.FamilyCloudServer;

/**
 * Starts a fresh family cloud stand-in for each test, points the SDK at it and signs in as "a".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTestBase {

    protected FamilyCloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // A server made per test keeps one test's families and devices out of the next.
        cloud = new FamilyCloudServer(0);
        BLSFamily.init("lid", cloud.getBaseUrl(), 5000);
        login("a");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Switches the current user by passing a login result to the SDK's listener; the session is
     * "session-" plus the id, for example "session-b".
     */
    protected static void login(String userId) {
        BLLoginResult login = new BLLoginResult();
        login.setUserid(userId);
        login.setLoginsession("session-" + userId);
        BLSFamily.getLoginListener().onLogin(login);
    }

    protected static BLSFamilyAddOrUpdateParams named(String name) {
        BLSFamilyAddOrUpdateParams params = new BLSFamilyAddOrUpdateParams();
        params.setName(name);
        return params;
    }

    /**
     * Relies on add succeeding; a failed add gives null data and a NullPointerException here.
     */
    protected static String addFamily(String name) {
        return BLSFamily.Family.add(named(name)).getData().getFamilyid();
    }

    protected static List<String> familyNames() {
        List<String> names = new ArrayList<>();
        // Names come back in the order that getList returns the families.
        for (BLSFamilyInfo family : BLSFamily.Family.getList().getData().getFamilies()) {
            names.add(family.getName());
        }
        return names;
    }
}
