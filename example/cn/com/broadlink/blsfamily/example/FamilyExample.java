/*
 * Runs the family SDK end to end against a locally started FamilyCloudServer. It points the SDK at
 * that server and signs in by calling the login listener directly. It then adds two families and
 * renames the first one by the id that add returned. Last, it prints every family with its name
 * and master.
 */
package cn.com.broadlink.blsfamily.example;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.blsfamily.BLSFamily;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyAddOrUpdateParams;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyInfo;
import familycloud.FamilyCloudServer;

/**
 * Signs in to the family cloud stand-in, adds two families, renames one and prints the list.
 */
public final class FamilyExample {

    public static void main(String[] args) throws Exception {
        FamilyCloudServer cloud = new FamilyCloudServer(0);
        try {
            BLSFamily.init("example-licence", cloud.getBaseUrl());
            BLLoginResult login = new BLLoginResult();
            login.setUserid("user1");
            login.setLoginsession("session1");
            // The family calls below come after this sign-in, so they run as user1 with session1.
            BLSFamily.getLoginListener().onLogin(login);

            // The new family's id is kept so that update renames this family and not Office.
            String home = BLSFamily.Family.add(params("Home")).getData().getFamilyid();
            BLSFamily.Family.add(params("Office"));
            BLSFamily.Family.update(home, params("Sweet home"));

            for (BLSFamilyInfo family : BLSFamily.Family.getList().getData().getFamilies()) {
                System.out.println(family.getFamilyid() + " " + family.getName() + " (master " + family.getMaster() + ")");
            }
        } finally {
            // Stopping in finally shuts the server down even when a call above throws, for example
            // on null data from a failed reply.
            cloud.stop();
        }
    }

    private static BLSFamilyAddOrUpdateParams params(String name) {
        BLSFamilyAddOrUpdateParams params = new BLSFamilyAddOrUpdateParams();
        params.setName(name);
        return params;
    }
}
