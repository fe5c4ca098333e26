/*
 * Adds separators for tags that Html.fromHtml hands to a tag handler, acting only on closing tags
 * so that each separator lands after the element's text.
 */
package com.ixtatro;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 不处理的标签：表格行和列表项后换行，单元格后空一格
 */
public class MxgsaTagHandler implements Html.TagHandler {
	public MxgsaTagHandler(Context context) {
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (opening) {
			return;
		}
		// Example: <tr><td>a</td><td>b</td></tr> becomes "a b \n".
		if (tag.equalsIgnoreCase("tr") || tag.equalsIgnoreCase("li")) {
			output.append("\n");
		} else if (tag.equalsIgnoreCase("td") || tag.equalsIgnoreCase("th")) {
			output.append(" ");
		}
	}
}
