/*
 * Objects that carry one attached Payload, set and read by callers.
 */
package com.synono.pack;

/**
 * 可携带附加数据的对象
 */
public interface Taggable {

    Payload getPayload();

    void setPayload(Payload payload);
}
