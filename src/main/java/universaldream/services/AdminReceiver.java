package universaldream.services;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin: with it active, the app can't be uninstalled until it is turned off.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
