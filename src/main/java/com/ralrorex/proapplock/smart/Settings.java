/*
 * Hosts SettingsFragment as the activity's whole content view.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.os.Bundle;

import com.ralrorex.proapplock.smart.fragments.SettingsFragment;

/**
 * Shows the settings.
 */
public class Settings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
