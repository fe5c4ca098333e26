/*
 * Base for one-shot background server requests: subclasses supply doInBackground using the
 * HttpRequest made for the URL, and the optional listener hears on the UI thread before the work
 * starts and afterwards with the result.
 */
package com.ixtatro.net;

import android.os.AsyncTask;

/**
 * 
 * @ClassName: AbsRequest
 * @Description: 载入服务器数据抽象类:提供回调
 * 
 */
public abstract class AbsRequest extends AsyncTask<Object,Object,Object> {
	private RequestServerListener requestServerListener;
	protected HttpRequest myHttpRequest;

	public AbsRequest(String url,RequestServerListener requestServerListener) {
		this.requestServerListener = requestServerListener;
		myHttpRequest = new HttpRequest(url);
	}

	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (requestServerListener != null)
			requestServerListener.onRequestServerBegin();	
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Exceptions thrown by the listener are printed and swallowed.
		try {
			if (requestServerListener != null)
				requestServerListener.onRequestServerEnd(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 请求开始和结束时的回调
	 */
	public interface RequestServerListener {
		
		public void onRequestServerBegin();

		public void onRequestServerEnd(Object object);
	}	
}
