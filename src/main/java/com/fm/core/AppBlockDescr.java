/*
 * Describes whether the app is blocked and by which BlockingType. By default it is unblocked with
 * no type. Nothing links the two fields: a blocked flag may come with a null type, and a type may
 * be set while unblocked.
 */
package com.fm.core;

import com.fm.core.enums.BlockingType;

import java.io.Serializable;

/**
 * Поля в этом классе говорят о том, как и на каком уровне заблокировано приложение
 *
 */
public class AppBlockDescr implements Serializable {
    private boolean blocked = false;
    private BlockingType blockingType = null;

    public AppBlockDescr() {
    }

    public AppBlockDescr(boolean blocked, BlockingType blockingType) {
        this.blocked = blocked;
        this.blockingType = blockingType;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public BlockingType getBlockingType() {
        return blockingType;
    }

    public void setBlockingType(BlockingType blockingType) {
        this.blockingType = blockingType;
    }
}
