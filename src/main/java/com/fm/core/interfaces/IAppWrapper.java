/*
 * Gives callers one shared Jackson ObjectMapper and the main view presenter.
 */
package com.fm.core.interfaces;

import com.fasterxml.jackson.databind.ObjectMapper;

public interface IAppWrapper {

	ObjectMapper getJacksonMapper();

	IMainViewPresenter getIMainViewPresenter();

}
