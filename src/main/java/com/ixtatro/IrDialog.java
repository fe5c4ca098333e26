/*
 * Shows a three-tab remote-control screen of 24 buttons and sends a short code frame over TCP when
 * one is pressed. The button labels and the target host come from Preconfig for the current IR
 * serial. onCreate must look up the buttons (InitView) before InitData and InitListener use them,
 * and ReadBtnText fills the labels for the current tab's block of 24 addresses. The tab index
 * nCurTab is shared by the tab listener, the rename dialog, the result handler and the click
 * handler, which turns a button into code nCurTab*24 plus its 1-based position. Menu entries open
 * other activities or rename the tab, and returning from those activities rereads the labels.
 */
package com.ixtatro;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class IrDialog extends TabActivity
{
	private TabHost mTabHost;
	private TabHost.TabSpec spec1;
	private TabHost.TabSpec spec2;
	private TabHost.TabSpec spec3;
	/**
	 * Holds the 24 buttons shared by all three tabs; only their labels change per tab. InitView
	 * fills it in layout order btn1..btn24.
	 */
	private Button[] btn = new Button[24];
	/**
	 * One request code serves both Editbtn and StudyIr, so onActivityResult treats every return
	 * the same way.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int ITEM0 = Menu.FIRST;
	private static final int ITEM1 = Menu.FIRST + 1;
	private static final int ITEM2 = Menu.FIRST + 2;
	private static final int ITEM3 = Menu.FIRST + 3;
	/**
	 * Index 0..2 of the selected tab; it picks the 24-address block used both for labels and for
	 * the codes sent.
	 */
	private int nCurTab;
	private IrInfoDlg irDialog;
	/**
	 * Selects which stored device configuration Preconfig reads; InitData replaces it before any
	 * lookup uses it.
	 */
	private int curIrSerial=1;
	//Host config
	private String m_sIp="192.168.2.3";
	/**
	 * Kept as text and parsed by SendIrCode on every send; InitData overwrites both host fields
	 * with stored values.
	 */
	private String m_sPort="5000";
	   
	@Override protected void onCreate(Bundle savedInstanceState)
	{
	     super.onCreate(savedInstanceState);
	        
	     this.setContentView(R.layout.tab_widget);
	      
	     // InitView must run first, because InitListener and ReadBtnText dereference the btn array
	     // it fills.
	     InitView();
	     InitData();
	     InitListener();
	     ReadBtnText(0);
	     Preconfig.setCurIrTab(getApplicationContext(), 0);
	     //Get current tabhost
	     mTabHost = getTabHost();
	     //add tab
	     spec1 = mTabHost.newTabSpec("tab1").setIndicator(Preconfig.getIrTabName(this, curIrSerial, 0), getResources().getDrawable(R.drawable.img1)).setContent(R.id.tab1);
	     // All three tabs show the same content view R.id.tab1, so switching tabs only relabels
	     // the shared buttons.
	     spec2 = mTabHost.newTabSpec("tab2").setIndicator(Preconfig.getIrTabName(this, curIrSerial, 1), getResources().getDrawable(R.drawable.img2)).setContent(R.id.tab1);
	     spec3 = mTabHost.newTabSpec("tab3").setIndicator(Preconfig.getIrTabName(this, curIrSerial, 2), getResources().getDrawable(R.drawable.img3)).setContent(R.id.tab1);
	     mTabHost.addTab(spec1);
	     mTabHost.addTab(spec2);
	     mTabHost.addTab(spec3);
	     
	     mTabHost.setBackgroundColor(Color.argb(150, 22, 70, 150));
	     // Starts at tab 0 to match the ReadBtnText(0) call above.
	     nCurTab = 0;
	      
	     mTabHost.setCurrentTab(nCurTab);
	     mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){

	     @Override
	     public void onTabChanged(String tabId) {
	         // Each tab id maps to a block start (tab1 to 0, tab2 to 24, tab3 to 48), and the tab
	         // index is also recorded through Preconfig.setCurIrTab.
	         if(tabId.equals("tab1"))
	         {
	        	 nCurTab = 0;
	        	 Preconfig.setCurIrTab(getApplicationContext(), 0);
	        	 ReadBtnText(0);
	         }else if(tabId.equals("tab2"))
	         {
	        	 Preconfig.setCurIrTab(getApplicationContext(), 1);
	        	 nCurTab = 1;
	        	 ReadBtnText(24); 
	         }else if(tabId.equals("tab3"))
	         {
	        	 nCurTab = 2;
	        	 Preconfig.setCurIrTab(getApplicationContext(), 2);
	        	 ReadBtnText(48);
	         }
	        }});
	}
	
	 //Options menu
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// The third argument is the display order, so ITEM2 appears second and ITEM1 third.
    	menu.add(0, ITEM0, 0, "设置按键");
    	menu.add(0, ITEM1, 2, "修改类别");
    	menu.add(0, ITEM2, 1, "学习调试");
    	menu.add(0, ITEM3, 3, "退出红外");
        return true; 
    }
    
    /**
     * Always returns true, so every item counts as handled, including unknown ids.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    { 
    	 switch(item.getItemId())
    	 { 
           case ITEM0: 
        	   Intent intent=new Intent(IrDialog.this, Editbtn.class); 
        	   startActivityForResult(intent,REQUEST_CODE);
        	   break; 
           case ITEM1: 
        	   ChangeTabName();
        	   break;
           case ITEM2:
        	   Intent intent1=new Intent(IrDialog.this, StudyIr.class); 
        	   startActivityForResult(intent1,REQUEST_CODE);
        	   break;
           case ITEM3: 
               finish();
             break; 
    	 } 
    	 return true; 
    } 
    
    /**
     * Edits the stored name of the current tab for curIrSerial; the name is written only when the
     * positive button is pressed.
     */
    private void ChangeTabName()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setIcon(R.drawable.icon); 
		builder.setTitle("分类名称");
		
		final EditText editText = new EditText(this);
		editText.setText(Preconfig.getIrTabName(this, curIrSerial, nCurTab));
		builder.setView(editText);
		builder.setPositiveButton("确定",  
				new DialogInterface.OnClickListener() {  
				 
					public void onClick(DialogInterface dialog,  
                                        int whichButton) {  
						// The text is read when the button is pressed, not when the dialog opens,
						// so the user's edits are captured; an empty string is stored as it is.
						String strTabName = editText.getText().toString();  
				         Preconfig.setIrTabName(getApplicationContext(), curIrSerial, nCurTab, strTabName);
                         }  
                         });  
         builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                 public void onClick(DialogInterface dialog, int whichButton) {  
                 }  
         });  
	     builder.create().show();
    }
     
    @Override
   	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
       {
       		switch (requestCode)
       		{
       			case REQUEST_CODE:
       				// Reloads the labels for the current tab, since the launched activity may have
       				// changed the stored names; the block start is nCurTab*24.
       				if(nCurTab == 0)
       					ReadBtnText(0);
       				else if(nCurTab == 1)
           				ReadBtnText(24);
       				else if(nCurTab == 2)
           				ReadBtnText(48);
           		default:
           		break;
       		}
   	        super.onActivityResult(requestCode, resultCode, data);
   	       
   	}
    
	//Host name transfer to ip address
	public static String GetInetAddress(String host) {
		String IPAddress = "";
		InetAddress inetAddress = null;
		try {
			inetAddress = InetAddress.getByName(host);
			IPAddress = inetAddress.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			IPAddress = host;
		}
		return IPAddress;
	}
	
	private void SendIrCode(String strIp, int irCode)
	{
    	// Builds a 6-byte frame: fixed bytes 0..2, the code in byte 3, zero in byte 4, and in byte
    	// 5 the XOR of bytes 2..4. For example, code 26 gives 1^26^0 = 27. The cast keeps only the
    	// low 8 bits, and button codes run 1..72, so they fit.
    	byte[] SendCode = new byte[6];
    	SendCode[0] = 'P';
    	SendCode[1] = (byte)250;
    	SendCode[2] = 1;
    	SendCode[3] = (byte)irCode;
    	SendCode[4] = 0;
    	SendCode[5] = (byte)(SendCode[2] ^ SendCode[3] ^ SendCode[4]);
    	
    	Socket sck = new Socket();
    	try {
			int nPort=Integer.parseInt(m_sPort);
			//host ip
			String m_strIp = GetInetAddress(strIp);
			// Connect the server
			SocketAddress isa = new InetSocketAddress(m_strIp,nPort);
			// The connect and the read each wait at most 8000 ms; a timeout is an IOException, so
			// it shows the connect-failure toast.
			sck.connect(isa,8000) ;     
			sck.setSoTimeout(8000);
			InputStream in=sck.getInputStream();
			OutputStream out=sck.getOutputStream();		
			out.write(SendCode);
			out.flush();

			byte[] buffer= new byte[12];
			// Any reply of at least one byte counts as success and its contents are not checked;
			// read blocks until data arrives, the stream ends, an error occurs or the wait runs out.
			if(in.read(buffer)<=0)
			{
				Toast.makeText(getApplicationContext(), "读发送返回码失败!", Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(getApplicationContext(), "发送成功!", Toast.LENGTH_SHORT).show();
			}
	        
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "发送失败!", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "连接服务器失败!", Toast.LENGTH_SHORT).show();
		} finally {
			try {
				sck.close();
			} catch (IOException e) {
			}
		}
	}

    /**
     * Writes stored names for addresses nStart..nStart+23 into btn[0..23]; i counts buttons while
     * nAddr counts addresses. It expects nStart to be 0, 24 or 48. For example, nStart 24 puts
     * address 24 on btn[0] and address 47 on btn[23].
     */
    private void ReadBtnText(int nStart)
    {
    	int nAddr;
    	int i=0;
    	String sBtnText;
    	//second tabhost
    	if(nStart == 24)
    	{
    		for(nAddr = nStart;nAddr < 48;nAddr++)
    		{
    			sBtnText = Preconfig.getIrAddrName(this,curIrSerial, nAddr);
            	btn[i++].setText(sBtnText);	
    		}
    		return;
    	}
    	//Three tabhost
    	if(nStart == 48)
    	{
    		for(nAddr = nStart;nAddr < 72;nAddr++)
    		{
    			sBtnText = Preconfig.getIrAddrName(this, curIrSerial, nAddr);
            	btn[i++].setText(sBtnText);	
    		}
    		return;
    	}
    	for(nAddr = nStart;nAddr < 24;nAddr++)
		{
			sBtnText = Preconfig.getIrAddrName(this, curIrSerial, nAddr);
        	btn[i++].setText(sBtnText);	
		}
    }
    
    //Initialize the data
    private void InitData()
    {
    	// curIrSerial must be set first, because the address and port lookups are keyed by it.
    	curIrSerial=Preconfig.getCurIrSerial(this);
    	//Host config
    	m_sIp= Preconfig.getIrIp(this, curIrSerial);
    	m_sPort = String.valueOf(Preconfig.getIrPort(this, curIrSerial));
    }
    
    //Initialize the view components
    private void InitView()
    {
    	// Order matters: btn[k] must be button k+1 so that the labels from ReadBtnText and the
    	// codes from BtnClick line up.
    	int Id = 0;
    	btn[Id++] = (Button)findViewById(R.id.btn1);btn[Id++] = (Button)findViewById(R.id.btn2);
        btn[Id++] = (Button)findViewById(R.id.btn3);btn[Id++] = (Button)findViewById(R.id.btn4);
        btn[Id++] = (Button)findViewById(R.id.btn5);btn[Id++] = (Button)findViewById(R.id.btn6);
        btn[Id++] = (Button)findViewById(R.id.btn7);btn[Id++] = (Button)findViewById(R.id.btn8);
        btn[Id++] = (Button)findViewById(R.id.btn9);btn[Id++] = (Button)findViewById(R.id.btn10);
        btn[Id++] = (Button)findViewById(R.id.btn11);btn[Id++] = (Button)findViewById(R.id.btn12);
        btn[Id++] = (Button)findViewById(R.id.btn13);btn[Id++] = (Button)findViewById(R.id.btn14);
        btn[Id++] = (Button)findViewById(R.id.btn15);btn[Id++] = (Button)findViewById(R.id.btn16);
        btn[Id++] = (Button)findViewById(R.id.btn17);btn[Id++] = (Button)findViewById(R.id.btn18);
        btn[Id++] = (Button)findViewById(R.id.btn19);btn[Id++] = (Button)findViewById(R.id.btn20);
        btn[Id++] = (Button)findViewById(R.id.btn21);btn[Id++] = (Button)findViewById(R.id.btn22);
        btn[Id++] = (Button)findViewById(R.id.btn23);btn[Id++] = (Button)findViewById(R.id.btn24);
    }
    
    //Initialize the lisenter functions
    private void InitListener()
    {
    	// One shared listener serves all buttons and tells them apart by view id.
    	for(int i=0;i<24;i++)
    	btn[i].setOnClickListener(BtnClick);
    }

    public View.OnClickListener BtnClick = new View.OnClickListener() 
    {
         public void onClick(View v) {
        	// Codes are 1-based within a block. For example, on tab 2 (nCurTab 1) button 5 sends
        	// 24+5 = 29, one above the address 28 that ReadBtnText used for that button's label.
        	// The full code range is 1..72.
        	int nIndex = nCurTab*24;
	     	switch(v.getId())
			{
				case R.id.btn1:
					SendIrCode(m_sIp, nIndex+1);
					break;
				case R.id.btn2:
					SendIrCode(m_sIp, nIndex+2);
					break;
				case R.id.btn3:
					SendIrCode(m_sIp, nIndex+3);
					break;
				case R.id.btn4:
					SendIrCode(m_sIp, nIndex+4);
					break;
				case R.id.btn5:
					SendIrCode(m_sIp, nIndex+5);
					break;
				case R.id.btn6:
					SendIrCode(m_sIp, nIndex+6);
					break;
				case R.id.btn7:
					SendIrCode(m_sIp, nIndex+7);
					break;
				case R.id.btn8:
					SendIrCode(m_sIp, nIndex+8);
					break;
				case R.id.btn9:
					SendIrCode(m_sIp, nIndex+9);
					break;
				case R.id.btn10:
					SendIrCode(m_sIp, nIndex+10);
					break;
				case R.id.btn11:
					SendIrCode(m_sIp, nIndex+11);
					break;
				case R.id.btn12:
					SendIrCode(m_sIp, nIndex+12);
					break;
				case R.id.btn13:
					SendIrCode(m_sIp, nIndex+13);
					break;
				case R.id.btn14:
					SendIrCode(m_sIp, nIndex+14);
					break;
				case R.id.btn15:
					SendIrCode(m_sIp, nIndex+15);
					break;
				case R.id.btn16:
					SendIrCode(m_sIp, nIndex+16);
					break;
				case R.id.btn17:
					SendIrCode(m_sIp, nIndex+17);
					break;
				case R.id.btn18:
					SendIrCode(m_sIp, nIndex+18);
					break;
				case R.id.btn19:
					SendIrCode(m_sIp, nIndex+19);
					break;
				case R.id.btn20:
					SendIrCode(m_sIp, nIndex+20);
					break;
				case R.id.btn21:
					SendIrCode(m_sIp, nIndex+21);
					break;
				case R.id.btn22:
					SendIrCode(m_sIp, nIndex+22);
					break;
				case R.id.btn23:
					SendIrCode(m_sIp, nIndex+23);
					break;
				case R.id.btn24:
					SendIrCode(m_sIp, nIndex+24);
					break;
			}
        }
    };
}
