package com.ralrorex.proapplock.smart;

import android.os.Bundle;
import android.support.v7.a.f;

import com.ralrorex.proapplock.smart.fragments.SettingsFragment;

/**
 * Shows the settings.
 */
public class Settings extends f {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
