/*
 * Converts connection and IR-device settings between XML and the app. getConfig walks a pull
 * parser over jack_point elements and returns ConfigFile objects, and save writes such a list back
 * in the same layout. getIrConfig stores each ir_P<n> device's fields directly through Preconfig,
 * and saveir writes IrConfig objects as ir_P0, ir_P1 and so on. The static context must be set
 * before getIrConfig runs, and both save methods flush and close the stream they are given.
 */
package com.ixtatro;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ConfigService {

	/**
	 * Shared by all callers; getIrConfig passes it to every Preconfig write, so it must be
	 * assigned beforehand.
	 */
	public static Context context;

	/**
	 * Returns one ConfigFile per closed jack_point element, in document order; the list itself is
	 * created on the START_DOCUMENT event.
	 */
	public static List<ConfigFile> getConfig(InputStream xml) throws Exception {
		List<ConfigFile> configs = null;
		ConfigFile config = null;
		XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		pullParser.setInput(xml, "UTF-8"); // 设置输入流 并指明编码方式

		int event = pullParser.getEventType(); // 产生第一个事件
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT: // 判断当前事件是否为文档开始事件
				configs = new ArrayList<ConfigFile>(); // 初始化集合
				break;
			case XmlPullParser.START_TAG: // 判断当前事件是否为标签元素开始事件
				String tagName = pullParser.getName(); // 拿到标签名
				if ("jack_point".equals(tagName)) { // 判断开始标签元素是否是jack_point
					// The id is read from the first attribute by position; save writes id as the
					// only attribute, so the two agree.
					int id = Integer.valueOf(pullParser.getAttributeValue(0)); // 拿到第一个属性
																				// id
																				// 对应的值
					config = new ConfigFile(); // 初始化config对象
					config.setId(id); // 设置config的id属性
				}
				if ("name".equals(pullParser.getName())) { // 判断开始标签元素是否是name
					// nextText leaves the parser on this element's end tag, so the later getName
					// checks still see "name" and no other branch fires; the next() at the bottom
					// then moves past that end tag.
					String name = pullParser.nextText(); // 获取name标签下的文本内容
					config.setName(name); // 设置config的name属性
				}
				if ("icon".equals(pullParser.getName())) { // 判断开始标签元素是否是icon
					// Non-numeric icon text makes Integer.valueOf throw, and the exception leaves
					// getConfig.
					int icon = Integer.valueOf(pullParser.nextText()); // 获取标签的文本内容
																		// ,转换为int型
					config.setIco(icon);
				}
				if ("ip".equals(pullParser.getName())) { // 判断开始标签元素是否是ip
					String ip = pullParser.nextText(); // 获取ip标签下的文本内容
					config.setIp(ip); // 设置config的ip属性
				}
				if ("port".equals(pullParser.getName())) { // 判断开始标签元素是否是port
					String port = pullParser.nextText(); // 获取port标签下的文本内容
					config.setPort(port); // 设置config的port属性
				}
				break;
			case XmlPullParser.END_TAG: // 判断当前事件是否是标签元素结束事件
				// Adding on the end tag means each ConfigFile is stored only after all its child
				// values are set; clearing config keeps the next element from reusing it.
				if ("jack_point".equals(pullParser.getName())) { // 判断结束标签元素是否是jack_point
					configs.add(config); // 将config添加到configs集合
					config = null;
				}
				break;
			}
			event = pullParser.next(); // 进入下一个元素并触发相应事件
		}
		return configs;
	}

	//解析ir设备
	public static void getIrConfig(InputStream xml) throws Exception {
		// Preconfig device numbers start at 1, so fields inside ir_P<index> are stored under index
		// + 1; for example, ir_P2 goes to device 3.
		XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		pullParser.setInput(xml, "UTF-8"); // 设置输入流 并指明编码方式

		int event = pullParser.getEventType(); // 产生第一个事件
		// Counts finished devices. It advances only when the end tag named ir_P<index> closes, so
		// devices must appear in the order ir_P0, ir_P1 and so on to be counted.
		int index = 0;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG: // 判断当前事件是否为标签元素开始事件
				String strXmlName = pullParser.getName(); // 拿到标签名
				if ("ir_name".equals(strXmlName)) { // 判断开始标签元素是否是ir_name
					String name = pullParser.nextText(); // 获取ir_name标签下的文本内容
					Preconfig.setIrName(context, index + 1, name);
				}
				if ("ir_ip".equals(strXmlName)) { // 判断开始标签元素是否是ir_ip
					String sip = pullParser.nextText();
					Preconfig.setIrIp(context, index + 1, sip);
				}
				if ("ir_port".equals(strXmlName)) { // 判断开始标签元素是否是ir_port
					String sip = pullParser.nextText();
					Preconfig.setIrPort(context, index + 1, Integer
							.valueOf(sip));
				}
				if ("ir_tab1".equals(strXmlName)) { // 判断开始标签元素是否是ir_tab1
					String sip = pullParser.nextText();
					// ir_tab1 to ir_tab3 map to zero-based tab slots 0 to 2.
					Preconfig.setIrTabName(context, index + 1, 0, sip);
				}
				if ("ir_tab2".equals(strXmlName)) { // 判断开始标签元素是否是ir_tab2
					String sip = pullParser.nextText();
					Preconfig.setIrTabName(context, index + 1, 1, sip);
				}
				if ("ir_tab3".equals(strXmlName)) { // 判断开始标签元素是否是ir_tab3
					String sip = pullParser.nextText();
					Preconfig.setIrTabName(context, index + 1, 2, sip);
				}

				// Compares the tag with every name from ir_addr0_name to ir_addr71_name; channel i
				// is stored in zero-based slot i.
				for (int i = 0; i < 72; i++) {
					String strIr = "ir_addr" + i + "_name";
					if (strIr.equals(strXmlName)) {
						String sip = pullParser.nextText();
						Preconfig.setIrAddrName(context, index + 1, i, sip);
					}
				}
				break;
			case XmlPullParser.END_TAG: // 判断当前事件是否是标签元素结束事件
				String strSub = "ir_P" + index;
				String strName = pullParser.getName();
				if (strSub.equals(strName)) { // 判断结束标签元素是否是当前设备
					index += 1;
				}
				break;
			}
			event = pullParser.next(); // 进入下一个元素并触发相应事件
		}
		// Stores how many ir_P elements closed in sequence; for example, it stores 3 after ir_P0,
		// ir_P1 and ir_P2.
		Preconfig.setIrDevNum(context, index);
	}

	/**
	 * Writes a jack_points root with one jack_point per entry, with id as an attribute and name,
	 * ip, port and icon as children, in the form getConfig reads back. Every field must be
	 * non-null because toString is called on each.
	 */
	public static void save(List<ConfigFile> configs, OutputStream out)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer(); // 由android.util.Xml创建一个XmlSerializer实例
		serializer.setOutput(out, "UTF-8"); // 设置输出方向为out流
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "jack_points");
		for (ConfigFile config : configs) {
			serializer.startTag(null, "jack_point");
			serializer.attribute(null, "id", config.getId().toString());

			serializer.startTag(null, "name");
			serializer.text(config.getName().toString());
			serializer.endTag(null, "name");

			serializer.startTag(null, "ip");
			serializer.text(config.getIp().toString());
			serializer.endTag(null, "ip");

			serializer.startTag(null, "port");
			serializer.text(config.getPort().toString());
			serializer.endTag(null, "port");
			
			serializer.startTag(null, "icon");
			serializer.text(config.getIco().toString());
			serializer.endTag(null, "icon");

			serializer.endTag(null, "jack_point");
		}
		serializer.endTag(null, "jack_points");
		serializer.endDocument();
		// The stream is closed here, so callers must not write to it afterwards.
		out.flush();
		out.close();
	}

	/**
	 * Each device becomes an element named ir_P plus its list position, holding name, ip, port,
	 * three tab names and 72 channel names, which matches what getIrConfig reads. sChannelName
	 * needs at least 72 non-null entries.
	 */
	public static void saveir(List<IrConfig> configs, OutputStream out)
			throws Exception {
		XmlSerializer serializer = Xml.newSerializer(); // 由android.util.Xml创建一个XmlSerializer实例
		serializer.setOutput(out, "UTF-8"); // 设置输出方向为out流
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "ir_points");
		int index = 0;
		for (IrConfig config : configs) {
			String strStart = "ir_P" + index;
			serializer.startTag(null, strStart);
			serializer.startTag(null, "ir_name");
			serializer.text(config.name.toString());
			serializer.endTag(null, "ir_name");
			
			serializer.startTag(null, "ir_ip");
			serializer.text(config.sIp.toString());
			serializer.endTag(null, "ir_ip");

			serializer.startTag(null, "ir_port");
			serializer.text(config.sPort.toString());
			serializer.endTag(null, "ir_port");

			serializer.startTag(null, "ir_tab1");
			serializer.text(config.sTab1.toString());
			serializer.endTag(null, "ir_tab1");

			serializer.startTag(null, "ir_tab2");
			serializer.text(config.sTab2.toString());
			serializer.endTag(null, "ir_tab2");

			serializer.startTag(null, "ir_tab3");
			serializer.text(config.sTab3.toString());
			serializer.endTag(null, "ir_tab3");

			for (int i = 0; i < 72; i++) {
				serializer.startTag(null, "ir_addr" + i + "_name");
				serializer.text(config.sChannelName[i].toString());
				serializer.endTag(null, "ir_addr" + i + "_name");
			}

			serializer.endTag(null, strStart);
			index += 1;
		}
		serializer.endTag(null, "ir_points");
		serializer.endDocument();
		out.flush();
		out.close();
	}

}
