/*
 * A single no-argument action with no result and no checked exception.
 */
package com.synono.pack;

public interface Task {
    void execute();
}
