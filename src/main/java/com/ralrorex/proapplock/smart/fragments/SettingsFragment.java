/*
 * Settings screen built from R.xml.settings. onCreate looks up twelve preferences by key and sends
 * clicks on nine of them to onPreferenceClick. That method compares the clicked preference by
 * identity and runs the matching action: disabling the HomeScreen component, opening the recovery,
 * about or intruder screens, opening store pages, sharing a link, showing a notice, or asking for
 * device admin rights. The admin request reports back through onActivityResult under
 * adminRequestCode.
 */
package com.ralrorex.proapplock.smart.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.ralrorex.proapplock.smart.AboutUs;
import com.ralrorex.proapplock.smart.HomeScreen;
import com.ralrorex.proapplock.smart.IntruderActivity;
import com.ralrorex.proapplock.smart.PasswordRecoverSetActivity;
import com.ralrorex.proapplock.smart.R;

import universaldream.services.AdminReceiver;

public final class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener
{
    Preference hideAppPref, recoverPref, soundPref, reminderPref, installAlertPref, ratePref, moreFromUsPref, proVersionPref, aboutUsPref, adminPref, intruderPref, sharePref;
    AlertDialog  hideAppDialog;
    /**
     * A final int set from a constant is a compile-time constant, which is what lets it serve as a
     * case label in onActivityResult.
     */
    final int adminRequestCode = 1111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the admin request is handled here, and it returns early without calling super; any
        // other code falls through to super.
        switch (requestCode) {
            case adminRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("DeviceAdminSample", "Administration enabled!");
                } else {
                    Log.i("DeviceAdminSample", "Administration enable FAILED!");
                }
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // findPreference returns null for a key missing from R.xml.settings, so the listener calls
        // below require every key used there to exist.
        hideAppPref = findPreference("hide_app");
        recoverPref = findPreference("change_security_question");
        soundPref = findPreference("app_sound");
        reminderPref = findPreference("new_app_reminder");
        installAlertPref = findPreference("app_install_alert");
        ratePref = findPreference("rate_us");
        moreFromUsPref = findPreference("more_from_us");
        proVersionPref = findPreference("pro_version");
        aboutUsPref = findPreference("about_us");
        adminPref = findPreference("admin_permission");
        intruderPref = findPreference("intruder_selfie");
        sharePref = findPreference("share");

        // soundPref, reminderPref and installAlertPref get no listener here, so their clicks never
        // reach onPreferenceClick.
        hideAppPref.setOnPreferenceClickListener(this);
        recoverPref.setOnPreferenceClickListener(this);
        ratePref.setOnPreferenceClickListener(this);
        moreFromUsPref.setOnPreferenceClickListener(this);
        aboutUsPref.setOnPreferenceClickListener(this);
        adminPref.setOnPreferenceClickListener(this);
        intruderPref.setOnPreferenceClickListener(this);
        sharePref.setOnPreferenceClickListener(this);
        proVersionPref.setOnPreferenceClickListener(this);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        if(preference == hideAppPref)
        {
            String appName = "" + getResources().getString(R.string.app_name);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String message1= "This will hide ";
            // The message is parsed as HTML so the <b> tag bolds the dial code; the app name
            // appears twice, and <br> breaks the line.
            String message2= " icon. <br><br>You can recover it by dialing <b>*#12345#*</b> anytime. <br>Are you sure you want to hide ";
            String message3= appName;
            String message4= " icon?";
            String message5 = "";
            // For an app name of Lock, the text reads "This will hide Lock icon." then the
            // recovery line, then "Are you sure you want to hide Lock icon?".
            builder.setTitle("App Icon Hide Alert").setMessage(Html.fromHtml(message5.concat(message1).concat(message3).concat(message2).concat(message3).concat(message4))).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Disables the HomeScreen component through PackageManager; DONT_KILL_APP
                    // keeps the running process alive.
                    getActivity().getPackageManager().setComponentEnabledSetting(new ComponentName(getActivity(), HomeScreen.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // A new dialog is only created when none is showing, so repeated taps don't stack
            // copies.
            if (hideAppDialog == null || !hideAppDialog.isShowing())
            {
                hideAppDialog = builder.create();
                hideAppDialog.show();
            }
        }
        else if(preference == recoverPref)
        {
            Intent recoverSetPage = new Intent(getActivity(), PasswordRecoverSetActivity.class);
            startActivity(recoverSetPage);
        }
        else if(preference == ratePref)
        {
            String appName = getActivity().getPackageName();
            try {
                // The market scheme opens the store app; if nothing handles it, the same package
                // id goes to the web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
            }
        }
        else if(preference == aboutUsPref)
        {
            Intent aboutPage = new Intent(getActivity(), AboutUs.class);
            startActivity(aboutPage);
        }
        else if(preference == proVersionPref)
		{
			Toast.makeText(getActivity().getApplicationContext(), "Coming soon...", Toast.LENGTH_LONG).show();
		}
        else if(preference == adminPref)
        {
            DevicePolicyManager mDPM = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);;
            // When AdminReceiver is already an active admin, only a toast is shown and no request
            // is made.
            boolean mAdminActive = mDPM.isAdminActive(new ComponentName(getActivity(), AdminReceiver.class));
            if(mAdminActive)
            {
                Toast.makeText(getActivity(), "Permission already Given", Toast.LENGTH_LONG).show();
            }
            else
            {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);

                // Launch the activity to have the user enable our admin.
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(getActivity(), AdminReceiver.class));
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        "Your boss told you to do this");
                // The system admin screen returns its result to onActivityResult under
                // adminRequestCode, 1111.
                startActivityForResult(intent, adminRequestCode);
            }
        }
        else if(preference == moreFromUsPref)
{
    String developerId = getResources().getString(R.string.developerName);
    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
    // The developer page is built from the developerName string resource and opened as a plain web
    // view intent.
    playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId));
    startActivity(playStoreIntent);
}
        else if(preference == intruderPref)
        {
            Intent intruder = new Intent(getActivity(), IntruderActivity.class);
            startActivity(intruder);
        }
        else if(preference == sharePref)
		{
            // The shared text holds the app name and a store link built from this package's id,
            // and is sent as text/plain through a chooser.
            String appLink="https://play.google.com/store/apps/details?id="+ getActivity().getPackageName();
			String shareContent="Hey,I'm using this "+ getResources().getString(R.string.app_name)+" and it is awesome.Just Install this app from PlayStore : "+appLink;  
			Intent share = new Intent(android.content.Intent.ACTION_SEND);  
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, shareContent);    
			startActivity(Intent.createChooser(share, "Share Applink via..."));
		}
        return true;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }
}
