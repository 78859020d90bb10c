/*
 * Holds one value of any type, null allowed, replaceable at any time; it has no synchronization of
 * its own.
 */
package com.fm.libcore4all.core;

/**
 * A mutable holder of one value; also used as a lock.
 */
public class Model<T> {

    private T object;

    public Model(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
