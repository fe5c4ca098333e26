/*
 * Base for screens that share one outer layout with a top bar and a content frame. onCreate sets
 * base_activity, caches the context, inflater and top-bar views, then calls the subclass's
 * onCreateMainView. A subclass calls createView to put its own layout into the frame before
 * looking up its views, and may call initTopBar to show a title and up to two buttons.
 */
package com.ixtatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public abstract class BaseActivity extends Activity {

	protected Context mContext = null;
	protected Activity mActivity = null;
	protected LayoutInflater inflater = null;

	protected LinearLayout main_bg = null;
	protected FrameLayout frame = null;
	
	private Button btn_back = null;
	private Button btn_next = null;
	private TextView txt_Title = null;
	
	private RelativeLayout top_bar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);

		initFields();
		initBaseViews();

		// Runs last because subclasses rely on the inflater, frame and top-bar fields set above;
		// called earlier, those would still be null.
		onCreateMainView();
	}

	private void initFields() {
		mContext = this;
		mActivity = this;
		inflater = LayoutInflater.from(this);
	}

	private void initBaseViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		txt_Title = (TextView) findViewById(R.id.txt_title);
		top_bar = (RelativeLayout) findViewById(R.id.top_bar);
		frame = (FrameLayout) findViewById(R.id.lyot_main_content);
	}

	/**
	 * Inflating with frame as the root attaches the new views to it, so the subclass can find them
	 * with findViewById right after this call.
	 */
	protected void createView(int res){
		// 将res 对应的view 添加到frame中
		inflater.inflate(res, frame);
	}
	
	protected void setBackgroundColor(int color){
		frame.setBackgroundColor(color);
	}
	
	/**
	 * Passing -1 for back or next leaves that button as the layout has it, and a null title keeps
	 * the current text. With visible false nothing is changed at all. Back finishes this activity.
	 * Next starts cls without finishing, so this screen stays on the back stack.
	 */
	protected void initTopBar(boolean visible ,int back, String title, int next, final Class<? extends Activity> cls) {
		if (visible) {
			top_bar.setVisibility(View.VISIBLE);
			
			if (title != null)
				txt_Title.setText(title);
			
			if (back != -1) {
				btn_back.setVisibility(View.VISIBLE);
				btn_back.setBackgroundResource(back);
				btn_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
			}
			if (next != -1) {
				btn_next.setVisibility(View.VISIBLE);
				btn_next.setBackgroundResource(next);
				btn_next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(mActivity, cls);
						mContext.startActivity(intent);
					}
				});
			}
		}
	}

	protected abstract void onCreateMainView();

	protected void showToastMsg(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
