/*
 * The Application subclass keeps itself in a static field when created, so the static helpers can
 * reach a private "Preferencemanager" store without being given a context. getCount and
 * getUsageCount return the same value as getLaunchCount.
 */
package com.ralrorex.proapplock.smart;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: it keeps the launch count, which the rate prompts read.
 */
public class Preferencemanager extends Application {

    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    static SharedPreferences preferences() {
        return context.getSharedPreferences("Preferencemanager", MODE_PRIVATE);
    }

    public static int getLaunchCount() {
        // Returns 0 until setLaunchCount has stored a value.
        return preferences().getInt("launchCount", 0);
    }

    public static void setLaunchCount(int count) {
        preferences().edit().putInt("launchCount", count).apply();
    }

    public static int getCount() {
        return getLaunchCount();
    }

    public static int getUsageCount() {
        return getLaunchCount();
    }
}
