/*
 * Runs a GET whose query carries the first execute argument as JSON and returns the parsed reply
 * object.
 */
package com.ixtatro.net;

import org.json.JSONObject;

/**
 * 获取数据类
 */
public class GetDemoRequest extends AbsRequest {

	public GetDemoRequest(String url,RequestServerListener requestServerListener) {
		super(url,requestServerListener);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		JSONObject returnJson = null;
		try {
			JSONObject params = (JSONObject) arg0[0];
			returnJson = myHttpRequest.requestForJson(params);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing or non-JSONObject argument, yields null for the
			// listener.
			return null;
		}
		return returnJson;
	}
}
