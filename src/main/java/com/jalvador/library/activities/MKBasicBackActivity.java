/*
 * Abstract fragment-activity base that builds its screen from hook methods. prepareLayout sets the
 * form layout and title text, then each main view id other than -1 gets a touch listener that
 * hides the soft keyboard, and onCreateSub then runs subclass setup. It also offers keyboard show
 * and hide helpers, a right-to-left and locale switch, and the same prompt dialogs as the
 * action-bar base, titled with getFormTitle. Prompts use an AlertDialog unless
 * getPromptDialogConfig returns a layout config.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvador.library.utils.MKDialogConfig;

import java.util.Locale;

public abstract class MKBasicBackActivity extends FragmentActivity {
	
	/**
	 * Request codes exposed for subclasses; not read within this class.
	 */
	public static final int REQUEST_EXIT = 1;
	public static final int REQUEST_BACK = 2;
	public String Title;
	
	public int LayoutResourceID = 0;
	
	/**
	 * The default of 0 makes prepareLayout skip setContentView, leaving content to the subclass.
	 */
	public int getFormLayoutResourceId()
	{
		return 0;
	}
	
	/**
	 * Id of a TextView in the form layout that receives getFormTitle; 0 skips it.
	 */
	public int getTitleResourceId() { return 0; }
	
	/**
	 * Text for the title view and for AlertDialog prompts; empty by default.
	 */
	public String getFormTitle()
	{
		return "";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The layout must be set before main views are looked up by id.
		prepareLayout();

		// Example: with getMainLayoutId returning R.id.root, the array is {R.id.root} and touching
		// that view hides the keyboard. Entries of -1 are skipped, and an id absent from the
		// layout makes findViewById return null.
		int[] mainViews = getMainViews();
        if(mainViews != null) {
            for (int i = 0; i < mainViews.length; i++) {
                int mainView = mainViews[i];
                if (mainView != -1) {
                    findViewById(mainView).setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            hideKeyboard(v);
                            // Returning false lets the touch continue to the view's normal
                            // handling.
                            return false;
                        }
                    });
                }
            }
        }

		getMainLayoutId();

        // Runs last, after the layout and touch listeners are in place.
        onCreateSub(savedInstanceState);
    }
	
	public void prepareLayout()
	{
		int layoutId = getFormLayoutResourceId();
		if(layoutId != 0)
		{
			setContentView(layoutId);
			int rTitleId = getTitleResourceId();
			// The view is cast to TextView, so the id must name one.
			if(rTitleId != 0) {
				TextView title = (TextView) findViewById(rTitleId);
				title.setText(getFormTitle());
			}
		}
	}
	
	/**
	 * Use this method to hide the currently shown keyboard.
	 * @param view
	 */
	private void hideKeyboard(View view){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Hides the keyboard from the entire form.
	 */
	public void hideKeyboard()
	{
		// Uses the window of the main layout view, or the whole window while getMainLayoutId keeps
		// its default of -1.
		int mainLayout = getMainLayoutId();
		hideKeyboard(mainLayout == -1 ? getWindow().getDecorView() : findViewById(mainLayout));
	}
	
	public void showKeyboard(View view)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may
		// decline it.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * Handles the back button click by finishing this activity.
	 * @param v
	 */
	public void BackBut_Clicked(View v)
	{
		finish();
	}

	/**
	 * By default this lists only the main layout, or returns null when there is none; override it
	 * to register more views, using -1 to leave a slot empty.
	 */
	public int[] getMainViews()
	{
		int mainLayout = getMainLayoutId();
		if(mainLayout == -1)
			return null;
		return new int[] { mainLayout };
	}
	
	/**
	 * -1 means no main layout: no touch listener is added, and hideKeyboard uses the decor view.
	 */
	public int getMainLayoutId() 
	{
		return -1;
	}

    protected void forceRTLIfSupported()
    {
        // setLayoutDirection exists from API 17; older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Builds the locale from a language code only and updates just this activity's resources;
     * Locale.getDefault() is unchanged.
     */
    protected void forceLocale(String lang)
    {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(lang);
        res.updateConfiguration(conf, dm);
    }
	
	/**
	 * Displays a prompt and finishes this activity on OK.
	 * @param message
	 */
	public void displayPromptAndFinish(String message) 
	{
		// No Cancel button. On OK the custom dialog is dismissed through the view's tag, then the
		// activity finishes.
		displayPrompt(message, new View.OnClickListener() 
		{					
			@Override
			public void onClick(View v)
			{
				// v is null on the AlertDialog path, which dismissed itself already.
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
	 * Cancel is requested, but with a null onOK the custom layout still hides it.
	 */
	public void displayPrompt(int resId, View.OnClickListener onOK)
	{
		displayPrompt(getResources().getString(resId), onOK, null, true);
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
		// Same dialog logic as the action-bar base; only the title source differs.
		MKDialogConfig config = getPromptDialogConfig();
		if(config == null) 
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			// getFormTitle, empty by default, gives the AlertDialog title.
			alertDialog.setTitle(this.getFormTitle());
			alertDialog.setMessage(message);
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getResources().getString(android.R.string.ok), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed first, and onOK then receives a null view.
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
			// Nothing is shown once the activity is finishing.
			if(!isFinishing())
				alertDialog.show();
		} 
		else 
		{
			final Dialog dialog = new Dialog(this);
			// Must come before setContentView.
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
			
			// OK, Cancel and close carry the dialog as their tag.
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
			
			// Two buttons need both showCancel and a non-null onOK; otherwise Cancel is hidden and
			// close acts like OK.
			if(showCancel && onOK != null)
			{
				// Caller-supplied listeners must dismiss the dialog themselves through v.getTag().
				okButton.setOnClickListener(onOKLocal);
				cancelButton.setOnClickListener(onCancelLocal);
				if(closeButton != null)
					closeButton.setOnClickListener(onNothing);
			} 
			else 
			{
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
	
	/**
	 * A non-null config switches to the custom layout; its OK, Cancel and message ids must exist
	 * there.
	 */
	public MKDialogConfig getPromptDialogConfig() { return null; }

	/**
	 * Called at the end of onCreate, after the touch listeners are attached.
	 */
	public void onCreateSub(Bundle savedInstanceState) {}
}
