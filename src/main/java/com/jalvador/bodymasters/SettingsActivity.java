/*
 * Shows and edits the app's settings: a language, three on/off flags stored under checkin,
 * checkout and weight, a Facebook mode and a Twitter mode, and yes/no choices for notifications
 * and automatic check-in. onCreate binds every button and caption from the settingsactivity layout
 * and fills the captions with refreshTextCaption. It then opens the preferences and lets
 * setInitialSettings paint each button from the stored values. After that, each layout click
 * handler repaints its buttons and writes the new value at once with commit, so stored values and
 * backgrounds change together. Language is kept as an int, and a language click also copies it
 * into MainActivity.LANGUAGE.
 */
package com.jalvador.bodymasters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvador.library.notifications.MKNotificationHelper;

/**
 * Settings screen. Each choice is stored in the private "com.jalvador.bodymasters.SETTINGS"
 * preferences and shown by swapping the i_check_yes / i_check_not backgrounds on its buttons.
 * Handlers take a single View, the signature android:onClick requires.
 */
public class SettingsActivity extends Activity {
	
	/**
	 * One button per choice; its selected state exists only as its background drawable, so every
	 * handler that changes a value must also repaint the matching buttons.
	 */
	Button englishButton=null;
	Button arabicButton=null;
	Button checkinButton=null;
	Button checkoutButton=null;
	Button weightButton=null;
	Button neverFacebookButton=null;
	Button askFacebookButton=null;
	Button automaticFacebookButton=null;
	Button neverTwitterButton=null;
	Button askTwitterButton=null;
	Button automaticTwitterButton=null;
	Button yesnotificationButton=null;
	Button nonotificationButton=null;
	Button yesautomaticcheckinButton=null;
	Button noautomaticcheckinButton=null;
	Button backButton=null;
	/**
	 * Captions whose text comes from Language.LanguageText indices in refreshTextCaption; none of
	 * them is persisted.
	 */
	TextView settingsTxt=null;
	TextView languageTxt=null;
	TextView socialTxt=null;
	TextView allow_notificationsTxt=null;
	TextView check_in_automaticallyTxt=null;
	TextView information_to_postTxt=null;
	TextView facebookTxt=null;
	TextView twitterTxt=null;
	TextView checkinTxt=null;
	TextView checkoutTxt=null;
	TextView weightTxt=null;
	TextView neverFacebookTxt=null;
	TextView askFacebookTxt=null;
	TextView automaticFacebookTxt=null;
	TextView neverTwitterTxt=null;
	TextView askTwitterTxt=null;
	TextView automaticTwitterTxt=null;
	TextView yesnotificationTxt=null;
	TextView nonotificationTxt=null;
	TextView yesautomaticcheckinTxt=null;
	TextView noautomaticcheckinTxt=null;
	/**
	 * Null until onCreate opens it, so setInitialSettings and every click handler rely on onCreate
	 * having run that step first.
	 */
	SharedPreferences sharedPref = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below, or each lookup returns
		// null.
		setContentView(R.layout.settingsactivity);
		
		englishButton = (Button)findViewById(R.id.englishButton);
		arabicButton = (Button)findViewById(R.id.arabicButton);
		checkinButton = (Button)findViewById(R.id.checkinButton);
		checkoutButton = (Button)findViewById(R.id.checkoutButton);
		weightButton = (Button)findViewById(R.id.weightButton);
		
		neverFacebookButton = (Button)findViewById(R.id.neverFacebookButton);
		askFacebookButton = (Button)findViewById(R.id.askFacebookButton);
		automaticFacebookButton= (Button)findViewById(R.id.automaticFacebookButton);
		neverTwitterButton= (Button)findViewById(R.id.neverTwitterButton);
		askTwitterButton= (Button)findViewById(R.id.askTwitterButton);
		automaticTwitterButton= (Button)findViewById(R.id.automaticTwitterButton);
		yesnotificationButton=(Button)findViewById(R.id.yesNotificationsButton);  
		nonotificationButton=(Button)findViewById(R.id.noNotificationsButton);
		yesautomaticcheckinButton=(Button)findViewById(R.id.yesAutomaticCheckInButton);
		noautomaticcheckinButton=(Button)findViewById(R.id.noAutomaticCheckInButton);
		backButton=(Button)findViewById(R.id.settingsbackButton);
		settingsTxt = (TextView)findViewById(R.id.settingstitle);
		languageTxt = (TextView)findViewById(R.id.language);
		socialTxt = (TextView)findViewById(R.id.social);
		allow_notificationsTxt = (TextView)findViewById(R.id.allow_notifications);
		check_in_automaticallyTxt = (TextView)findViewById(R.id.check_in_automatically);
		information_to_postTxt = (TextView)findViewById(R.id.information_to_post);
		facebookTxt = (TextView)findViewById(R.id.facebook);
		twitterTxt = (TextView)findViewById(R.id.twitter);
		checkinTxt = (TextView)findViewById(R.id.checkin);
		checkoutTxt = (TextView)findViewById(R.id.checkout);
		weightTxt = (TextView)findViewById(R.id.weight);
		neverFacebookTxt = (TextView)findViewById(R.id.neverfacebook);
		askFacebookTxt = (TextView)findViewById(R.id.askfacebook);
		automaticFacebookTxt = (TextView)findViewById(R.id.automaticfacebook);
		neverTwitterTxt = (TextView)findViewById(R.id.nevertwitter);
		askTwitterTxt = (TextView)findViewById(R.id.asktwitter);
		automaticTwitterTxt= (TextView)findViewById(R.id.automatictwitter);
		yesnotificationTxt= (TextView)findViewById(R.id.yesnotifications);
		nonotificationTxt= (TextView)findViewById(R.id.nonotifications);
		yesautomaticcheckinTxt= (TextView)findViewById(R.id.yesautomaticcheckin);
		noautomaticcheckinTxt= (TextView)findViewById(R.id.noautomaticcheckin);

		
		// refreshTextCaption uses only the bound views, so it can run before the preferences are
		// opened; setInitialSettings reads sharedPref and has to come after the next line.
		refreshTextCaption();
	    
		sharedPref = getApplicationContext().getSharedPreferences("com.jalvador.bodymasters.SETTINGS", Context.MODE_PRIVATE);
		setInitialSettings();
		
	}
	/**
	 * Repaints every choice from storage, using the same defaults as the click handlers: English,
	 * all three flags "true", both social modes "never", and "no" for notifications and automatic
	 * check-in. For example, on a first launch with an empty store, English, check-in, check-out,
	 * weight, both never buttons and both no buttons show i_check_yes.
	 */
	public void setInitialSettings(){
		// Any stored value other than Language.EN, not only Language.SA, takes the second branch,
		// which also right-aligns the three social captions.
		int language = sharedPref.getInt("language", Language.EN);
		if(language == Language.EN){
	    	arabicButton.setBackgroundResource(R.drawable.i_check_not);
	    	englishButton.setBackgroundResource(R.drawable.i_check_yes);
	    	information_to_postTxt.setGravity(Gravity.LEFT);
	    	facebookTxt.setGravity(Gravity.LEFT);
			twitterTxt.setGravity(Gravity.LEFT);
	    } else {
	    	englishButton.setBackgroundResource(R.drawable.i_check_not);
	    	arabicButton.setBackgroundResource(R.drawable.i_check_yes);
	    	information_to_postTxt.setGravity(Gravity.RIGHT);
	    	facebookTxt.setGravity(Gravity.RIGHT);
			twitterTxt.setGravity(Gravity.RIGHT);
	    }
		// matches treats its argument as a regular expression; these literals have no special
		// characters, so it acts as whole-string equality.
		if (sharedPref.getString("checkin", "true").matches("true")) {
			checkinButton.setBackgroundResource(R.drawable.i_check_yes);
		} else {
			checkinButton.setBackgroundResource(R.drawable.i_check_not);
		}
		if (sharedPref.getString("checkout", "true").matches("true")) {
			checkoutButton.setBackgroundResource(R.drawable.i_check_yes);
		} else {
			checkoutButton.setBackgroundResource(R.drawable.i_check_not);
		}
		if (sharedPref.getString("weight", "true").matches("true")) {
			weightButton.setBackgroundResource(R.drawable.i_check_yes);
		} else {
			weightButton.setBackgroundResource(R.drawable.i_check_not);
		}
		// A stored value outside never, ask and automatic matches no branch and leaves all three
		// buttons with their layout backgrounds.
		String facebookstatus = sharedPref.getString("facebookstatus", "never");
		if (facebookstatus.matches("never")) {
			neverFacebookButton.setBackgroundResource(R.drawable.i_check_yes);
			askFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			automaticFacebookButton.setBackgroundResource(R.drawable.i_check_not);
		} else if (facebookstatus.matches("ask")) {
			neverFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			askFacebookButton.setBackgroundResource(R.drawable.i_check_yes);
			automaticFacebookButton.setBackgroundResource(R.drawable.i_check_not);
		}else if (facebookstatus.matches("automatic")) {
			neverFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			askFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			automaticFacebookButton.setBackgroundResource(R.drawable.i_check_yes);
		}
		String twitterstatus = sharedPref.getString("twitterstatus", "never");
		if (twitterstatus.matches("never")) {
			neverTwitterButton.setBackgroundResource(R.drawable.i_check_yes);
			askTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			automaticTwitterButton.setBackgroundResource(R.drawable.i_check_not);
		} else if (twitterstatus.matches("ask")) {
			neverTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			askTwitterButton.setBackgroundResource(R.drawable.i_check_yes);
			automaticTwitterButton.setBackgroundResource(R.drawable.i_check_not);
		}else if (twitterstatus.matches("automatic")) {
			neverTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			askTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			automaticTwitterButton.setBackgroundResource(R.drawable.i_check_yes);
		}
		//notifications
		String notification = sharedPref.getString("notifications", "no");
		// Anything other than exactly yes, including the missing-key default no, selects the no
		// button.
		if(notification.matches("yes")){
			yesnotificationButton.setBackgroundResource(R.drawable.i_check_yes);
			nonotificationButton.setBackgroundResource(R.drawable.i_check_not);
		}else{
			yesnotificationButton.setBackgroundResource(R.drawable.i_check_not);
			nonotificationButton.setBackgroundResource(R.drawable.i_check_yes);
		}
		
		//automatic checkin
		String automaticcheckin = sharedPref.getString("automaticcheckin", "no");
		if(automaticcheckin.matches("yes")){
			yesautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_yes);
			noautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_not);
		}else{
			yesautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_not);
			noautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_yes);
		}
	} 
	/**
	 * Sets every caption and the back button text from Language.LanguageText by fixed index. The
	 * never/ask/automatic rows for Facebook and Twitter share indices 49 to 51, and the two yes/no
	 * pairs share 52 and 53.
	 */
	public void refreshTextCaption(){
		settingsTxt.setText(Language.LanguageText(38));
		languageTxt.setText(Language.LanguageText(39));
		socialTxt.setText(Language.LanguageText(40));
		allow_notificationsTxt.setText(Language.LanguageText(41));
		check_in_automaticallyTxt.setText(Language.LanguageText(45));
		information_to_postTxt.setText(Language.LanguageText(42));
		
		facebookTxt.setText(Language.LanguageText(43));
		twitterTxt.setText(Language.LanguageText(44));
		checkinTxt.setText(Language.LanguageText(46));
		checkoutTxt.setText(Language.LanguageText(47));
		weightTxt.setText(Language.LanguageText(48));
		neverFacebookTxt.setText(Language.LanguageText(49));
		askFacebookTxt.setText(Language.LanguageText(50));
		automaticFacebookTxt.setText(Language.LanguageText(51));
		neverTwitterTxt.setText(Language.LanguageText(49));
		askTwitterTxt.setText(Language.LanguageText(50));
		automaticTwitterTxt.setText(Language.LanguageText(51));
		yesnotificationTxt.setText(Language.LanguageText(52));
		nonotificationTxt.setText(Language.LanguageText(53));
		yesautomaticcheckinTxt.setText(Language.LanguageText(52));
		noautomaticcheckinTxt.setText(Language.LanguageText(53));
		
		// Centring is applied on every refresh, so the back label stays centred after each
		// language switch.
		backButton.setText(Language.LanguageText(20));
		backButton.setGravity (Gravity.CENTER);
	} 
	/**
	 * Layout click handler; finish closes this screen and returns to whatever launched it.
	 */
	public void back(View view){
		finish();
	}
	/**
	 * Opens InfoActivity with an explicit intent built from the application context.
	 */
	public void info(View view){	
		startActivity(new Intent().setClass(getApplicationContext(),InfoActivity.class));			

	}
	/**
	 * Selects English: repaints the pair, sets MainActivity.LANGUAGE, stores the int, re-captions,
	 * and left-aligns the same three captions that setInitialSettings aligns. commit writes
	 * synchronously before returning.
	 */
	public void english(View view){
		arabicButton.setBackgroundResource(R.drawable.i_check_not);
		englishButton.setBackgroundResource(R.drawable.i_check_yes);
		MainActivity.LANGUAGE = Language.EN;
		sharedPref.edit().putInt("language", Language.EN).commit();
		refreshTextCaption();
		information_to_postTxt.setGravity (Gravity.LEFT);	
		facebookTxt.setGravity (Gravity.LEFT);
		twitterTxt.setGravity (Gravity.LEFT);
	}
	/**
	 * Mirror of english for Language.SA, right-aligning the three captions instead.
	 */
	public void arabic(View view){				
		englishButton.setBackgroundResource(R.drawable.i_check_not);
		arabicButton.setBackgroundResource(R.drawable.i_check_yes);
		MainActivity.LANGUAGE = Language.SA;
		sharedPref.edit().putInt("language", Language.SA).commit();
		refreshTextCaption();
		information_to_postTxt.setGravity (Gravity.RIGHT);
		facebookTxt.setGravity (Gravity.RIGHT);
		twitterTxt.setGravity (Gravity.RIGHT);
	}
	/**
	 * Toggles the flag by reading it back from storage, not from the button. Only an exact stored
	 * false flips to true. For example, with nothing stored the default true is read, so the first
	 * tap stores false and shows i_check_not.
	 */
	public void checkin(View view){
		if (sharedPref.getString("checkin", "true").matches("false")) {
			checkinButton.setBackgroundResource(R.drawable.i_check_yes);
			sharedPref.edit().putString("checkin", "true").commit();
		} else {
			checkinButton.setBackgroundResource(R.drawable.i_check_not);
			sharedPref.edit().putString("checkin", "false").commit();
		}
	}


	/**
	 * Same storage-driven toggle as checkin, for the checkout key.
	 */
	public void checkout(View view){
		if (sharedPref.getString("checkout", "true").matches("false")) {
			checkoutButton.setBackgroundResource(R.drawable.i_check_yes);
			sharedPref.edit().putString("checkout", "true").commit();
		} else {
			checkoutButton.setBackgroundResource(R.drawable.i_check_not);
			sharedPref.edit().putString("checkout", "false").commit();
		}
	}		
	/**
	 * Same toggle again, for the weight key.
	 */
	public void weight(View view){
		if (sharedPref.getString("weight", "true").matches("false")) {
			weightButton.setBackgroundResource(R.drawable.i_check_yes);
			sharedPref.edit().putString("weight", "true").commit();
		} else {
			weightButton.setBackgroundResource(R.drawable.i_check_not);
			sharedPref.edit().putString("weight", "false").commit();
		}
	}
	/**
	 * Radio-style choice among the three Facebook modes. Buttons are repainted only when the
	 * stored mode differs, but the write happens either way, so tapping the selected option just
	 * stores it again. With nothing stored, the default never counts as selected and no repaint
	 * happens.
	 */
	public void neverfacebook(View view){				
		if (!sharedPref.getString("facebookstatus", "never").matches("never")) {		
			neverFacebookButton.setBackgroundResource(R.drawable.i_check_yes);
			askFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			automaticFacebookButton.setBackgroundResource(R.drawable.i_check_not);
		}
		sharedPref.edit().putString("facebookstatus", "never").commit();
	}
	/**
	 * Same pattern selecting ask; from a missing key (read as never) the buttons do repaint.
	 */
	public void askfacebook(View view){				
		if (!sharedPref.getString("facebookstatus", "never").matches("ask")) {		
			neverFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			askFacebookButton.setBackgroundResource(R.drawable.i_check_yes);
			automaticFacebookButton.setBackgroundResource(R.drawable.i_check_not);
		}
		sharedPref.edit().putString("facebookstatus", "ask").commit();
	}
	/**
	 * Same pattern selecting automatic.
	 */
	public void automaticfacebook(View view){	
		if (!sharedPref.getString("facebookstatus", "never").matches("automatic")) {		
			neverFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			askFacebookButton.setBackgroundResource(R.drawable.i_check_not);
			automaticFacebookButton.setBackgroundResource(R.drawable.i_check_yes);
		}
		sharedPref.edit().putString("facebookstatus", "automatic").commit();
	}
	/**
	 * Twitter counterpart of neverfacebook, using the twitterstatus key and its own three buttons.
	 */
	public void nevertwitter(View view){				
		if (!sharedPref.getString("twitterstatus", "never").matches("never")) {		
			neverTwitterButton.setBackgroundResource(R.drawable.i_check_yes);
			askTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			automaticTwitterButton.setBackgroundResource(R.drawable.i_check_not);
		}
		sharedPref.edit().putString("twitterstatus", "never").commit();
	}
	/**
	 * Selects ask for Twitter, repainting only when the stored mode differs.
	 */
	public void asktwitter(View view){		
		if (!sharedPref.getString("twitterstatus", "never").matches("ask")) {		
			neverTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			askTwitterButton.setBackgroundResource(R.drawable.i_check_yes);
			automaticTwitterButton.setBackgroundResource(R.drawable.i_check_not);
		}
		sharedPref.edit().putString("twitterstatus", "ask").commit();
	}
	/**
	 * Selects automatic for Twitter, with the same conditional repaint and unconditional write.
	 */
	public void automatictwitter(View view){			
		if (!sharedPref.getString("twitterstatus", "never").matches("automatic")) {		
			neverTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			askTwitterButton.setBackgroundResource(R.drawable.i_check_not);
			automaticTwitterButton.setBackgroundResource(R.drawable.i_check_yes);
		}
		sharedPref.edit().putString("twitterstatus", "automatic").commit();
	}
	/**
	 * Unlike the social handlers, the yes/no handlers repaint and write without checking the
	 * stored value. After storing yes, this passes 1 to
	 * MKNotificationHelper.changeStatusBackground.
	 */
	public void yesnotifications(View view){				
		nonotificationButton.setBackgroundResource(R.drawable.i_check_not);
		yesnotificationButton.setBackgroundResource(R.drawable.i_check_yes);
		sharedPref.edit().putString("notifications", "yes").commit();
		MKNotificationHelper.changeStatusBackground(1);
		
	}
	/**
	 * Stores no and passes 0 to the same helper.
	 */
	public void nonotifications(View view){		
		yesnotificationButton.setBackgroundResource(R.drawable.i_check_not);
		nonotificationButton.setBackgroundResource(R.drawable.i_check_yes);
		sharedPref.edit().putString("notifications", "no").commit();
		MKNotificationHelper.changeStatusBackground(0);
	}
	/**
	 * Only stores and shows the choice; within this class the key is read back solely by
	 * setInitialSettings.
	 */
	public void yesautomaticcheckin(View view){		
		noautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_not);
		yesautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_yes);
		sharedPref.edit().putString("automaticcheckin", "yes").commit();
	}
	public void noautomaticcheckin(View view){
		yesautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_not);
		noautomaticcheckinButton.setBackgroundResource(R.drawable.i_check_yes);
		sharedPref.edit().putString("automaticcheckin", "no").commit();
	}
	/**
	 * Shows msg in a modal dialog with one OK button; with a null listener the button only
	 * dismisses the dialog. It builds and shows a dialog, so it must be called on the UI thread.
	 */
	void alert(String msg) {
  	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
  	  builder.setMessage(msg);
  	  builder.setNeutralButton("OK", null);
  	  AlertDialog dialog = builder.create();
  	  dialog.show();
  	}
}
