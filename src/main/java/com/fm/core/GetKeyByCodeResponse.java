/*
 * Response for a key-by-code request whose data.item carries filial_key. The constructor sets
 * success to 1 and creates empty params and data, but item stays null until filled.
 */
package com.fm.core;

public class GetKeyByCodeResponse extends BaseResponse {

	public ParamsObject params;
	public DataObject data;

	public GetKeyByCodeResponse() {
		super();

		this.success = 1;
		this.params = new ParamsObject();
		this.data = new DataObject();
	}

	public static class ParamsObject {
		public String code;
	}

	public static class DataObject {
		public String data;
		public ItemObject item;
	}

	public static class ItemObject {
		public String filial_key;
	}

	/**
	 * Returns an empty string when data, item or filial_key is null.
	 */
	public String getFilialKey(){
	    String key = "";

	    if(this.data!=null && this.data.item!=null && this.data.item.filial_key!=null) {
	        key = this.data.item.filial_key;
        }

        return key;
    }

}
