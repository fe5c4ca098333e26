/*
 * Holds one connection entry: an integer id, a display name, an integer icon, and an IP and port
 * kept as strings. ConfigService builds it from each jack_point element and writes it back out,
 * and the no-argument constructor leaves every field null.
 */
package com.ixtatro;

public class ConfigFile {

	 private Integer id;  
	 private String name;  
	 private Integer icon;  
	 private String sIp;  
	 private String sPort;  
	 
	 public Integer getIco() {  
	  return icon;  
	 }  
	 public void setIco(Integer icon) {  
	  this.icon = icon;  
	 }  
	 public Integer getId() {  
	  return id;  
	 }  
	 public void setId(Integer id) {  
	  this.id = id;  
	 }  
	 public String getName() {  
	  return name;  
	 }  
	 public void setName(String name) {  
	  this.name = name;  
	 }  
	 public String getIp() {  
	  return sIp;  
	 }  
	 public void setIp(String ip) {  
	  this.sIp = ip;  
	 }  
	 public String getPort() {  
	  return sPort;  
	 }  
	 public void setPort(String port) {  
	  this.sPort = port;  
	 }
	 
	 
	 public ConfigFile(Integer id, String name,String strIp,String strPort,Integer ico){
		 this.id=id;
		 this.name=name;
		 this.icon=ico;
		 this.sIp=strIp;
		 this.sPort=strPort;
	 };
	 public ConfigFile() {  
	  
	 }  
}
