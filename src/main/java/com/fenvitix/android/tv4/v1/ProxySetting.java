/*
 * Edits the proxy host and port kept in ApplicationData's shared preferences. The fields are
 * filled from ApplicationData when a proxy is in use. On submit, a blank host removes both keys;
 * otherwise the host and the numeric port are stored. After the commit, the preferences are handed
 * to ApplicationData again and resetProxy applies them before the screen closes.
 */
package com.fenvitix.android.tv4.v1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

public class ProxySetting extends Activity implements View.OnClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proxysetting);
		EditText host  = (EditText) findViewById(R.id.host);
		EditText port  = (EditText) findViewById(R.id.port);
		
		if (ApplicationData.getInstance().isUseProxy()){
			host.setText(ApplicationData.getInstance().getProxyHost());
			// The int port is appended to an empty string to turn it into text.
			port.setText( ApplicationData.getInstance().getProxyPort() + "");
		}
		
	    this.findViewById(R.id.submit).setOnClickListener(this);	
	}
	
   public void onClick(View v) {
        switch (v.getId()){
        	case R.id.submit:{
        		doSubmit();
        		break;
        	}	
        }
    }
   
   private void doSubmit(){
   		EditText host = (EditText) findViewById(R.id.host);
   		EditText port = (EditText) findViewById(R.id.port);
   		// Built from the raw fields before any check and used only for the log line.
   		String proxy = host.getText().toString() + ":" + port.getText().toString();
   		
		SharedPreferences.Editor editor = ApplicationData.getInstance().getSetting().edit();	
		
		// A host of only whitespace counts as blank, and the port is then ignored; a non-blank
		// host is stored untrimmed.
		if (host.getText().toString().trim().equals("")){
			editor.remove("proxy_host");
			editor.remove("proxy_port");
		}else{
			editor.putString("proxy_host", host.getText().toString());
			// The port must parse as an int. An empty or non-numeric port marks the port field, and
			// nothing is committed.
			try{
				editor.putInt("proxy_port",Integer.valueOf(port.getText().toString()));
			}catch (NumberFormatException e) {
				port.setError(getText(R.string.port));
				return;
			}
		}
		editor.commit();
		
		// Same order as HomeActivity.onCreate: the settings are stored first, then the proxy call
		// runs.
		ApplicationData.getInstance().setSetting(getSharedPreferences(ApplicationData.PREFS_NAME, Activity.MODE_PRIVATE));
		ApplicationData.getInstance().resetProxy(this);
		Log.i("Proxy","Setting proxy to " + proxy);
		this.finish();
   }	
}
