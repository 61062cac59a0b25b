/*
 * Wraps an int level, with factories for the two named levels, 3 for high and 2 for low; the
 * public constructor also accepts any other int.
 */
package com.synono.pack;

public class StatusCode {
    public static final int LEVEL_HIGH = 3;
    public static final int LEVEL_LOW = 2;
    public int level;

    public int getLevel() {
        return level;
    }

    public StatusCode(int level) {
        this.level = level;
    }

    public static StatusCode highLevel() {
        return new StatusCode(LEVEL_HIGH);
    }

    public static StatusCode lowLevel() {
        return new StatusCode(LEVEL_LOW);
    }
}
