/*
 * Wraps one Apache HttpClient around a fixed base URL with a reusable GET and POST request. Each
 * JSON-taking call packs the object into a single form field or query parameter named json and
 * sends it. The requestForJson and requestForJsonArray methods then read the reply body as UTF-8
 * and parse it. The request objects are kept and changed between calls, so the last URI or body
 * set stays in place for the next no-argument call.
 */
package com.ixtatro.net;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可以设置超时时间
 * 
 * 使用Apache HttpClient发送http请求，为GET or POST 提供了方便.为发送不同类型的http请求作了一定的封装。
 */
public class HttpRequest {
	private String url;
	private HttpPost httpPost;
	private HttpGet httpGet;
	private DefaultHttpClient httpClient;
	// 默认的超时时间是60秒，超时时间以秒为单位
	public int timeout = 60;

	/**
	 * 构造函数里初始化DefaultHttpClient对象
	 */
	public HttpRequest() {
		if (httpClient == null) {
			initHttpClient();
		}
	}

	/**
	 * 初始化 httpGet or httpPost
	 * 
	 * @param baseURL
	 */
	public HttpRequest(String baseURL) {
		// Only this constructor creates httpPost and httpGet, which every request method needs.
		initHttpClient();
		this.url = baseURL;
		httpPost = new HttpPost(url);
		httpGet = new HttpGet(url);
	}

	/**
	 * 用于监控高级使用或者特殊用途而暴露的HttpClient
	 * 
	 * @return the DefaultHttpClient
	 */
	public DefaultHttpClient getDefaultHttpClient() {
		if (httpClient == null) {
			initHttpClient();
		}
		return httpClient;
	}

	/**
	 * 初始化HttpClient
	 */
	private void initHttpClient() {
		// 创建http参数 内部使用HttpClientParams and HttpConnectionParams.
		HttpParams httpParams = createHttpParams();
		// 禁用重定向，默认允许重定向
		HttpClientParams.setRedirecting(httpParams, false);
		// With redirects off, a 3xx reply is returned to the caller as is rather than followed.
		httpClient = new DefaultHttpClient(httpParams);
	}

	/**
	 * 每次创建http连接参数
	 * 
	 * @return
	 */
	private HttpParams createHttpParams() {
		HttpParams httpParams = new BasicHttpParams();
		//是否启用过期连接检查  就是说是否在发送http请求前判断channel是否已经过期了  如果过期了就要取消
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
	    //设置  连接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout * 1000);
		//设置 读取数据的超时时间
		HttpConnectionParams.setSoTimeout(httpParams, timeout * 1000);
		//此函数的作用是将stream缓存一部分数据在SocketOutputStream，满就发
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		return httpParams;
	}

	/**
	 * 发送POST请求
	 * 
	 * @return HttpResponse
	 */
	public HttpResponse requestPost() throws Exception {
		return httpClient.execute(httpPost);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param json
	 *            用于设置HttpPost.setEntity(params)
	 * @return HttpResponse
	 */
	public HttpResponse requestPost(JSONObject json) throws Exception {
		// The entity stays on the shared httpPost, so a later requestPost() resends this same
		// body.
		httpPost.setEntity(getParamsByJson(json));
		return requestPost();
	}
	/**
	 * 处理参数 encode
	 * 
	 * @return
	 * @throws Exception
	 */
	private UrlEncodedFormEntity getParamsByJson(JSONObject json) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// For {"a":1} the form body becomes json=%7B%22a%22%3A1%7D.
		NameValuePair jsonPair = new BasicNameValuePair("json", json.toString());
		params.add(jsonPair);
		return new UrlEncodedFormEntity(params, "UTF-8");
	}
	/**
	 * 发送Get请求
	 * 
	 * @return HttpResponse
	 * @throws Exception
	 */
	public HttpResponse requestGet() throws Exception {
		return httpClient.execute(httpGet);
	}

	/**
	 * 发送Get请求，参数拼接在url上
	 * 
	 * @param json
	 * @return HttpResponse
	 * @throws Exception
	 */
	public HttpResponse requestGet(JSONObject json) throws Exception {
		// setURI replaces the shared request's URI, so a later requestGet() reuses this query
		// rather than the bare base URL.
		httpGet.setURI(getParamsURI(json));
		return requestGet();
	}

	/**
	 * 处理参数
	 * 
	 * @return
	 */
	private URI getParamsURI(JSONObject json) throws Exception {
		// The base URL is expected to have no query of its own. URLEncoder turns spaces into + and
		// quotes into %22, and URI.create throws IllegalArgumentException if the result is not
		// valid URI syntax.
		return URI.create(url + "?json=" + URLEncoder.encode(json.toString(), "UTF-8"));
	}
	/**
	 * 获取json  (不带參數)
	 * 
	 * @return
	 * @throws Exception
	 */
	public JSONObject requestForJson() throws Exception {
		// Any status code is read the same way, and a body that is not a JSON object makes the
		// constructor throw JSONException.
		HttpResponse ret = requestGet();
		HttpEntity entity = ret.getEntity();
		// 创建json解析器
		JSONObject json = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
		// 返回json对象
		return json;
	}
	/**
	 * 获取json 
	 * 
	 * @return
	 * @throws Exception
	 */
	public JSONObject requestForJson(JSONObject jsonobj) throws Exception {
		// Same as the no-argument form, but it first sends jsonobj in the query.
		HttpResponse ret = requestGet(jsonobj);
		HttpEntity entity = ret.getEntity();
		// 创建json解析器
		JSONObject json = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
		// 返回json对象
		return json;
	}

	/**
	 * 获取json数组 (不带參數)
	 * 
	 * @return
	 * @throws Exception
	 */
	public JSONArray requestForJsonArray() throws Exception {
		// The body must be a JSON array here, and an object reply throws JSONException.
		HttpResponse ret = requestGet();
		HttpEntity entity = ret.getEntity();
		// 创建json解析器
		JSONArray json = new JSONArray(EntityUtils.toString(entity, "UTF-8"));
		// 返回json数组
		return json;
	}
	
	/**
	 * 获取json数组
	 * 
	 * @return
	 * @throws Exception
	 */
	public JSONArray requestForJsonArray(JSONObject jsonobj) throws Exception {
		HttpResponse ret = requestGet(jsonobj);
		HttpEntity entity = ret.getEntity();
		// 创建json解析器
		JSONArray json = new JSONArray(EntityUtils.toString(entity, "UTF-8"));
		// 返回json数组
		return json;
	}
}
