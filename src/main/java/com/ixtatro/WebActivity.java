package com.ixtatro;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * Shows one fixed page in a WebView that is built in code, and lets Back walk the page history
 * before leaving.
 */
public class WebActivity extends Activity{
	private WebView mywebview;	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		
	    // The WebView is created here, so the earlier setContentView layout is replaced when the
	    // view is set below.
	    mywebview = new WebView(this); 
		mywebview.getSettings().setJavaScriptEnabled(true);
		mywebview.loadUrl("http://portal.example");
		
		ExitApplication.getInstance().addActivity(this);
		// Replace the inflated layout with the programmatically created WebView
		setContentView(mywebview);
		
	}
	
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Check if the key event was the Back button and if there's history
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && mywebview.canGoBack()) {
	        	mywebview.goBack();
	            // Consuming the key stops the activity from finishing while the page still has
	            // history.
	            return true;
	            
	        }
	        // Otherwise the activity handles the key as usual, so Back leaves
	        return super.onKeyDown(keyCode, event);

	    } 
}
