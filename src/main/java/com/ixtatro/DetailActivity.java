/*
 * Detail screen that binds the detail layout's six text views and four buttons and registers
 * itself with ExitApplication. The return button opens MainViewPageActivity. The team, product and
 * trace buttons get click listeners too.
 */
package com.ixtatro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DetailActivity extends Activity {
	TextView code = null;
	TextView code1 = null;
	TextView PItemNo = null;
	TextView ProductNm = null;
	TextView CooperativeName = null;
	TextView BSupplyQuantity = null;

	LinearLayout content = null;
	View productBtn = null;
	View teamBtn = null;
	View traceBtn = null;
	View returnBtn = null;
	ImageView iv  = null; 

	/**
	 * Has the same signature as Activity.onCreate, so it overrides it even without the annotation;
	 * the layout must be set before any findViewById call below.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		//获取屏幕信息
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();

		code = (TextView) findViewById(R.id.code);
		code1 = (TextView) findViewById(R.id.code1);
		
		PItemNo = (TextView) findViewById(R.id.PItemNo);
		ProductNm = (TextView) findViewById(R.id.ProductNm);
		CooperativeName = (TextView) findViewById(R.id.CooperativeName);
		BSupplyQuantity = (TextView) findViewById(R.id.bSupplyQuantity);
		
		// The buttons are held as plain View, which is enough for setOnClickListener. Each of
		// these ids must exist in R.layout.detail, because a missing one gives null and the
		// listener call below throws.
		returnBtn = findViewById(R.id.returnBtn);

		teamBtn = findViewById(R.id.teamBtn);
		productBtn = findViewById(R.id.productBtn);
		traceBtn = findViewById(R.id.traceBtn);
		ExitApplication.getInstance().addActivity(this);

		teamBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		// 产品
		productBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		traceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 返回
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the main menu (MainViewPageActivity) without finishing this one, so the
				// detail screen stays on the back stack.
				Intent intent = new Intent(DetailActivity.this,
						MainViewPageActivity.class);
				startActivity(intent);
			}
		});

	}

}
