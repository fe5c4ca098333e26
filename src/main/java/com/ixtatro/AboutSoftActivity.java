/*
 * Shows a fixed "about the software" text in the shared base layout, with the right top-bar button
 * opening the main menu, and registers the screen with ExitApplication.
 */
package com.ixtatro;

import android.widget.TextView;

import org.json.JSONArray;

public class AboutSoftActivity extends BaseActivity {
	TextView info; // 实例对象
	JSONArray data = null;
	public static String content = null;
	
	@Override
	public void onCreateMainView() {
		initTopBar(true, R.drawable.channelgallery_bg, "关于软件",
				R.drawable.menu_return, MainViewPageActivity.class);
		createView(R.layout.aboutsoft);

		info = (TextView) findViewById(R.id.infoTxt);
		
		content = "关于软件内容";

		info.setText(content);
		ExitApplication.getInstance().addActivity(this);
	}
}
