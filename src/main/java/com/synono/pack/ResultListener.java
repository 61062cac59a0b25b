/*
 * Callback extending Payload whose single method receives a ProgressListener as the response.
 */
package com.synono.pack;

public interface ResultListener extends Payload {
    void onResult(ProgressListener response);
}
