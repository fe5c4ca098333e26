/*
 * Keeps every setting of the app in the default SharedPreferences and hosts a preference screen
 * with export and import buttons for infrared device data. Most static accessors build their key
 * from a prefix chosen by the shared static curMode (0 jack, 1 switch, 2 device) plus curItem, so
 * callers must call setItemMode before the name, IP, port or icon get/set methods. The add*
 * variants take the index as an argument but still take the prefix from curMode. Scene and
 * infrared keys do not depend on that state. Export reads the infrared keys into IrConfig objects
 * and hands them to ConfigService for writing to irconfig.xml; import passes that file back to
 * ConfigService.
 */
package com.ixtatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Preconfig extends PreferenceActivity {
	
	/**
	 * Holds the value most recently returned by getNameText.
	 */
	static String  strText;
	static int     nModeCount;
	/**
	 * Shared by all static accessors: 0 selects the "jack" key family, 1 "switch" and 2 "device";
	 * any other value leaves each method's initial key string in place.
	 */
	static int     curMode;
	/**
	 * Index appended to the key prefix, for example curMode 1 and curItem 3 give "switch_ip_3".
	 */
	static int     curItem;
	private Preference dataOutBtn;
	private Preference dataInBtn;
	@Override  
	public void onCreate(Bundle savedInstanceState) {
		// The custom title feature must be requested before the content is created, which
		// addPreferencesFromResource does, and the title layout can only be set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		// Opening this screen resets the shared selection to jack 1, so any selection made earlier
		// through setItemMode is overwritten.
		curMode = 0;
		curItem = 1;
		addPreferencesFromResource(R.xml.wifiset); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		// A listener is attached only if the preference XML defines this key, which avoids a null
		// dereference.
		dataOutBtn = getPreferenceManager().findPreference("dataOutBtn");
        if (null != dataOutBtn){
        	dataOutBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
    			@Override
    			public boolean onPreferenceClick(Preference arg0) {
    				// Returning true marks the click as handled, so the preference takes no
    				// default action.
    				ExportIrConfig(FileUtil.getSdcardPath());
    		
    				return true;
    			}
        });}
        
        dataInBtn = getPreferenceManager().findPreference("dataInBtn");
        if (null != dataInBtn){
        	dataInBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
    			@Override
    			public boolean onPreferenceClick(Preference arg0) {
    				ImportIrConfig(FileUtil.getSdcardPath()); 
    				
    				return true;
    			}
        });}
	}
	private void ImportIrConfig(String strPath)
	{
		FileInputStream isr = null;
		
		try {
			// The file name is appended directly to the path, so the path returned by
			// FileUtil.getSdcardPath must already end with a separator.
			isr = new FileInputStream(strPath + "irconfig.xml");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// The application context is assigned to ConfigService before getIrConfig runs.
		ConfigService.context = getApplicationContext(); 
		
		// A missing file leaves isr null, so getIrConfig throws and the failure is shown.
		try {
			ConfigService.getIrConfig(isr);
			Toast.makeText(getApplicationContext(), "导入数据完成!", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "导入数据失败!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds one IrConfig per stored infrared device and writes the list to sPath/irconfig.xml
	 * through ConfigService.saveir.
	 */
	private void ExportIrConfig(String sPath)
	{
		// Defaults to 1 when never set, so at least one device, filled from defaults, is exported.
		int nIrNum = getIrDevNum(getApplicationContext());
		
		List<IrConfig> files = new ArrayList<IrConfig>();
		
		for(int i=0;i<nIrNum;i++)
		{
			IrConfig  ir = new IrConfig(72);
			// Preference keys for devices are 1-based (i+1), while nIndex below stores the 0-based
			// loop position.
			String strName = getIrName(this, i+1);
			String strIp = getIrIp(this, i+1);
			// Tab names are stored under indices 0 to 2, so exactly three tabs are exported per
			// device.
			String sTab1 = getIrTabName(this, i+1, 0);
			String sTab2 = getIrTabName(this, i+1, 1);
			String sTab3 = getIrTabName(this, i+1, 2);
			int nPort = getIrPort(this, i+1);
			ir.nIndex=i;
			ir.name = strName;
			ir.sIp = strIp;
			ir.sTab1 = sTab1;
			ir.sTab2 = sTab2;
			ir.sTab3 = sTab3;
			ir.sPort = String.valueOf(nPort);
			// Copies channel names 0 to 71, the same range StudyIr reads when it maps storage
			// addresses 1 to 72 to channel index address-1.
			for(int j=0;j<72;j++)
			{
				 ir.sChannelName[j] = getIrAddrName(this, i+1, j);
			}
			files.add(ir);
		}
		
		// Unlike the import path, this uses the File(parent, child) constructor, which inserts the
		// separator between path and name.
		File xmlFile = new File(sPath,"irconfig.xml");//创建文件存储xml文件
		FileOutputStream fos = null;
        try {
            // 实例化FileOutputStream ,参数是生成的文件路径名称
            fos = new FileOutputStream(xmlFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
		try {
			ConfigService.saveir(files,fos);
			// The success toast is inside the try block, so it appears only if saveir returns
			// without throwing.
			Toast.makeText(getApplicationContext(), "导出数据完成!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "导出数据失败!", Toast.LENGTH_SHORT).show();
        }
		
	}
	
	/**
	 * Returns false until the need_login_check preference has been stored.
	 */
	public static boolean getLoginEnable(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getBoolean("need_login_check", false);
		}
	/**
	 * Falls back to a built-in default when no password has been stored.
	 */
	public static String getPassword(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString("password", "admin");
		}

	/**
	 * Uses the same key scheme as setHostIp, so a value written for one curMode/curItem pair is
	 * read back only under that same pair.
	 */
	public static String getHostIp(Context context){
		String strItem = "546765876876876*&^86";
		if(curMode == 0)
		{
			strItem = "jack_ip_" + curItem;
		}
		else if(curMode == 1)
		{
			strItem = "switch_ip_" + curItem;
		}
		else if(curMode == 2)
		{
			strItem = "device_ip_" + curItem;
		}
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString(strItem, "192.168.2.3");
		}
	public static String getDevAddr(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString("setting_dev_addr", "1");
		}
	
	/**
	 * Must be called before the name, IP, port and icon accessors, because they read curItem and
	 * curMode rather than taking arguments.
	 */
	public static void setItemMode(int nItem, int nMode)
	{
		curItem = nItem; //序号
		curMode = nMode; //种类
	}
	
	public static String getNameText(Context context){
		// Each branch below replaces both the default and the key, so the default name depends on
		// the mode.
		String strDefault = "123444444444444444444444443444444444";
		String strItem = "123444444444444444444444443444444444";
		if(curMode == 0)
		{
			strDefault = "插座";
			strItem = "jack_" + curItem;
		}
		else if(curMode == 1)
		{
			strDefault = "开关";
			strItem = "switch_" + curItem;
		}
		else if(curMode == 2)
		{
			strDefault = "电器";
			strItem = "device_" + curItem;
		}
		
		// The result is also cached in the static strText before it is returned.
		strText = PreferenceManager.getDefaultSharedPreferences(context)
		.getString(strItem, strDefault);
		
		return strText;
		}
	
	/**
	 * Unlike the curMode accessors, this takes the mode as an argument and has a fourth mode, 3,
	 * for curtains; each count defaults to 5.
	 */
	public static int getModeCount(Context context,int nMode){
		String strDefault = "324323453444444445";
		
		if(nMode == 0)
		{
			strDefault = "JackCount";
		}
		else if(nMode == 1)
		{
			strDefault = "SwitchCount";
		}
		else if(nMode == 2)
		{
			strDefault = "DeviceCount";
		}
		else if(nMode == 3)
		{
			strDefault = "CurtainCount";
		}
		
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strDefault, 5);
		}
		
	/**
	 * Uses the same mode-to-key mapping as getModeCount, so a count written here is read back
	 * there.
	 */
	public static void setModeCount(Context context,int nMode,int nNum){
		String strDefault = "324323453444444445";
		
		if(nMode == 0)
		{
			strDefault = "JackCount";
		}
		else if(nMode == 1)
		{
			strDefault = "SwitchCount";
		}
		else if(nMode == 2)
		{
			strDefault = "DeviceCount";
		}
		else if(nMode == 3)
		{
			strDefault = "CurtainCount";
		}
		
		saveInt(context,strDefault,nNum);
	}
	
		
	public static void setHostIp(Context context,String ip){
		String strItem = "546765876876876*&^86";
		if(curMode == 0)
		{
			strItem = "jack_ip_" + curItem;
		}
		else if(curMode == 1)
		{
			strItem = "switch_ip_" + curItem;
		}
		else if(curMode == 2)
		{
			strItem = "device_ip_" + curItem;
		}
		saveString(context,strItem,ip);
	}
	
	/**
	 * Writes under an explicit index instead of curItem, but the prefix still comes from the
	 * current curMode, so setItemMode must have selected the mode first.
	 */
	public static void addHostIp(Context context,int nIndex,String ip){
		String strItem = "546765876876876*&^86";
		if(curMode == 0)
		{
			strItem = "jack_ip_" + nIndex;
		}
		else if(curMode == 1)
		{
			strItem = "switch_ip_" + nIndex;
		}
		else if(curMode == 2)
		{
			strItem = "device_ip_" + nIndex;
		}
		saveString(context,strItem,ip);
	}
	
	public static void setDevAddr(Context context,String txt){
		saveString(context,"setting_dev_addr",txt);
		}
	
	public static void setNameText(Context context,String sText){
		String strItem = "123444444444444444444444443444444444";
		if(curMode == 0)
		{
			strItem = "jack_" + curItem;
		}
		else if(curMode == 1)
		{
			strItem = "switch_" + curItem;
		}
		else if(curMode == 2)
		{
			strItem = "device_" + curItem;
		}
		saveString(context,strItem,sText);
		}
	
	/**
	 * Example: with curMode 2 and nIndex 4 the name is stored under "device_4".
	 */
	public static void addNameText(Context context,int nIndex,String sText){
		String strItem = "123444444444444444444444443444444444";
		if(curMode == 0)
		{
			strItem = "jack_" + nIndex;
		}
		else if(curMode == 1)
		{
			strItem = "switch_" + nIndex;
		}
		else if(curMode == 2)
		{
			strItem = "device_" + nIndex;
		}
		saveString(context,strItem,sText);
		}
	
	/**
	 * The icon is stored as a drawable resource id and defaults to R.drawable.menu_jack.
	 */
	public static int getIco(Context context){
		String strItem = "t4y6u7ui7i8i87o87ogfdghgfjygfkj";
		if(curMode == 0)
		{
			strItem = "jack_ico_" + curItem;
		}
		else if(curMode == 1)
		{
			strItem = "switch_ico_" + curItem;
		}
		else if(curMode == 2)
		{
			strItem = "device_ico_" + curItem;
		}
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, R.drawable.menu_jack);
		}
	
	public static void setIco(Context context,int nValue){
		String strItem = "t4y6u7ui7i8i87o87ogfdghgfjygfkj";
		if(curMode == 0)
		{
			strItem = "jack_ico_" + curItem;
		}
		else if(curMode == 1)
		{
			strItem = "switch_ico_" + curItem;
		}
		else if(curMode == 2)
		{
			strItem = "device_ico_" + curItem;
		}
		saveInt(context,strItem,nValue);
		}
	
	/**
	 * Ports here are stored as strings, whereas infrared ports are stored as ints;
	 * SharedPreferences throws ClassCastException if a key is read with a different type than it
	 * was written with.
	 */
	public static String getHostPort(Context context){
		String strItem = "t4y6u7ui7i8i87o87ogfdghgfjygfkj";
		if(curMode == 0)
		{
			strItem = "jack_port_" + curItem;
		}
		else if(curMode == 1)
		{
			strItem = "switch_port_" + curItem;
		}
		else if(curMode == 2)
		{
			strItem = "device_port_" + curItem;
		}
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString(strItem, "5000");
		}
		
	public static void setHostPort(Context context,String port){
		String strItem = "t4y6u7ui7i8i87o87ogfdghgfjygfkj";
		if(curMode == 0)
		{
			strItem = "jack_port_" + curItem;
		}
		else if(curMode == 1)
		{
			strItem = "switch_port_" + curItem;
		}
		else if(curMode == 2)
		{
			strItem = "device_port_" + curItem;
		}
		saveString(context,strItem,port);
	}
	
	/**
	 * Explicit-index counterpart of setHostPort, still using curMode for the prefix.
	 */
	public static void addHostPort(Context context,int nIndex,String port){
		String strItem = "t4y6u7ui7i8i87o87ogfdghgfjygfkj";
		if(curMode == 0)
		{
			strItem = "jack_port_" + nIndex;
		}
		else if(curMode == 1)
		{
			strItem = "switch_port_" + nIndex;
		}
		else if(curMode == 2)
		{
			strItem = "device_port_" + nIndex;
		}
		saveString(context,strItem,port);
		}
		
	/**
	 * Number of scenes, defaulting to 5 until setSceneCount stores a value.
	 */
	public static int getSceneCount(Context context){
		String strItem = "scene_num";
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 5);
	}
	
	public static void setSceneCount(Context context,int nNum){
		String strItem = "scene_num";
		saveInt(context,strItem,nNum);
	}
	
	public static String getSceneName(Context context,int nNum){
		String strItem = "scene_name_" + nNum;
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString(strItem, "场景定义");
	}
	
	public static void setSceneName(Context context,int nNum,String strName){
		String strItem = "scene_name_" + nNum;

		saveString(context,strItem,strName);
	}
	
	/**
	 * Per-scene keys follow "scene_<n>_..." patterns, for example scene 2 device count is stored
	 * under "scene_2_devnum" and defaults to 0.
	 */
	public static int getSceneDeviceNum(Context context,int nNum){
		String strItem = "scene_" + nNum + "_devnum";
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 0);
	}
	public static void setSceneDeviceNum(Context context,int nNum,int nCount){
		String strItem = "scene_" + nNum + "_devnum";
		saveInt(context,strItem,nCount);
	}
	
	/**
	 * Example: scene 2, device 3 reads "scene_2_ip_3" and yields an empty string if unset.
	 */
	public static String getSceneDeviceIp(Context context,int nNum,int nDev){
		String strItem = "scene_" + nNum + "_ip_" + nDev;
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString(strItem, "");
	}
	
	public static void setSceneDeviceIp(Context context,int nNum,int nDev,String sIp){
		String strItem = "scene_" + nNum + "_ip_" + nDev;
		saveString(context,strItem,sIp);
	}
	
	public static void setSceneDeviceMode(Context context,int nSceneNum,int nDev,int nMode){
		String strItem = "scene_" + nSceneNum + "_mod_" + nDev;
		saveInt(context,strItem,nMode);
	}
	
	/**
	 * Defaults to 1 when no mode has been stored for the scene/device pair.
	 */
	public static int getSceneDeviceMode(Context context,int nSceneNum,int nDev){
		String strItem = "scene_" + nSceneNum + "_mod_" + nDev;
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 1);
	}
	
	//获取当前选择场景
	public static int getCurrentScene(Context context){
		String strItem = "scene_cur";
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 1);
	}
	
	public static void setCurrentScene(Context context,int nScene){
		String strItem = "scene_cur";
		saveInt(context,strItem,nScene);
	}
	
	//红外接口=============================================
	public static int getIrDevNum(Context context)
	{
		// Number of configured infrared devices, which ExportIrConfig uses as its loop bound.
		String strItem = "ir_dev_num";
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 1);
	}
	
	public static void setIrDevNum(Context context,int nDevNum){
		String strItem = "ir_dev_num";
		saveInt(context,strItem,nDevNum);
	}

	/**
	 * Device numbers in the infrared keys are 1-based, matching the i+1 used by ExportIrConfig.
	 */
	public static void setIrIp(Context context,int nDev,String sIp){
		String strItem = "ir_dev_ip_" + nDev;
		saveString(context,strItem,sIp);
	}
	public static String getIrIp(Context context,int nDev){
		String strItem = "ir_dev_ip_" + nDev;
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString(strItem, "192.168.2.3");
	}
	public static void setIrPort(Context context,int nDev,int nPort){
		String strItem = "ir_dev_port_" + nDev;
		saveInt(context,strItem,nPort);
	}
	/**
	 * Stored as an int, unlike the string ports above, and defaulting to 5000.
	 */
	public static int getIrPort(Context context,int nDev){
		String strItem = "ir_dev_port_" + nDev;
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 5000);
	}

	public static void setIrName(Context context,int nDev,String sName){
		String strItem = "ir_dev_name_" + nDev;
		saveString(context,strItem,sName);
	}
	public static String getIrName(Context context,int nDev){
		String strItem = "ir_dev_name_" + nDev;
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getString(strItem, "红外设备");
	}

	
	/**
	 * The infrared device currently selected, defaulting to 1; StudyIr uses it to pick the IP,
	 * port and channel names.
	 */
	public static int getCurIrSerial(Context context){
		String strItem = "ir_current_serial";
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 1);
	}
	
	public static void setCurIrSerial(Context context,int nSerial){
		String strItem = "ir_current_serial";
		saveInt(context,strItem,nSerial);
	}
	
	/**
	 * Example: device 1, channel 24 reads "ir_1_addr_24"; unset channels fall back to a shared
	 * default label.
	 */
	public static String getIrAddrName(Context context,int nIr,int nAddr)
	{
		String strItem = "ir_" + nIr + "_addr_" + nAddr;
		return PreferenceManager.getDefaultSharedPreferences(context)
		.getString(strItem, "通道");		
	}
	
	public static void setIrAddrName(Context context,int nIr,int nAddr, String strName){
		String strItem = "ir_" + nIr + "_addr_" + nAddr;
		saveString(context,strItem,strName);
	}
	
	/**
	 * Tab indices 0 to 2 are the ones ExportIrConfig reads back.
	 */
	public static void setIrTabName(Context context,int nIr,int nTab, String strName){
		String strItem = "ir_" + nIr + "_tab_" + nTab;
		saveString(context,strItem,strName);
	}
	
	public static String getIrTabName(Context context,int nIr,int nTab){
		String strItem = "ir_" + nIr + "_tab_" + nTab;
		return PreferenceManager.getDefaultSharedPreferences(context)
		.getString(strItem, "自定义");	
	}
	
	/**
	 * Selected tab, defaulting to 0; StudyIr uses it to choose the first storage address shown.
	 */
	public static int getCurIrTab(Context context){
		String strItem = "ir_current_tab";
		return PreferenceManager.getDefaultSharedPreferences(context)
			.getInt(strItem, 0);
	}
	
	public static void setCurIrTab(Context context,int nTab){
		String strItem = "ir_current_tab";
		saveInt(context,strItem,nTab);
	}
	
	/**
	 * commit writes synchronously on the calling thread, so every setter blocks until the value is
	 * persisted.
	 */
	private static void saveString(Context context, String key, String value) {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Int counterpart of saveString; a key written here must also be read with getInt.
	 */
	private static void saveInt(Context context, String key, int nValue) {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = setting.edit();
		editor.putInt(key, nValue);
		editor.commit();
	}
}
