/*
 * Holds the IM login flag; the shared instance comes from InstanceHolder. logout calls the SDK
 * only while loggedIn is true, then clears the flag at once.
 */
package com.garravik.core.login;

import com.yuntongxun.ecsdk.ECDevice;

public class ImLoginController {
    boolean loggedIn = false;


    ImLoginController() {
    }


    public static ImLoginController getInstance() {
        return InstanceHolder.instance;
    }

    public void logout() {
        if (loggedIn) {
            ECDevice.logout(new ImLogoutListener(this));
            loggedIn = false;
        }
    }

}
