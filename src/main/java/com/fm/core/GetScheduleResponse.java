/*
 * Schedule response whose data.item holds json_schedule, which maps keys to lists of
 * ScheduleCommand.Block, and json_settings, which maps keys to maps of ViewSettingsItem. The
 * constructor sets success to 1 and builds empty data and params, so data.item and both maps exist
 * from the start.
 */
package com.fm.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetScheduleResponse extends BaseResponse {
	
	public DataObject data;
	public ParamsObject params;
	
	public GetScheduleResponse() {
		super();
		this.success = 1;
		data = new DataObject();
	    params = new ParamsObject();
	}
	
	public static class DataObject {
		public ItemsObject item = new ItemsObject();
	}
	
	public static class ParamsObject {}
	
	public static class ItemsObject {
		public HashMap<String, ArrayList<ScheduleCommand.Block>> json_schedule = new HashMap<String, ArrayList<ScheduleCommand.Block>>();
		public HashMap<String, HashMap<String, ViewSettingsItem>> json_settings = new HashMap<String, HashMap<String, ViewSettingsItem>>();

		/**
		 * Scans the entries for the "view_settings" key and returns its map, or null if it is
		 * absent; a null key in json_settings would throw here.
		 */
		public HashMap<String, ViewSettingsItem> getViewSettings(){
			for (Map.Entry<String, HashMap<String, ViewSettingsItem>> entry : this.json_settings.entrySet()) {
				if(entry.getKey().equals(VIEW_SETTINGS_KEY)) {
					return entry.getValue();
				}
			}

			return null;
		}
	}

	private static final String VIEW_SETTINGS_KEY = "view_settings";
	
	public static class ViewSettingsItem {
		
		public ArrayList<String> ranges = new ArrayList<String>();

		public ArrayList<String> getRanges() {
			return ranges;
		}

		public ViewSettingsItem() {
			
		}
		
		public ViewSettingsItem(ArrayList<String> ranges) {
			this.ranges = ranges;
		}
	}
	
}
