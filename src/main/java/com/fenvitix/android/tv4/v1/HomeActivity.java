/*
 * Hosts the app's main screen as three tabs: two catalog tabs and a favorites tab. Its options
 * menu leads to search, the about and attention dialogs, a purchase request, and the proxy
 * settings screen. onCreate loads the proxy settings into ApplicationData, starts a BillingService
 * check, builds the tabs and shows the attention dialog on the first run. The purchase observer is
 * registered with ResponseHandler from onStart to onStop. The billingSupported flag decides
 * whether the buy item asks for a purchase or shows the not-supported dialog, and onCreateDialog
 * builds dialogs on demand from the ids declared here.
 */
package com.fenvitix.android.tv4.v1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.adwhirl.AdWhirlLayout;
import com.fenvitix.android.tv4.v1.billing.BillingService;
import com.fenvitix.android.tv4.v1.billing.ResponseHandler;
import com.fenvitix.android.tv4.v1.billing.TV4PurchaseObserver;

import java.util.Locale;

public class HomeActivity extends TabActivity implements
		AdWhirlLayout.AdWhirlInterface {

	/**
	 * Dialog ids are passed to showDialog and switched on in onCreateDialog, so each must stay
	 * distinct.
	 */
	final static private int DIALOG_CANNOT_CONNECT_ID = 1;
	final static private int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	final static public int DIALOG_ATTENTION_ID = 3;
	final static public int DIALOG_ABOUT_ID = 4;
	
	/**
	 * This preferences file holds only the firstRun flag in this class; the proxy settings live
	 * under ApplicationData.PREFS_NAME.
	 */
	private static final String PREFS_NAME = "tv4Prefs"; 

	private BillingService mBillingService;
	private TV4PurchaseObserver purchaseObserver;
	
	/**
	 * Starts false, and nothing here changes it except setBillingSupported; until that is called,
	 * the buy item shows the not-supported dialog.
	 */
	private boolean billingSupported;
	
	private SharedPreferences settings;

	private TabHost tabHost;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or the platform throws; here it also runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Settings are stored in ApplicationData before initializeProxy runs, the same order
		// ProxySetting uses before resetProxy.
		ApplicationData.getInstance().setSetting(
				getSharedPreferences(ApplicationData.PREFS_NAME, MODE_PRIVATE));
		ApplicationData.getInstance().initializeProxy(this);
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The no-argument Handler binds to the thread running onCreate, which is the main thread.
		purchaseObserver = new TV4PurchaseObserver(this, new Handler());
		mBillingService = new BillingService();
		mBillingService.checkBillingSupported();

		tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Reusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		Resources res = getResources(); // Resource object to get strings

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, CatalogActivity.class);
		// Both catalog tabs launch the same activity and differ only in their title and the hits
		// extra, 1 here and 2 for the tv tab.
		intent.putExtra("title", res.getString(R.string.zongyi_title));
		intent.putExtra("hits", 1);

		spec = tabHost
				.newTabSpec("zongyi")
				.setIndicator(res.getString(R.string.zongyi_title))
				.setContent(intent);
		tabHost.addTab(spec);

		// Do the same for the other tabs
		intent = new Intent().setClass(this,
				CatalogActivity.class);
		intent.putExtra("title", res.getString(R.string.tv_title));
		intent.putExtra("hits", 2);

		spec = tabHost
				.newTabSpec("tv")
				.setIndicator(res.getString(R.string.tv_title))
				.setContent(intent);
		tabHost.addTab(spec);

		// The favorites tab passes only a title and no hits extra.
		intent = new Intent().setClass(this, FavoritesActivity.class);
		String title = getResources().getString(R.string.favorite_title);
		intent.putExtra("title", title);
		spec = tabHost
				.newTabSpec("favorite").setIndicator(title)
				.setContent(intent);
		tabHost.addTab(spec);
		// Index 0 is the first tab added, the zongyi catalog.
		tabHost.setCurrentTab(0);
		
		// Show the attention dialog on the first run only
		boolean firstRun = settings.getBoolean("firstRun", true); 		
		// getBoolean defaults to true, so a missing key means a first run. Writing false and
		// committing it keeps later launches from showing the dialog again.
		if (firstRun) { 
			showDialog(DIALOG_ATTENTION_ID); 
			SharedPreferences.Editor editor = settings.edit();	
			editor.putBoolean("firstRun", false);	
			editor.commit(); 
		}
		
	}

	public void adWhirlGeneric() {
		Log.d("ParentActivty", "ad whirl generic called");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop keeps the observer attached only
		// while the activity is visible, so the two calls must stay paired.
		ResponseHandler.register(purchaseObserver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ResponseHandler.unregister(purchaseObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
        // The third argument sets display order, not add order, so the menu reads search,
        // attention, about, buy, setting.
        menu.add(0, MENU_ITEM_SEARCH, 1, getResources().getString(R.string.search));
        menu.add(0, MENU_ITEM_ABOUT, 3, getResources().getString(R.string.about));
        menu.add(0, MENU_ITEM_ATTENTION, 2, getResources().getString(R.string.attention_title));
        menu.add(0, MENU_ITEM_BUY, 4, getResources().getString(R.string.buy));
        menu.add(0, MENU_ITEM_SETTING, 5, getResources().getString(R.string.setting));
        return true;
    }
    
	 /* Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids not listed fall through and still return true.
        switch (item.getItemId()) {
        case MENU_ITEM_SEARCH:
        	startSearch();
            break;
        case MENU_ITEM_BUY:
        	// The not-supported dialog is shown both when billing is flagged as unsupported and
        	// when requestPurchase returns false.
        	if (billingSupported){
        		if (!mBillingService.requestPurchase("android.test.purchased", "payload")) {
        			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
        		}
        	}else{
        		showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
        	}
            break;
        case MENU_ITEM_ABOUT:
        	startAbout();
            break;
        case MENU_ITEM_ATTENTION:
        	showDialog(DIALOG_ATTENTION_ID);
            break;
        case MENU_ITEM_SETTING:
        	startActivity(new Intent(this, ProxySetting.class));
            break;
        }
        return true;
    }
    
    @Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}
	
	private void startAbout(){
		showDialog(DIALOG_ABOUT_ID);
	}

	private void startSearch(){
		Intent mIntent = new Intent();
		mIntent.setClass(this, SearchActivity.class);
		startActivity(mIntent);
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog ;
        // showDialog calls this only the first time an id is shown and then reuses the returned
        // dialog, so dialogs are not rebuilt on each show. An unknown id yields null.
        switch (id) {
            case DIALOG_CANNOT_CONNECT_ID:
                dialog = createDialog(R.string.cannot_connect_title,
                                      R.string.cannot_connect_message);
                break;
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                dialog = createDialog(R.string.billing_not_supported_title,
                                      R.string.billing_not_supported_message);
                break;
            case DIALOG_ATTENTION_ID:
            	dialog = createViewBasedDialog(R.layout.attention_dialog,
            			R.string.attention_title,android.R.drawable.stat_sys_warning);
                break;
            case DIALOG_ABOUT_ID:
            	dialog = createViewBasedDialog(R.layout.about_dialog,
            			R.string.about_dialog_title,android.R.drawable.ic_dialog_info);
                break;
            default:
                dialog = null;
                break;
        }
        
        return dialog;
    }
    
    private Dialog createDialog(int titleId, int messageId) {
        // The help URL resource may contain %lang% and %region%, which are filled from the device
        // locale before the string is parsed.
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        final Uri helpUri = Uri.parse(helpUrl);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so Back does not close it. OK only dismisses it, and the learn-more
        // button opens the help URI with ACTION_VIEW.
        builder.setTitle(titleId)
               .setIcon(android.R.drawable.stat_sys_warning)
               .setMessage(messageId)
               .setCancelable(false)
               .setPositiveButton(android.R.string.ok, null)
               .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                       startActivity(intent);
                   }
               });
        return builder.create();
      }
    
    private Dialog createViewBasedDialog(int layoutId,int titleId,int icon){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(titleId)
        .setIcon(icon)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, null);
         	
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
        // Inflated with no parent because the builder places the view inside the dialog.
        View vg = factory.inflate(layoutId,null);
        
        builder.setView(vg);
        return builder.create();
    }
    

    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }


	/**
	 * Returns the value of billingSupported.
	 */
	public boolean isBillingSupported() {
		return billingSupported;
	}

	/**
	 * Sets the value of billingSupported.
	 * 
	 * @param billingSupported
	 *            the new value of billingSupported
	 * 
	 */
	public void setBillingSupported(boolean billingSupported) {
		this.billingSupported = billingSupported;
	}
	

	/**
	 * These are menu item ids only; the order in which items appear is set separately by the order
	 * argument in onCreateOptionsMenu.
	 */
	private static final int MENU_ITEM_SEARCH = 1;
	private static final int MENU_ITEM_ABOUT = 2;
	private static final int MENU_ITEM_BUY = 3;
	private static final int MENU_ITEM_SETTING = 4;
	private static final int MENU_ITEM_ATTENTION = 5;
	
}
