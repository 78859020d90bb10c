/*
 * Generic callback whose run method accepts any number of T arguments as varargs.
 */
package com.fm.core.interfaces;

public interface RunnableWithParams<T> {

    void run(T... params);
}
