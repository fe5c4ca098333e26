/*
 * Collects a name, email, subject and suggestion, and on submit sends them as a POST to a fixed
 * address in a background task. The click handler runs validate first and starts an Up task only
 * when the suggestion is filled in. The task shows a progress dialog and keeps it in pDialog,
 * posts the four fields through JSONParser, then dismisses the dialog and shows a message dialog
 * if the upload failed. The activity also registers itself with ExitApplication when it is
 * created.
 */
package com.ixtatro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtatro.dt.DialogUtil;
import com.ixtatro.dt.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class up extends Activity {
	JSONParser jsonParser = new JSONParser();  
	private ProgressDialog pDialog;
	EditText inputName;
	EditText inputEmail;
	EditText subject;
	EditText content;
	private static String url_up = "http://portal.example/mobi/msg.php";
	Button upback;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg);
		
		ExitApplication.getInstance().addActivity(this);
		inputName = (EditText)this.findViewById(R.id.inputName);
		inputEmail = (EditText)this.findViewById(R.id.inputEmail);
		subject = (EditText)this.findViewById(R.id.subject);
		content = (EditText)this.findViewById(R.id.content);
		Button btnSubmit = (Button) findViewById(R.id.submitBtn);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(validate()){
					new Up().execute();
				}
			}
		});
	}
	
	private boolean validate(){
		boolean valid = false;
		// Trimming makes a suggestion of only spaces count as empty. The name, email and subject
		// fields are not checked and may be sent blank.
		if(content.getText().toString().trim().equals("")){
			DialogUtil.showDialog(this,"您还没有填写建议",false);
		}else{
			valid = true;
		}		
		return valid;
	}
	
	/**
	 * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
	 * worker thread, and passes doInBackground's return value to onPostExecute.
	 */
	class Up extends AsyncTask<String, String, String> {
		@Override  
		protected void onPreExecute() {  
		    super.onPreExecute(); 
	        // The dialog is stored in the activity field so that onPostExecute can dismiss this
	        // same instance.
	        pDialog = new ProgressDialog(up.this);            
	        pDialog.setMessage("正在上传..");
	        pDialog.setIndeterminate(false);  
	        pDialog.setCancelable(true);  
	        pDialog.show();  
		} 
		
		@Override  
		protected String doInBackground(String... args) {  
			
			String name = inputName.getText().toString();  
			String email = inputEmail.getText().toString();
			String sub = subject.getText().toString();
			String con = content.getText().toString();
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();  
			params.add(new BasicNameValuePair("name", name));  
			params.add(new BasicNameValuePair("email", email));  
			params.add(new BasicNameValuePair("subject", sub)); 
			params.add(new BasicNameValuePair("content", con));
			
			
			// Any failure, including a missing reply, is printed and returned as the message that
			// onPostExecute shows once the dialog closes.
			try {  
		        JSONObject json = JSONParser.makeHttpRequest(url_up,  
		                "POST", params);  
	
		        System.out.println("FFFF"+json.toString());
		        
		    } catch (Exception e) { 
			        e.printStackTrace();   
			        return "上传失败";
		    }  
			
			
			// Null after a sent form, so onPostExecute sets a null message just before dismissing.
			return null;  
		}
		
		@Override  
		protected void onPostExecute(String message) { 
		    pDialog.setMessage(message);  
		    pDialog.dismiss();
		    // Only a failure returns a non-null message, so the message dialog appears only after
		    // an error.
		    if (message != null) {
		    	DialogUtil.showDialog(up.this, message, false);
		    }
		}
	}
}
