/*
 * Shows the version name of the installed package under a localized title, with a localized Back
 * button that closes the screen.
 */
package com.jalvador.bodymasters;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the app's name and version, started by About and Settings with no extras.
 */
public class InfoActivity extends Activity {

	TextView infotitle = null;
	TextView infoversion = null;
	Button infobackButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoactivity);

		infobackButton = (Button) findViewById(R.id.infobackButton);
		infobackButton.setText(Language.LanguageText(20)); //Back
		infotitle = (TextView) findViewById(R.id.infotitle);
		infotitle.setText(Language.LanguageText(0));
		infoversion = (TextView) findViewById(R.id.infoversion);
		// The app looks itself up by its own package name; if the package manager cannot find it,
		// the version line is left blank and the screen still opens.
		try {
			infoversion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			infoversion.setText("");
		}
	}

	/**
	 * Takes the clicked View so a layout's onClick can name it; finishing returns to the screen
	 * that started this one.
	 */
	public void infoback(View view) {
		finish();
	}
}
