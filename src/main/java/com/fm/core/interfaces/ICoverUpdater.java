/*
 * Three methods that each take a cover link together with its raw bytes; the two pane methods may
 * throw any Throwable, while the schedule-cache method declares no exception.
 */
package com.fm.core.interfaces;

public interface ICoverUpdater {

	public void updateCoverInLeftPane(String coverLink, byte[] coverBlob) throws Throwable;

	public void updateCoverInRightPane(String coverLink, byte[] coverBlob) throws Throwable;

	public void updateCoverInScheduleCaches(String coverLink, byte[] coverBlob);
}
