/*
 * Shows a centered dialog with IP, port and name fields that are loaded from Preconfig and saved
 * back to it. The constructor removes the title bar, onCreate inflates the layout and binds the
 * views, and show() resizes the window and refills the fields every time the dialog appears. On
 * confirm, JACK_MODE overwrites the single stored host and updates MainMenuView's list entry. Any
 * other mode appends a new numbered entry under mode count slot 0 and adds it to that list.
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

public class HCHostConfirmDialog extends Dialog {
	private static final String TAG = "HCHostConfirmDialog";

	private final int SWITCH_MODE = 1;			//编辑开关面板
	private final int DEVICE_MODE = 2;			//编辑设备面板
	private static final int JACK_MODE = 0;			//编辑snap面板

	/**
	 * Public so the caller can pick the mode before show(); initData and the confirm handler both
	 * branch on it, and only JACK_MODE preloads the fields.
	 */
	public int m_nMode = JACK_MODE;

	private Context context;

	private EditText edtHostIp;
	private EditText edtHostPort;
	private EditText edtName;

	private Button btnA;
	private Button btnB;

	private LayoutInflater inflater;

	public HCHostConfirmDialog(Context context) {
		super(context, R.style.DialogTheme);

		// Runs from the constructor because requestWindowFeature must come before the
		// setContentView call in onCreate.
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

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setGravity(Gravity.CENTER);

	}

	/**
	 * Must run after setContentView, since findViewById searches only the inflated layout; edtName
	 * is bound to the edtJackName id.
	 */
	private void initViews() {
		btnA = (Button) findViewById(R.id.btnA);
		btnB = (Button) findViewById(R.id.btnB);
		edtHostIp = (EditText) findViewById(R.id.edtHostIp);
		edtHostPort = (EditText) findViewById(R.id.edtHostPort);
		edtName = (EditText) findViewById(R.id.edtJackName);
	}

	private void initData() {
		if (m_nMode == JACK_MODE){
			edtHostIp.setText(Preconfig.getHostIp(context));
			edtHostPort.setText(Preconfig.getHostPort(context));
			edtName.setText(Preconfig.getNameText(context));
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
				// If any field is empty, the handler returns without saving or dismissing, so the
				// dialog stays open.
				if (strIp.equals("") || strPort.equals("") || strName.equals("")){
					return;
				}

				if (m_nMode == JACK_MODE){
					Preconfig.setHostIp(context, strIp);
					Preconfig.setHostPort(context, strPort);
					Preconfig.setNameText(context, strName);
					
					MainMenuView.UpdateListView(strIp, strName);
				}
				else {
					// Entries are numbered from 1: with a stored count of 3, the new host goes
					// into slot 4 and the count becomes 4.
					int nModeNum = Preconfig.getModeCount(context, 0);
					Preconfig.addHostIp(context, nModeNum + 1, strIp);
					Preconfig.addHostPort(context, nModeNum + 1, strPort);
					Preconfig.addNameText(context, nModeNum + 1, strName);
					Preconfig.setModeCount(context, 0, nModeNum + 1);
					
					MainMenuView.AddListView(strIp, strName);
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
		// The width equals the display's full width, and the height is fixed at 380 pixels.
		getWindow().setLayout(d.getWidth(), 380);
		
		// Dialog.show creates the dialog on its first call, so the views exist here; refilling
		// them discards edits left over from an earlier showing.
		initData();
	}

}
