/*
 * Database error type whose four constructors (empty, message, message with cause, cause) each
 * forward to the matching BaseException constructor.
 */
package com.synono.pack;

public class DbException extends BaseException {
    private static final long serialVersionUID = 1L;

    public DbException() {
        super();
    }

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
