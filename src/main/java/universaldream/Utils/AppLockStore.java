/*
 * Wraps two private preference stores: "AppLockStore" holds the password, its type and the
 * background, and "LockStates" holds one boolean per package name. The security type doubles as
 * the flag for whether a password exists, which isLockEnabled and PinSetActivity's back handling
 * read. Lock states are read against the current launcher apps, so uninstalled packages drop out
 * of the returned map while their stored entries remain.
 */
package universaldream.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the password and its type, the lock-screen background and the apps' lock states.
 */
public class AppLockStore {

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("AppLockStore", Context.MODE_PRIVATE);
    }

    static SharedPreferences lockStates(Context context) {
        return context.getSharedPreferences("LockStates", Context.MODE_PRIVATE);
    }

    /** "pin", "pattern", or "" before a password is set. */
    public static String getSecurityType(Context context) {
        return preferences(context).getString("securityType", "");
    }

    public static String getPassword(Context context) {
        return preferences(context).getString("password", "");
    }

    public static void savePassword(Context context, String securityType, String password) {
        // Type and password are written in one edit, so a stored type always comes with its
        // password.
        preferences(context).edit().putString("securityType", securityType).putString("password", password).apply();
    }

    /** A drawable's resource id as a number, or a picture's path; null clears it. */
    public static void saveBackground(Context context, String background) {
        preferences(context).edit().putString("background", background).apply();
    }

    public static String getBackground(Context context) {
        return preferences(context).getString("background", "");
    }

    /** The launcher activities of the installed apps. */
    public static List<ResolveInfo> getInstalledApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /** The lock state of every installed app, false where none is stored. */
    public static Map<String, Boolean> getLockStates(Context context) {
        SharedPreferences states = lockStates(context);
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        // Keyed by package name, so an app with several launcher activities appears once.
        for (ResolveInfo app : getInstalledApps(context)) {
            map.put(app.activityInfo.packageName, states.getBoolean(app.activityInfo.packageName, false));
        }
        return map;
    }

    public static void saveLockStates(Context context, Map<String, Boolean> states) {
        SharedPreferences.Editor editor = lockStates(context).edit();
        // Writes only the given keys; packages absent from the map keep their stored state.
        for (Map.Entry<String, Boolean> state : states.entrySet()) editor.putBoolean(state.getKey(), state.getValue());
        editor.apply();
    }

    /** Whether a PIN or pattern is set, so apps can be locked. */
    public static boolean isLockEnabled(Context context) {
        return !getSecurityType(context).isEmpty();
    }
}
