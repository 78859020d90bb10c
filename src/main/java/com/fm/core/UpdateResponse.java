/*
 * Jackson-bound reply to an update check: an announce flag, a map of version entries keyed by
 * application type, and a time value.
 */
package com.fm.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

@SuppressWarnings("ALL")

public class UpdateResponse extends BaseResponse {
	private static final String TAG = UpdateResponse.class.getSimpleName();

	@JsonProperty("is_update_announce")
	public int updatedAdSchedule;

	@JsonProperty("app_version")
	public AppVersionObject appVersion;

	/**
	 * Carries no annotation, so Jackson binds it by its field name, "time".
	 */
	public long time;

	public static class VersionObject {
		public String url;

		public String version;

		@Override
		public String toString() {
			return String.format("version = %s, url = %s", this.version, this.url);
		}
	}

	public static class AppVersionObject extends HashMap<String, VersionObject> {
		
		/**
		 * A plain HashMap lookup, so an unknown application type gives null.
		 */
		public VersionObject getVersionObjectByIdent(String appType) {
			return this.get(appType);
		}
	}
}
