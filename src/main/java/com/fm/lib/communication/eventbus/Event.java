/*
 * A named HashMap of parameters. equals and hashCode come from HashMap, so the name plays no part
 * in them.
 */
package com.fm.lib.communication.eventbus;

import java.util.HashMap;

/**
 * An event-bus message: its name and the parameters put under their keys, which a listener reads
 * back with get.
 */
public class Event extends HashMap<String, Object> {

    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
