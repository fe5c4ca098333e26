/*
 * Collects drawable resource IDs by reflecting over the generated drawable class and keeping
 * fields whose names contain ppp_, then decodes each ID into a Bitmap. getPlayImages rescans on
 * every call rather than reading the static list.
 */
package com.ixtatro.dt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtatro.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

	private static List<Integer> imageValues = getImageValues();

	/**
	 * 获取资源ID列表
	 */
	public static List<Integer> getImageValues() {
		try {
			Field[] fields = R.drawable.class.getFields();// 获取所有资源字段
			List<Integer> result = new ArrayList<Integer>();
			for (Field field : fields) {
				// The match can fall anywhere in the name, so both ppp_1 and a_ppp_1 qualify. List
				// order follows getFields, which is unspecified.
				if (field.getName().indexOf("ppp_") != -1) {
					result.add(field.getInt(R.drawable.class));// 获取资源ID,添加到数组中
				}
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取资源列表
	 */
	public static List<Bitmap> getPlayImages(Context context) {
		List<Integer> resourceValues = getImageValues();
		List<Bitmap> result = new ArrayList<Bitmap>();
		for (Integer value : resourceValues) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), value);
			result.add(bm);
		}
		return result;
	}
}
