package cn.com.broadlink.base;

/**
 * Told by the account module each time a user signs in.
 */
public interface BLAccountLoginListener {

    /**
     * Runs once for every sign-in, including a switch to another user.
     */
    void onLogin(BLLoginResult loginResult);
}
