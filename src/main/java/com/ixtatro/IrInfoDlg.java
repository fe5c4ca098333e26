/*
 * Shows a titleless, centered dialog whose host address, port and name fields are filled from
 * Preconfig. Window setup happens in the constructor, the views are inflated in onCreate, and the
 * fields are refreshed each time show is called. Of its two buttons, btnB always closes the dialog
 * and btnA closes it only when all three fields are non-empty.
 */
package com.ixtatro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class IrInfoDlg extends Dialog 
{
    private static final String TAG = "IrInfoDlg";
    private LayoutInflater inflater = null;
    private Button btnA;
    private Button btnB;
    private EditText edtHostIp;
    private EditText edtHostPort;
    private EditText edtName;
    private Context context=null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initViews must come before initData and initListeners, which use the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ir_config_popwin);
        initViews();
        initData(); 
        initListeners();

    }
    
    public IrInfoDlg(Context context)
    {
        super(context,R.style.DialogTheme);
        initEnv(context);
    }

    private void initEnv(Context context)
    {
    	this.context=context;
        // Window features must be requested before content is set; here that happens in the
        // constructor, ahead of setContentView in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
    }
    
    private void initViews()
    {
    	btnA     = (Button) findViewById(R.id.btnA);
        btnB     = (Button) findViewById(R.id.btnB);
        edtHostIp = (EditText) findViewById(R.id.edtHostIp);
        edtHostPort = (EditText) findViewById(R.id.edtHostPort);
        edtName = (EditText) findViewById(R.id.edtJackName);
    }
    
    private void initData()
    {
    	edtHostIp.setText(Preconfig.getHostIp(context));
    	edtHostPort.setText(Preconfig.getHostPort(context));
    	edtName.setText(Preconfig.getNameText(context));
    }
    private void initListeners()
    {
    	btnA.setOnClickListener(btn_Click);
    	btnB.setOnClickListener(btn_Click);

    }
    
    @Override
    public void show()
    {
        // super.show() comes first because the first show triggers onCreate, which creates the
        // views that initData writes to.
        super.show();
 
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        // The width matches the display width and the height is fixed at 380 pixels.
        this.getWindow().setLayout(
        		d.getWidth(), 
                380);
        
        // 初始化内容
        initData();
    }
    
    private View.OnClickListener btn_Click = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            if(v.getId() == R.id.btnB)
            {
            	dismiss();
            }
            else if(v.getId() == R.id.btnA)
            {
            	//Get dialog edittext
            	String strIp = edtHostIp.getText().toString();
            	String strPort = edtHostPort.getText().toString();
            	String strName = edtName.getText().toString();
            	// If any field is empty, the dialog stays open and no message is shown.
            	if(!strIp.equals("") && !strPort.equals("") && !strName.equals(""))
            	{
            		dismiss();
            		return;
            	}
            }
        }
    };
}
