/*
 * Makes deep copies by writing an object graph into an in-memory Java serialization stream and
 * reading it back, so every object in the graph must be Serializable or writeObject throws. The
 * list variant always returns an ArrayList, whatever list type came in. The safe variant turns any
 * failure into a logged error and an empty list.
 */
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Deep copies through Java serialization. The callers' boolean argument is always false and
 * changes nothing here.
 */
public class SerializationUtils {

    private static final String TAG = SerializationUtils.class.getName();

    private static final SerializationUtils INSTANCE = new SerializationUtils();

    public static SerializationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A deep copy of src; null gives null.
     */
    public Object clone(Object src, boolean unused) throws Exception {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The output stream is closed before its bytes are taken, so everything it buffered is
        // already in the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(src);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }

    /**
     * A new list of deep copies of the items; null gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> cloneCollection(List<T> src, boolean unused) throws Exception {
        if (src == null) {
            return null;
        }
        // Copying into an ArrayList gives a Serializable container even when src itself is not,
        // for example a subList view.
        return (List<T>) clone(new ArrayList<>(src), unused);
    }

    /**
     * The same as cloneCollection, but a null source or an error (logged) gives an empty list.
     */
    public <T> List<T> cloneCollectionAsSafe(IAppLogger appLogger, List<T> src, boolean unused) {
        List<T> result = null;
        try {
            result = cloneCollection(src, unused);
        } catch (Throwable ex) {
            appLogger.logError(TAG, "cloneCollectionAsSafe", ex);
        }
        // A null source makes cloneCollection return null without throwing, and this line turns
        // that into an empty list as well.
        return result != null ? result : new ArrayList<T>();
    }
}
