/*
 * Downloads an image from a URL on a background thread and appends the decoded bitmap to
 * Dao.bitmapList. The view registers itself as its own surface callback but draws nothing. Loads
 * from every instance lock on the shared static p, so they run one at a time, each after a 200 ms
 * pause. The static loading flag reflects the latest start or finish across all views.
 */
package com.ixtatro.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixtatro.dt.Dao;
import com.ixtatro.dt.Person;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteImageView extends SurfaceView implements
		SurfaceHolder.Callback {
	private static final String TAG = RemoteImageView.class.getName();
	public static boolean loading;
	public static Integer time = 0;
	public static Person p = new Person();

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Field initializers, including holder = null, run right after super(...), so this
		// assignment is not overwritten.
		holder = getHolder();
		holder.addCallback(this);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RemoteImageView(Context context) {
		this(context, null);
	}

	private SurfaceHolder holder = null;// 接口：用于控制surfaceview

	// 要显示的图片的 URL
	private String url;
	// 下载的图片内容
	private byte[] data;

	private void loadImageData(final String url) {
		loading = true;
		new Thread() {
			public void run() {

				synchronized (p) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
					// data is an instance field overwritten by each load, so it holds the latest
					// download or null.
					data = getByteByUrl(url);
					// A failed download adds no bitmap but still counts as finished.
					if (data != null) {
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						Dao.bitmapList.add(bitmap);
					}
					loading = false;
					// p's time counts finished loads across all views.
					p.setTime(p.getTime() + 1);
				}
			}
		}.start();
	}

	public void setUrl(String url) {
		this.url = url;
		// A null or empty URL is still stored but starts no download.
		if (url == null || url.equals("")) {
			Log.d(TAG, "the remote url can not be null");
		} else {
			Log.d(TAG, "set remote image url ： " + url);
			loadImageData(url);
		}
	}

	/**
	 * 下载图片的 URL 转化成 byte 数组
	 * 
	 * @param url
	 * @return
	 */
	private byte[] getByteByUrl(String url) {
		byte[] ret = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		try {
			URL _url = new URL(url);
			conn = (HttpURLConnection) _url.openConnection();
			// 表示通过URLConnection联系要读取来自服务器的数据
			conn.setDoInput(true);
			is = conn.getInputStream();
			bos = new ByteArrayOutputStream();
			byte[] buff = new byte[512];
			while (true) {
				// Reads in 512-byte chunks until read returns -1 at end of stream; a 1300-byte
				// image gives two full chunks and then one of 276.
				int len = is.read(buff);
				if (len == -1) {
					break;
				}
				bos.write(buff, 0, len);
			}
			ret = bos.toByteArray();
		} catch (Exception e) {
			// Any failure is logged and leaves ret null, which loadImageData treats as a failed
			// download.
			Log.e(TAG, e.getMessage());
		} finally {
			// Each close is guarded on its own, so a stream never opened (still null) or a failed
			// close does not stop the others from being released.
			try {
				bos.close();
			} catch (Exception e) {
			}
			try {
				is.close();
			} catch (Exception e) {
			}
			try {
				conn.disconnect();
			} catch (Exception e) {
			}
		}
		return ret;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
