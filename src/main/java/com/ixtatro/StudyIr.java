/*
 * Screen for teaching the infrared device selected in Preconfig a remote-control code at one of 72
 * storage addresses. onCreate reads the current device and tab from Preconfig, presets the address
 * and name fields to the tab's first channel, and fills a spinner with the address labels.
 * Choosing a spinner entry shows that address and its stored channel name. The confirm button
 * takes the last three digits of the address field and sends a six-byte learn command over a TCP
 * socket to the device's IP and port. It then waits for two replies before showing the result and
 * closing the screen.
 */
package com.ixtatro;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class StudyIr extends Activity {
	private Button ImgBtn1;
	private Button ImgBtn2;
	private EditText AddrEdit;
	private EditText NameEdit;
	private String strAddr;
	private String strName;
	private Spinner mySpinner;  
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * 1-based infrared device number taken from Preconfig.getCurIrSerial.
	 */
	private int nCurIrSerial;
	private String m_sIp="192.168.2.3";//远程IP地址
	private String m_sPort="5000";  
    public int nCurTab=0;
    /**
     * Distinguishes the first onItemSelected callback, which fires once the adapter is set, from
     * later selections.
     */
    private boolean bFirst = false;
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study);
		ImgBtn1 = (Button) findViewById(R.id.ImageButton01);  
		ImgBtn1.setOnClickListener(StudyClick);	
		ImgBtn2 = (Button) findViewById(R.id.ImageButton02);  
		ImgBtn2.setOnClickListener(BackClick);
		AddrEdit = (EditText) findViewById(R.id.EditText01);  
		NameEdit = (EditText) findViewById(R.id.EditText02);  
		mySpinner = (Spinner) findViewById(R.id.Spinner01);  
		
		nCurIrSerial = Preconfig.getCurIrSerial(this);
		nCurTab = Preconfig.getCurIrTab(this);
		// Tabs map to channel blocks of 24: tab 0 starts at channel 0 (address 001), tab 1 at 24
		// (address 025), and any other tab at 48 (address 049).
		if(nCurTab==0)
		{
			strAddr = "存储地址001";
			strName = Preconfig.getIrAddrName(this, nCurIrSerial, 0);//首个通道(0)
		}
		else if(nCurTab==1)
		{
			strAddr = "存储地址025";
			strName = Preconfig.getIrAddrName(this, nCurIrSerial, 24);//首个通道(24)
		}
		else
		{
			strAddr = "存储地址049";
			strName = Preconfig.getIrAddrName(this, nCurIrSerial, 48);//首个通道(48)
		}
			
		
		nCurIrSerial = Preconfig.getCurIrSerial(this);
		// Target IP and port come from the selected infrared device; the port is stored as an int
		// and converted to a string here, then parsed back in SendStudyCode.
		m_sIp = Preconfig.getIrIp(this,nCurIrSerial);
		m_sPort = String.valueOf(Preconfig.getIrPort(this,nCurIrSerial));
		
		//设置下拉列表的值
		for(int i=1;i<=72;i++)
		{
			// Pads i to three digits, so 7 becomes "存储地址007" and 25 becomes "存储地址025"; the i >=
			// 100 branch is not reached because i stops at 72.
			String str = "存储地址";
			if(i < 100 && i >=10)
			  str += "0" + i;
			else if(i >= 100)
			  str += i;	
			else
			  str += "00" + i;
			  
		        list.add(str); 
		}
		
		
        adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);  
        //设置下拉列表的风格   
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter添加到mySpinner
        mySpinner.setAdapter(adapter);  
        
        //添加事件Spinner事件监听    
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
            public void onItemSelected(AdapterView<?> arg0, View arg1,  
                    int arg2, long arg3) {  
            	// The first callback would show address 001; the tab's starting address and name
            	// are shown instead so the preset from onCreate stays visible.
            	if(bFirst==false)
            	{
            		AddrEdit.setText(strAddr);
            		NameEdit.setText(strName);
            		bFirst=true;
            	}
            	else
            	{
            		String str = adapter.getItem(arg2);                	
            		AddrEdit.setText(str);
            		// Looks up the stored name for the selected address so the name field follows
            		// the address.
            		str = GetSelectName(str);
            		NameEdit.setText(str);
            	}
            }  
            public void onNothingSelected(AdapterView<?> arg0) {  
            	AddrEdit.setText("1");  
            }  
          });  
        
         //触摸事件处理
            mySpinner.setOnTouchListener(new Spinner.OnTouchListener(){
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                return false;
              }
            });        
            //焦点改变事件处理
            mySpinner.setOnFocusChangeListener(new Spinner.OnFocusChangeListener(){
        	@Override
        	public void onFocusChange(View v, boolean hasFocus) {
        		
        	}
         });  
        
        AddrEdit.setText(strAddr);
		NameEdit.setText(strName);
			
	}
	
	/**
	 * Parses the last three characters as the 1-based address and returns the channel name at
	 * address-1, so "存储地址025" yields channel 24.
	 */
	private String GetSelectName(String strItem)
	{
		String sNewAddr = strItem.substring(strItem.length()-3, strItem.length());    					
		
		int nAddr = Integer.valueOf(sNewAddr);
		
		return Preconfig.getIrAddrName(this, nCurIrSerial, nAddr-1);
	}
	  /**
	   * Resolves a host name to its numeric address text; if the name cannot be resolved, the
	   * input is returned unchanged.
	   */
	  public static  String GetInetAddress ( String host)
	    {
	        String IPAddress ="";
	        InetAddress inetAddress =null ;
			try {
				inetAddress = InetAddress.getByName(host);
			} catch (UnknownHostException e) {
				 e.printStackTrace();
				return host;
			} 
	        IPAddress  = inetAddress.getHostAddress();
	        return IPAddress;
	    }
	public View.OnClickListener StudyClick = new View.OnClickListener() {  
          
        @Override  
        public void onClick(View v) {                  
            String sAddr = AddrEdit.getText().toString();
        
            // The address must end in three digits, as both the spinner labels and the preset
            // strAddr do; any other text sends nothing and keeps the screen open.
            if(!sAddr.equals("")){
            	int nAddr;
            	try {
            		String sNewAddr = sAddr.substring(sAddr.length()-3, sAddr.length());
            		nAddr = Integer.valueOf(sNewAddr);
            	} catch (IndexOutOfBoundsException | NumberFormatException e) {
            		return;
            	}
            	SendStudyCode(m_sIp,nAddr);
            	
            	// The screen closes after SendStudyCode returns, so the result toasts are shown
            	// over the previous activity.
            	StudyIr.this.finish();
            }
            
        }  
    }; 	
    
	public View.OnClickListener BackClick = new View.OnClickListener() {  
        @Override  
        public void onClick(View v) {                  
        	StudyIr.this.finish();
        	}
    	};
           
    	private void SendStudyCode(String strIp,int Address)
    	{
    		// Frame layout: two header bytes, a byte of 5, the storage address (1 to 72, so it
    		// fits in a byte), a zero byte and a checksum.
    		byte SendCode[] = new byte[6];
    	    SendCode[0] = 0x50;
    	    SendCode[1] = (byte)0xfa; //帧头  
    	    SendCode[2] = 5;
    	    SendCode[3] = (byte)Address;  //存储地址
    	    SendCode[4] = 0;

    	    // The checksum XORs bytes 2 to 4 only, so address 25 gives 5 ^ 25 ^ 0 = 28.
    	    SendCode[5] = (byte)(SendCode[2]^SendCode[3]^SendCode[4]);  //异或校验
    	    
    
    		int nPort = Integer.parseInt(m_sPort);
    		
    		// Shown before connecting, because the device expects the remote to be pointed at its
    		// receiver while it learns.
    		Toast.makeText(getApplicationContext(), "蜂鸣器叫一声后，请把遥控器对准红外接收头，距离2厘米内！", Toast.LENGTH_SHORT).show();
    		
    		Socket sck = new Socket();
    		try { 					
    			
    			String m_strIp=GetInetAddress(strIp);//远程IP地址
        		SocketAddress isa = new InetSocketAddress(m_strIp, nPort);
        		
    			// The connection attempt gives up after 5000 ms, and each read after 10000 ms, which
    			// leaves time to point the remote; either throws an IOException, which the catch
    			// below reports as a failed learn.
    			sck.connect(isa, 5000);
    			sck.setSoTimeout(10000);
    			
    			InputStream in = sck.getInputStream();
    			OutputStream out = sck.getOutputStream();
    		
    			byte buffer[] = new byte[12];
    			out.write(SendCode);
    			// The first reply acknowledges the command and the second carries the learn
    			// result; a read returning 0 or -1 counts as failure at either step.
    			int temp = in.read(buffer); //读取服务器的返回信息||返回协议1
    			if(temp<=0)
    			{
    				Toast.makeText(getApplicationContext(), "读学习返回码失败!", Toast.LENGTH_SHORT).show();
     			}    				
    			else
    			{
    				temp = in.read(buffer); //读取服务器的返回信息||返回协议2
    				if(temp<=0)
    				{
    					Toast.makeText(getApplicationContext(), "读学习结果返回码失败!", Toast.LENGTH_SHORT).show();
    				}
    				else
    				{
    					Toast.makeText(getApplicationContext(), "学习成功!", Toast.LENGTH_SHORT).show();
    				}
    			}
    		} catch (UnknownHostException e) {
    			e.printStackTrace();
    			Toast.makeText(getApplicationContext(), "学习失败!", Toast.LENGTH_SHORT).show();
    		} catch (IOException e) {
    			e.printStackTrace();
    			Toast.makeText(getApplicationContext(), "学习失败!", Toast.LENGTH_SHORT).show();
    		} finally {
    			try {
    				sck.close();
    			} catch (IOException e) {
    			}
    		}   

    		
    	}
    	

}
