package com.synono.pack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Commonly used time unit constants
 * Provides standard time conversion values for time-based calculations
 */
public final class TimeUnits {

    /**
     * Milliseconds in one millisecond
     */
    public static final int MILLIS = 1;

    /**
     * Milliseconds in one second
     */
    public static final int SECOND_MILLIS = 1000;

    /**
     * Milliseconds in one minute (60 seconds)
     */
    public static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;

    /**
     * Milliseconds in one hour (60 minutes)
     */
    public static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;

    /**
     * Milliseconds in one day (24 hours)
     */
    public static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Annotation for time unit type definitions
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeUnitDef {}
}
