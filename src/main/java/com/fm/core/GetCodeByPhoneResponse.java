/*
 * Response for a code-by-phone request; the constructor sets success to 1 and creates an empty
 * params that holds the phone.
 */
package com.fm.core;

public class GetCodeByPhoneResponse extends BaseResponse {

	public ParamsObject params;

	public GetCodeByPhoneResponse() {
		super();
		this.success = 1;
		this.params = new ParamsObject();
	}

	public static class ParamsObject {

		public String phone;

	}

}
