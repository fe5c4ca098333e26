package com.ixtatro;

/**
 * Holds one IR configuration: an index, per-channel names, a display name, an address, a port and
 * three tab labels.
 */
public class IrConfig {
	public int nIndex;
	public String[] sChannelName;
	
	public String name;
	public String sIp;
	public String sPort;
	
	public String sTab1;
	public String sTab2;
	public String sTab3;
	
	public IrConfig(int nLeng) {
		// Creates nLeng null channel names; a negative nLeng throws NegativeArraySizeException.
		sChannelName = new String[nLeng];
		
		name = "rewrewrewrew";
		sIp = "dsadsadsaa";
		sPort = "fdefefewfewfe";
	}

}
