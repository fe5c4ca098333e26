/*
 * Message form that, on submit, reads name, email, subject and content into a JSONObject and sends
 * it with GetDemoRequest to a fixed URL. Sending happens only after validate has passed. The
 * request listener shows a toast at the start and at the end. The reply's "success" value then
 * picks a success or failure dialog through validateMsg.
 */
package com.ixtatro;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtatro.dt.DialogUtil;
import com.ixtatro.net.AbsRequest;
import com.ixtatro.net.GetDemoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends BaseActivity {
	EditText inputName,inputEmail,subject,content;

	@Override
	public void onCreateMainView() {
		initTopBar(true, R.drawable.channelgallery_bg, "客户留言",
				R.drawable.menu_return, MainViewPageActivity.class);
		createView(R.layout.msg);
		
		inputName = (EditText) findViewById(R.id.inputName);
		inputEmail= (EditText) findViewById(R.id.inputEmail);
		subject= (EditText) findViewById(R.id.subject);
		content= (EditText) findViewById(R.id.content);
		
		// Submit button
		Button btnSubmit = (Button) findViewById(R.id.submitBtn);
		ExitApplication.getInstance().addActivity(this);
		// button click event
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		        // 网络路径
		        String requestUrl = "http://test011.example/mobi/msg.php";
				// Params are built from the untrimmed text before validation, so sent values keep
				// any leading or trailing spaces; when validation fails this object is simply
				// dropped.
				JSONObject params = new JSONObject();
				
				String name = inputName.getText().toString();
				String email = inputEmail.getText().toString();
				String sub = subject.getText().toString();
				String con = content.getText().toString();
				
				try {
					params.put("name", name);
					params.put("email", email);
					params.put("subject", sub);
					params.put("content", con);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				if (validate()) {
	                // http请求
					new GetDemoRequest(requestUrl, new AbsRequest.RequestServerListener() {
						@Override
						public void onRequestServerEnd(Object obj) {
							Toast.makeText(BookActivity.this, "请求结束", Toast.LENGTH_SHORT).show();
							JSONObject jsonObj = (JSONObject)obj;
							try {
								// It counts as success only when the reply's "success" text is
								// exactly "1"; no reply, or one without that key, is a failure.
								String flag = jsonObj == null ? "0" : jsonObj.get("success").toString();
								validateMsg(flag);
									
							} catch (JSONException e) {
								e.printStackTrace();
								validateMsg("0");
							}
						}

						@Override
						public void onRequestServerBegin() {
							Toast.makeText(BookActivity.this, "请求开始", Toast.LENGTH_SHORT).show();							
						}
					}).execute(params);
				}
			}			
		});
	}

	/**
	 * 验证
	 */
	private boolean validate() {
		// Fields are checked in the order name, email, subject, content, and only the first blank
		// one gets a dialog. A name of "  " trims to "", so the name dialog shows even though the
		// field holds text.
		boolean valid = false;
		String name = inputName.getText().toString().trim();
		String email = inputEmail.getText().toString().trim();
		String sub = subject.getText().toString().trim();
		String con = content.getText().toString().trim();

		if (name.equals("")) {
			DialogUtil.showDialog(BookActivity.this, "您还没有填写用户名", false);
			
		} else if (email.equals("")) {
			DialogUtil.showDialog(BookActivity.this, "您还没有填写邮箱", false);
			
		} else if (sub.equals("")) {
			DialogUtil.showDialog(BookActivity.this, "您还没有填写标题", false);
			
		} else if (con.equals("")) {
			DialogUtil.showDialog(BookActivity.this, "您还没有填写留言内容", false);
		} else {
			valid = true;
		}

		return valid;
	}
	
	//验证反馈留言结果
	private boolean validateMsg(String flag) {
		// Any flag other than exactly "1", such as "0" or "true", shows the failure dialog.
		if(flag.equals("1")){
			DialogUtil.showDialog(BookActivity.this, "留言成功", false);
		} else {
			DialogUtil.showDialog(BookActivity.this, "留言失败", false);
		}
		return true;
	}
	
}
