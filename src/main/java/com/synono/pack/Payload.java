/*
 * Describes a body that can be written to a stream, with a length and a settable content type.
 */
package com.synono.pack;

import java.io.IOException;
import java.io.OutputStream;

public interface Payload {

    long getContentLength();

    String getContentType();

    void setContentType(String type);

    void writeTo(OutputStream out) throws IOException;
}
