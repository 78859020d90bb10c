/*
 * A single boolean query about whether a cache update is in progress.
 */
package com.fm.core.interfaces;

public interface ICacheConverter {

	boolean getCacheUpdatingInProgress();
}
