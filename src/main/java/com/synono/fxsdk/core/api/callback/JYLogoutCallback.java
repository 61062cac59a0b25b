/*
 * Listener told, with no arguments, that a logout has happened.
 */
package com.synono.fxsdk.core.api.callback;

public interface JYLogoutCallback {
    void onLogout();
}
