/*
 * BaseException carrying only a message, passed straight to its superclass.
 */
package com.synono.pack;

public class DbMessageException extends BaseException {
    private static final long serialVersionUID = 1L;

    public DbMessageException(String dbMessage) {
        super(dbMessage);
    }
}
