/*
 * Builds one centered text view showing the app name and the installed version read from the
 * package manager, with no layout resource.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so that, if the package lookup fails, the screen still shows "Version "
        // with nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        text.setText(getString(R.string.app_name) + "\nVersion " + version);
        setContentView(text);
    }
}
