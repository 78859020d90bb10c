/*
 * Exposes a single long stage index.
 */
package com.fm.core.interfaces;

public interface IOrderLogStage {

    long getStageIndex();
}
