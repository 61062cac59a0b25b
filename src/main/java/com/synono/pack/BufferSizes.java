/*
 * Defines integer byte multipliers for size values, each step 1024 times the previous one.
 */
package com.synono.pack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BufferSizes {

    /**
     * Defines units to be used for size values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitType{}
    public static final int byteUnit = 1;
    public static final int kilobyteUnit = 1024;
    public static final int megabyteUnit = 1048576;
    /**
     * Equals 2^30; one more 1024 step would exceed the int range.
     */
    public static final int gigabyteUnit = 1073741824;

}
