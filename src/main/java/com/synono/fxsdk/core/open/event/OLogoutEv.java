/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.synono.fxsdk.core.open.event;

public class OLogoutEv {
}
