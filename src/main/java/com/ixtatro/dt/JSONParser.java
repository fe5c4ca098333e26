/*
 * Sends the parameters with Apache HttpClient, using a fresh client per call, and parses the whole
 * UTF-8 body as one JSON object. Any failure propagates to the caller.
 */
package com.ixtatro.dt;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 以表单（POST）或查询串（GET）发送参数，返回服务器的 JSON 对象
 */
public class JSONParser {

	public static JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) throws Exception {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse response;
		// Only the exact string "POST" posts; any other method, lowercase "post" included, is sent
		// as a GET.
		if (method.equals("POST")) {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			response = httpClient.execute(httpPost);
		} else {
			// With an empty list the URL still ends in a bare "?".
			response = httpClient.execute(new HttpGet(url + "?"
					+ URLEncodedUtils.format(params, "UTF-8")));
		}
		return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}
}
