/*
 * Watches outgoing calls, and when the dialed number is exactly SHOW_ICON_CODE, re-enables the
 * HomeScreen component.
 */
package universaldream.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralrorex.proapplock.smart.HomeScreen;

/**
 * Dialing the code that the hide-icon dialog names shows the launcher icon again.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {

    static final String SHOW_ICON_CODE = "*#12345#*";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Prefers the number as left by earlier receivers of the ordered broadcast, and falls back
        // to the number the call started with.
        String number = getResultData() != null ? getResultData() : intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        if (SHOW_ICON_CODE.equals(number)) {
            // The match is exact, so extra digits or spaces don't count. DONT_KILL_APP keeps the
            // app's process alive while the component state changes.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, HomeScreen.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // The code is not a number to call.
            setResultData(null);
        }
    }
}
