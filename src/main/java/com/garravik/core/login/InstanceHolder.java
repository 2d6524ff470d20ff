/*
 * Holds the shared ImLoginController, which is created when this holder class is first
 * initialized.
 */
package com.garravik.core.login;

class InstanceHolder {
    static ImLoginController instance = new ImLoginController();
}
