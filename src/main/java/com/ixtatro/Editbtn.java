/*
 * Screen for renaming one stored channel of the IR device being edited. The device serial and tab
 * come from Preconfig, a spinner lists the 72 channel labels, and picking one shows that channel's
 * saved name. Save writes the edited name back through Preconfig.setIrAddrName and finishes with
 * result code 1, while back finishes without saving. Address text is a fixed label followed by a
 * three-digit channel number, and both the save handler and GetSelectName parse it.
 */
package com.ixtatro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class Editbtn extends Activity {
	private Button ImgBtn1;
	private Button ImgBtn2;
	private EditText AddrEdit;
	private EditText NameEdit;  
	private Spinner mySpinner;

	/**
	 * Device serial as returned by Preconfig, passed unchanged to the get and setIrAddrName calls.
	 */
	private int nCurIrSerial;

	private String strAddr;
	private String strName;

	private List<String> list = new ArrayList<String>();
	private static final String TEMP_CFG = "temp_cfg";
	private ArrayAdapter<String> adapter;

	public int nCurTab = 0;

	/**
	 * Set after the spinner's first selection callback, which is handled differently from later
	 * picks.
	 */
	private boolean bFirst = false;

	public View.OnClickListener SaveClick = new View.OnClickListener() {
		public void onClick(View v) {

			String sAddr = AddrEdit.getText().toString();
			String sName = NameEdit.getText().toString();
			// An empty name saves nothing and keeps the screen open.
			if (!sName.equals("")) {
				Intent intent = new Intent();

				// 地址文本的最后三位是存储地址编号
				String sNewAddr;
				// The last three characters are the 1-based channel number; for example, a label
				// ending in 025 gives 25 and saves to zero-based slot 24. Any other address saves
				// nothing and keeps the screen open.
				int nAddr;
				try {
					sNewAddr = sAddr.substring(sAddr.length() - 3, sAddr.length());
					nAddr = Integer.valueOf(sNewAddr);
				} catch (IndexOutOfBoundsException | NumberFormatException e) {
					return;
				}
				Preconfig.setIrAddrName(getApplicationContext(), nCurIrSerial,
						nAddr - 1, sName);

				setResult(1, intent);
				finish();
			}
		}
	};

	public View.OnClickListener BackClick = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);

		ImgBtn1 = (Button) findViewById(R.id.ImageButton01);
		ImgBtn1.setOnClickListener(SaveClick);

		ImgBtn2 = (Button) findViewById(R.id.ImageButton02);
		ImgBtn2.setOnClickListener(BackClick);

		AddrEdit = (EditText) findViewById(R.id.EditText01);
		NameEdit = (EditText) findViewById(R.id.EditText02);
		mySpinner = (Spinner) findViewById(R.id.Spinner01);

		nCurIrSerial = Preconfig.getCurIrSerial(this);// 取出当前编辑的设备序号

		nCurTab = Preconfig.getCurIrTab(this);

		// Each tab begins a block of 24 channels: tab 0 opens on slot 0 (001), tab 1 on slot 24
		// (025), and any other value on slot 48 (049).
		if (nCurTab == 0) {
			strAddr = "存储地址001";
			strName = Preconfig.getIrAddrName(this, nCurIrSerial, 0);
		} else if (nCurTab == 1) {
			strAddr = "存储地址025";
			strName = Preconfig.getIrAddrName(this, nCurIrSerial, 24);
		} else {
			strAddr = "存储地址049";
			strName = Preconfig.getIrAddrName(this, nCurIrSerial, 48);
		}

		// Pads the channel number to three digits, so 7 becomes 007 and 42 becomes 042; with 72
		// entries, the i >= 100 branch never runs.
		for (int i = 1; i <= 72; i++) {
			String label = "存储地址";
			if (i < 100 && i >= 10)
				label += "0" + i;
			else if (i >= 100)
				label += i;
			else
				label += "00" + i;
			list.add(label);
		}
		adapter = new ArrayAdapter<String>(this,// 本Activity
				android.R.layout.simple_spinner_item,// 下拉框样式
				list);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(adapter);
		mySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2 由此获取 选择的下拉框索引

						if (!bFirst) {
							// On the spinner's first selection the tab's starting address and name
							// are kept instead of the 001 entry at position 0.
							AddrEdit.setText(strAddr);
							NameEdit.setText(strName);
							bFirst = true;
						} else {
							// Later selections show the chosen label and look up that channel's
							// saved name.
							String sAddrSelect = adapter.getItem(arg2);
							AddrEdit.setText(sAddrSelect);

							sAddrSelect = GetSelectName(sAddrSelect);
							NameEdit.setText(sAddrSelect);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						AddrEdit.setText("1");
					}
				});
		mySpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		mySpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// Fills the fields straight away; the first spinner callback sets the same values again.
		AddrEdit.setText(strAddr);
		NameEdit.setText(strName);

	}

	/**
	 * Parses the three-digit suffix of a spinner label and reads the name for the zero-based slot;
	 * for example, 012 gives 12 and reads slot 11 of the current device.
	 */
	private String GetSelectName(String strItem) {
		int nIndex = Integer.valueOf(strItem.substring(
				strItem.length() - 3, strItem.length()));
		return Preconfig.getIrAddrName(this, nCurIrSerial, nIndex - 1);

	}
}
