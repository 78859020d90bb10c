/*
 * One switch that shows the progress indicator when passed true and hides it when passed false.
 */
package com.fm.core.interfaces;

public interface IFindTracksProgress {

	void showOrHideProgressIndicator(boolean value);
}
