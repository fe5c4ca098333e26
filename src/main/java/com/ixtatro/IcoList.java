/*
 * Lists five drawable ids in a fixed order, for lookup by position.
 */
package com.ixtatro;

public class IcoList {
	// 图标资源数组
	public static int image_array[] = { 
		R.drawable.edit, R.drawable.bs_mining_light, R.drawable.delete,
		R.drawable.ext_map_down, R.drawable.barcode, 
	};

}
