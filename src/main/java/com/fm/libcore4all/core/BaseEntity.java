/*
 * A base class giving subclasses a long id with equality and hash built on it.
 */
package com.fm.libcore4all.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * A stored row with its id; equality and hash use the id.
 */
public abstract class BaseEntity implements Serializable {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so two different subclasses with the same id are never
        // equal. Unsaved rows share id 0 and so equal each other within one class.
        if (o == null || getClass() != o.getClass()) return false;
        BaseEntity that = (BaseEntity) o;
        return getId() == that.getId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }
}
