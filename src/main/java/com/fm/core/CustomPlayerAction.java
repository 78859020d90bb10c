/*
 * Mutable, serializable value object that pairs a player action type with the source that issued
 * it, plus an optional untyped parameter.
 */
package com.fm.core;

import com.fm.core.enums.CustomPlayerActionSource;
import com.fm.core.enums.CustomPlayerActionType;

import java.io.Serializable;

public class CustomPlayerAction implements Serializable {
    private CustomPlayerActionType actionType;
    private CustomPlayerActionSource actionSource;
    /**
     * Stays null when the two-argument constructor is used. Readers get it back as Object and must
     * cast it themselves.
     */
    private Object param;

    public CustomPlayerAction(CustomPlayerActionType actionType, CustomPlayerActionSource actionSource){
        this.actionType=actionType;
        this.actionSource=actionSource;
    }

    /**
     * Unlike the two-argument form, this one also sets param. Passing null here gives the same
     * object as the shorter constructor.
     */
    public CustomPlayerAction(CustomPlayerActionType actionType, CustomPlayerActionSource actionSource, Object param){
        this.actionType=actionType;
        this.actionSource=actionSource;
        this.param=param;
    }

    public CustomPlayerActionType getActionType() {
        return actionType;
    }

    public void setActionType(CustomPlayerActionType actionType) {
        this.actionType = actionType;
    }

    public CustomPlayerActionSource getActionSource() {
        return actionSource;
    }

    public void setActionSource(CustomPlayerActionSource actionSource) {
        this.actionSource = actionSource;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
