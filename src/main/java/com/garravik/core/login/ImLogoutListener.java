/*
 * SDK logout callback tied to one controller. When logout completes, it clears that controller's
 * loggedIn flag, which logout has usually cleared already, and logs success.
 */
package com.garravik.core.login;

import com.garravik.core.util.Logger;
import com.yuntongxun.ecsdk.ECDevice.OnLogoutListener;

class ImLogoutListener implements OnLogoutListener {

    final ImLoginController controller;

    ImLogoutListener(ImLoginController controller) {
        this.controller = controller;
    }


    public void onLogout() {
        controller.loggedIn = false;
        Logger.debug("ImLoginCtrl", "logout im success!");
    }
}
