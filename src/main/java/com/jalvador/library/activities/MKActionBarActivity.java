/*
 * Abstract base activity that inflates a fixed layout and, optionally, attaches a toolbar from it
 * as the support action bar. Menu creation, preparation and item selection are routed to hooks
 * that subclasses implement. It also offers helpers for locale, layout direction, status and
 * navigation bar appearance, hiding the keyboard and message prompts. Prompts use a plain
 * AlertDialog unless getPromptDialogConfig returns a config, in which case a custom Dialog is
 * built from that config's view ids. Subclass constructors pass the layout id and may set the
 * title id; menuId must be set before the options menu is created.
 */
package com.jalvador.library.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalvador.library.utils.MKDialogConfig;

import java.util.Locale;

public abstract class MKActionBarActivity extends AppCompatActivity {
	/**
	 * Menu resource inflated in onCreateOptionsMenu; -1 means no menu is inflated.
	 */
	protected int menuId = -1;
	/**
	 * String resource for the title; while it is -1, getMenuTitle returns mMenuTitle instead.
	 */
	public int mMenuTitleId = -1;
    /**
     * Icon resource applied by MKABBackActivity; -1 means no icon.
     */
    protected int mridActionBarIcon = -1;
	/**
	 * Literal title, used only while mMenuTitleId is -1; it stays null with the one-argument
	 * constructor.
	 */
	private String mMenuTitle;
	/**
	 * Assigned in onCreate only when getToolbarId returns a non-zero id; setStatusBarTransluscent
	 * pads it when present.
	 */
	protected Toolbar mToolbar = null;

	/**
	 * Records whether the last effective call was setStatusBarTint (false) or
	 * setStatusBarTransluscent (true); read through hasTransluscentBars.
	 */
	protected boolean mIsTransluscent = false;

	protected int mLayoutResourceId;
	
	public MKActionBarActivity(int layoutResourceId)
	{
		this.mLayoutResourceId = layoutResourceId;
	}
	
	/**
	 * Leaves mMenuTitleId at -1, so getMenuTitle returns this literal title.
	 */
	public MKActionBarActivity(int layoutResourceId, String menuTitle)
	{
		this.mLayoutResourceId = layoutResourceId;
		this.mMenuTitle = menuTitle;
	}
	
	public void SetMenuId(int menuId)
	{
		this.menuId = menuId;
	}
	
	public void SetMenuTitleId(int menuTitleId)
	{
		this.mMenuTitleId = menuTitleId;
	}

    public void SetIcon(int mridIcon)
    {
        this.mridActionBarIcon = mridIcon;
    }

	/**
	 * The layout is set before the toolbar lookup because findViewById only sees views of the
	 * content set here. Both subclasses call this first and then onCreateSub.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.mLayoutResourceId);
        int mrToolbar = getToolbarId();

        // 0 is getToolbarId's default and means there is no toolbar, so the activity keeps any
        // action bar its theme provides.
        if(mrToolbar != 0) {

            this.mToolbar = findViewById(mrToolbar);
            this.setSupportActionBar(this.mToolbar);
        }
	}

    protected void forceRTLIfSupported()
    {
        // setLayoutDirection exists from API 17; on older devices the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    protected void forceLTR()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Changes the base context's resource configuration and also the JVM default locale, so
     * Locale.getDefault() based formatting follows it.
     */
    protected void forceBaseLocale(Locale locale)
    {
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        Locale.setDefault(conf.locale);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Same steps on the application context's resources, without changing the default Locale.
     */
    protected void forceAppLocale(Locale locale)
	{
        Resources res = getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Updates only this activity's own Resources.
     */
    protected void forceLocale(Locale locale)
    {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Applies the locale to activity, base and application resources; only the base step also
     * changes Locale.getDefault().
     */
    protected void forceAllLocale(Locale locale)
    {
        forceLocale(locale);
        forceBaseLocale(locale);
        forceAppLocale(locale);
    }
	
	/**
	 * Routes the system back action to BackBut_Clicked with a null view, so overriding
	 * BackBut_Clicked changes both the on-screen and the system back behaviour.
	 */
	public void onBackPressed()
	{
		BackBut_Clicked(null);
	}
	
	/**
	 * Handles the hardware back button.
	 * @param v
	 */
	public void BackBut_Clicked(View v)
	{
		finish();
	}
	
	/**
	 * Use this method to hide the currently shown keyboard.
	 * @param view
	 */
	public void hideKeyboard(View view){
		// The view supplies the window token, so passing null throws.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Displays a prompt and returns to the root activity on OK.
	 * @param message
	 */
	public void displayPromptAndBackToRoot(String message)
	{
		// No Cancel button. OK closes the prompt and then calls backToRoot, which does nothing
		// unless a subclass overrides it.
		displayPrompt(message, new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// v is null on the AlertDialog path, which already dismissed itself; on the custom
				// path the view's tag holds the Dialog.
				if(v != null)
					((Dialog)v.getTag()).dismiss();
				backToRoot();
			}
		}, null, false);
	}
	
	/**
	 * Shows a prompt and returns to the root activity on OK.
	 * @param resId The String Resource Id of the message to show.
	 */
	public void displayPromptAndBackToRoot(int resId)
	{
		displayPromptAndBackToRoot(getResources().getString(resId));
	}
	
	/**
	 * Displays a prompt and finishes this activity on OK.
	 * @param message
	 */
	public void displayPromptAndFinish(String message)
	{
		// Same flow as displayPromptAndBackToRoot, but it ends with finish().
		displayPrompt(message, new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				if(v != null)
					((Dialog)v.getTag()).dismiss();
				finish();
			}
		}, null, false);
	}
	
	/**
	 * Shows a prompt and finishes this activity on OK.
	 * @param resId The String Resource Id of the message to show.
	 */
	public void displayPromptAndFinish(int resId)
	{
		displayPromptAndFinish(getResources().getString(resId));
	}
	
	/**
	 * Displays a message prompt to the user.
	 * @param message
	 */
	public void displayPrompt(String message)
	{
		displayPrompt(message, null, null, false);
	}
	
	/**
	 * Shows a prompt with a specified dialog message.
	 * @param resId The String Resource Id of the message to show.
	 */
	public void displayPrompt(int resId)
	{
		displayPrompt(getResources().getString(resId), null, null, false);
	}
	
	/**
	 * Passing an OK listener turns Cancel on, yet with a null onOK the custom layout still hides
	 * Cancel, while the AlertDialog path shows it.
	 */
	public void displayPrompt(int resId, View.OnClickListener onOK) {
		displayPrompt(getResources().getString(resId), onOK, null, true);
	}
	
	public void displayPrompt(String message, View.OnClickListener onOK)
	{
		displayPrompt(message, onOK, null, true);
	}
	
	/**
	 * Displays a message prompt to the user.
	 * @param resId
	 * @param onOK
	 * @param onCancel
	 */
	public void displayPrompt(int resId, final View.OnClickListener onOK, final View.OnClickListener onCancel) 
	{
		displayPrompt(getResources().getString(resId), onOK, onCancel, true);
	}
	
	/**
	 * Displays a message prompt to the user with two buttons.
	 * @param message
	 * @param onOK
	 * @param onCancel
	 */
	public void displayPrompt(String message, final View.OnClickListener onOK, final View.OnClickListener onCancel, boolean showCancel) 
	{
		// A null config, the default, selects the platform AlertDialog; a subclass override
		// returning a config switches to the custom layout.
		MKDialogConfig config = getPromptDialogConfig();
		if(config == null) 
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			// The activity title doubles as the dialog title.
			alertDialog.setTitle(this.getTitle());
			alertDialog.setMessage(message);
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getResources().getString(android.R.string.ok), 
				new DialogInterface.OnClickListener() {
					// The dialog is dismissed before onOK runs, and onOK receives a null view, so
					// listeners must not rely on v.
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (onOK != null)
							onOK.onClick(null);
					}
				});
			if (showCancel) {
				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getResources().getString(android.R.string.cancel), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (onCancel != null)
								onCancel.onClick(null);
						}
					});
			}
			// Nothing is shown while the activity is finishing, so no dialog is attached to a
			// closing activity.
			if(!isFinishing())
				alertDialog.show();
		} 
		else 
		{
			final Dialog dialog = new Dialog(this);
			// Removes the platform title bar so the config layout supplies any heading;
			// requestWindowFeature must come before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(config.mrDialogLayout);
			dialog.setTitle(config.mrDialogName);
			
			Button okButton = (Button) dialog.findViewById(config.mrOkButton);
			Button cancelButton = (Button) dialog.findViewById(config.mrCancelButton);
			ImageButton closeButton = null;
			// 0 means the layout has no close button.
			if(config.mrCloseButton != 0)
				closeButton = (ImageButton) dialog.findViewById(config.mrCloseButton);
			TextView messageText = (TextView) dialog.findViewById(config.mrMessageText);
			
			// OK, Cancel and close get the dialog as their tag, so listeners can reach it through the
			// clicked view.
			if(closeButton != null)
				closeButton.setTag(dialog);
			okButton.setTag(dialog);
			cancelButton.setTag(dialog);
			
			// Fallback for a null listener: it only dismisses the dialog.
			View.OnClickListener onNothing = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
				
			};
			
			View.OnClickListener onOKLocal = onOK == null ? onNothing : onOK;
			View.OnClickListener onCancelLocal = onCancel == null ? onNothing : onCancel;
			
			// Two buttons need both showCancel and a non-null onOK; close then only dismisses.
			// Example: displayPrompt(message) passes showCancel false, so Cancel is hidden and
			// both OK and close run the OK listener or just dismiss.
			if(showCancel && onOK != null)
			{
				// Caller-supplied listeners must dismiss the dialog themselves, reaching it
				// through v.getTag().
				okButton.setOnClickListener(onOKLocal);
				cancelButton.setOnClickListener(onCancelLocal);
				if(closeButton != null)
					closeButton.setOnClickListener(onNothing);
			} 
			else 
			{
				// INVISIBLE keeps the button's space in the layout, unlike GONE.
				cancelButton.setVisibility(View.INVISIBLE);
				okButton.setOnClickListener(onOKLocal);
				if(closeButton != null)
					closeButton.setOnClickListener(onOKLocal);
			}
			messageText.setText(message);
			if(!isFinishing())
				dialog.show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With -1 the menu stays empty; the super call still decides whether a menu is shown.
		if(menuId != -1)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(menuId, menu);
		}
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Goes through _prepareOptionsMenu so a subclass can wrap the abstract hook.
		_prepareOptionsMenu(menu);
	    return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// A hook returning true consumes the item; otherwise the framework handles it. For
		// example, MKABActivity returns false for every id.
		if(handleOptionsItemSelected(item.getItemId()))
			return true;
		return super.onOptionsItemSelected(item);
	}
	
	public String getMenuTitle()
	{
		// Example: after SetMenuTitleId(R.string.x) the string resource is returned; with the
		// one-argument constructor and no id set, this returns null.
		if(this.mMenuTitleId == -1)
			return this.mMenuTitle;
		return getResources().getString(this.mMenuTitleId);
	}

    public void setStatusBarTint(int rColor)
    {
        // Status bar colouring exists from API 21; older devices keep the current bar and the flag
        // is left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mIsTransluscent = false;

            Window window = getWindow();
            // The window must draw system bar backgrounds and must not have translucent status for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // rColor is a color resource id, not a color value.
            window.setStatusBarColor(getResources().getColor(rColor));
        }
    }

    public void setStatusBarTransluscent()
    {
        // Translucent bars exist from API 19.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            mIsTransluscent = true;
            Window window = getWindow();

            // The navigation bar is made translucent only in portrait; in landscape its flag is
            // cleared.
            if(this.isPortrait())
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            else
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Content now draws under the status bar, so the toolbar, or else the view from
            // getUppermostViewResourceId, has its top padding grown by the status bar height; each
            // call adds the height to the current padding.
            if(mToolbar != null)
                mToolbar.setPadding(mToolbar.getPaddingLeft(), getStatusBarHeight() + mToolbar.getPaddingTop(), mToolbar.getPaddingRight(), mToolbar.getPaddingBottom());
            else
            {
                int topID = getUppermostViewResourceId();

                View upper = this.findViewById(topID);
                if(upper != null) {
                    upper.setPadding(upper.getPaddingLeft(), getStatusBarHeight() + upper.getPaddingTop(), upper.getPaddingRight(), upper.getPaddingBottom());
                }
            }

            // The bottom view is padded by getNavigationBarHeight whatever the orientation; a null
            // lookup is skipped.
            int lowerID = getLowermostViewResourceId();

            View lower = this.findViewById(lowerID);
            if(lower != null)
                lower.setPadding(lower.getPaddingLeft(), lower.getPaddingTop(), lower.getPaddingRight(), lower.getPaddingBottom() + getNavigationBarHeight());
        }
    }

    public int getStatusBarHeight()
    {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent,
        // leaving the result at 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if(resourceId > 0)
            result = this.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    public int getNavigationBarHeight()
    {
        int navHeight = 0;

        // The height is returned only when the platform's config_showNavigationBar flag exists and
        // is true; otherwise it is 0. Example: a device reporting false adds nothing to the bottom
        // padding.
        int id = this.getResources().getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0)
        {
            if(this.getResources().getBoolean(id))
            {
                id = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

                if(id > 0)
                    navHeight = this.getResources().getDimensionPixelSize(id);
            }
        }

        return navHeight;
    }

    public boolean isPortrait()
    {
        // Any other orientation value, including undefined, returns false.
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    //INHERIT
	public abstract void prepareOptionsMenu(Menu menu);
	/**
	 * Return true when itemId was handled; false passes the item to the framework.
	 */
	public abstract boolean handleOptionsItemSelected(int itemId);
	/**
	 * Called by the subclass onCreate after the layout and toolbar are set.
	 */
	public void onCreateSub(Bundle savedInstanceState) {}
	/**
	 * No-op by default; displayPromptAndBackToRoot calls it after OK.
	 */
	public void backToRoot() {}
    /**
     * Return the toolbar's view id in the layout; 0 means no toolbar.
     */
    public int getToolbarId() { return 0; }
    public boolean hasTransluscentBars() { return this.mIsTransluscent; }
    /**
     * Used only when there is no toolbar.
     */
    public int getUppermostViewResourceId() { return 0; } //the first view from top, padded if there is no toolbar
    public int getLowermostViewResourceId() { return 0; } //the first view from below
	/**
	 * Return a config to replace the AlertDialog prompt with a custom layout; its OK, Cancel and
	 * message ids must exist there, since they are used without null checks.
	 */
	public MKDialogConfig getPromptDialogConfig() { return null; }
	
	//SUBCLASSES
	public void _prepareOptionsMenu(Menu menu)
	{
		// The default simply delegates; overriding this lets a subclass add steps around
		// prepareOptionsMenu.
		prepareOptionsMenu(menu);
	}
}
