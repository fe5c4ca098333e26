/*
 * Holds shared static state, the current catalog and the home bitmaps, which the activities read
 * and write. Two network helpers turn any failure into an empty result instead of an exception.
 */
package com.ixtatro.dt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtatro.net.HttpRequest;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网站数据访问：栏目常量、当前栏目、首页图片和列表数据
 */
public class Dao {
	public static final String BASE_URL = "http://portal.example/mobi/";
	public static final String WEB_URL = "http://portal.example/";

	public static final String CATALOG_ABOUT = "about";
	public static final String CATALOG_PRODUCT = "product";
	public static final String CATALOG_BOOK = "book";
	public static final String CATALOG_INFOMATION = "infomation";
	public static final String CATALOG_CUSTOM = "custom";

	/** 当前栏目，取上面的常量之一 */
	public static String current_catalog = CATALOG_ABOUT;

	/** 首页图片 */
	public static List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	/**
	 * 读取栏目数据：subid 给出时为该条记录，否则 id 给出时为其下的记录，否则为栏目的顶层记录；失败时为空数组
	 */
	public static JSONArray getInfo(String catalog, String id, String subid) {
		try {
			// The request body always carries all three keys, even when id and subid are empty
			// strings.
			JSONObject json = new JSONObject();
			json.put("catalog", catalog);
			json.put("id", id);
			json.put("subid", subid);
			// Any exception thrown while building or sending the request ends in the empty array
			// below.
			return new HttpRequest(BASE_URL + "list.php").requestForJsonArray(json);
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}

	/**
	 * 下载图片，失败时为 null
	 */
	public static Bitmap getBitmap(String url) {
		try {
			InputStream is = new URL(url).openStream();
			// The inner finally closes the stream even when decoding throws; decodeStream itself
			// returns null for data it cannot decode.
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
