/*
 * Follows the same layout and flow as the host dialog but reads and writes IR device entries in
 * Preconfig. Each data load first fetches the current IR serial into curIrDevice. In JACK_MODE the
 * fields show that device's IP, port and name, and confirming overwrites that device and updates
 * IrView's list. In any other mode, confirming writes a new device after the stored count, raises
 * the count and adds the device to IrView's list. The port is stored as an int, so its text is
 * converted on both load and save.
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

public class IrAddPopup extends Dialog {
	private final int SWITCH_MODE = 1;			//编辑开关面板
	private final int DEVICE_MODE = 2;			//编辑设备面板
	private static final int JACK_MODE = 0;			//编辑snap面板

	/**
	 * Serial of the IR device being edited; initData replaces it with Preconfig.getCurIrSerial
	 * every time, so the initial 1 holds only until the first load.
	 */
	private int curIrDevice = 1;
	public int m_nMode = JACK_MODE;

	private Context context;

	private EditText edtHostIp;
	private EditText edtHostPort;
	private EditText edtName;

	private Button btnA;
	private Button btnB;

	private LayoutInflater inflater;

	public IrAddPopup(Context context) {
		super(context, R.style.DialogTheme);

		initEnv(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panel_host_config_popwin);
		initViews();

		initData();
		initListeners();
	}

	private void initEnv(Context context) {
		this.context = context;

		// Called from the constructor because a window feature must be requested before onCreate's
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setGravity(Gravity.CENTER);

	}

	private void initViews() {
		btnA = (Button) findViewById(R.id.btnA);
		btnB = (Button) findViewById(R.id.btnB);
		edtHostIp = (EditText) findViewById(R.id.edtHostIp);
		edtHostPort = (EditText) findViewById(R.id.edtHostPort);
		edtName = (EditText) findViewById(R.id.edtJackName);
	}

	private void initData() {
		curIrDevice = Preconfig.getCurIrSerial(context);
		
		if (m_nMode == JACK_MODE){
			edtHostIp.setText(Preconfig.getIrIp(context, curIrDevice));
			// The stored port is an int, so it is converted to text for the field; for example,
			// 8080 becomes "8080".
			edtHostPort.setText(String.valueOf(Preconfig.getIrPort(context, curIrDevice)));
			edtName.setText(Preconfig.getIrName(context, curIrDevice));
		}

	}

	private void initListeners() {
		btnA.setOnClickListener(btn_Click);
		btnB.setOnClickListener(btn_Click);

	}

	private View.OnClickListener btn_Click = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.getId() == R.id.btnB) {
				dismiss();
			}
			else if (v.getId() == R.id.btnA) {
				String strIp = edtHostIp.getText().toString();
				String strPort = edtHostPort.getText().toString();
				String strName = edtName.getText().toString();
				// An empty field returns early, leaving the dialog open with nothing saved.
				if (strIp.equals("") || strPort.equals("") || strName.equals("")){
					return;
				}
				// A port that is not a decimal int, such as "80a", is treated the same way.
				int nPort;
				try {
					nPort = Integer.valueOf(strPort);
				} catch (NumberFormatException e) {
					return;
				}

				if (m_nMode == JACK_MODE){
					Preconfig.setIrIp(context, curIrDevice, strIp);
					Preconfig.setIrPort(context, curIrDevice, nPort);
					Preconfig.setIrName(context, curIrDevice, strName);
					
					IrView.UpdateListView(strIp, strName);
				}
				else {
					// New devices go after the last one: with 2 devices stored, the new one is
					// written as device 3 and the count is set to 3.
					int nModeNum = Preconfig.getIrDevNum(context);
					Preconfig.setIrIp(context, nModeNum + 1, strIp);
					Preconfig.setIrPort(context, nModeNum + 1, nPort);
					Preconfig.setIrName(context, nModeNum + 1, strName);
					Preconfig.setIrDevNum(context, nModeNum + 1);
					
					IrView.AddListView(strIp, strName);
				}
				
				dismiss();
			}
		}
	};

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		super.show();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		getWindow().setLayout(d.getWidth(), 380);
		
		// Refilling after every show picks up a change of the current device serial made since the
		// last showing.
		initData();
	}

}
