/*
 * Gives the tests the application context, runs the paused main looper forward, stores a PIN with
 * a recovery question and answer, launches HomeScreen from the package's launch intent, and turns
 * the intent an activity started into a built activity. setUp must run before launch so the first
 * screen finds a password, and every helper that clicks or starts a screen ends with idle, so work
 * posted to the looper has run before the caller asserts.
 */
package com.ralrorex.proapplock.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import universaldream.Utils.AppLockStore;

/** Starts the app's screens the way the app starts them. */
class Screens {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // idleFor moves the paused looper's clock 1100 ms ahead and runs every message due by
        // then, so anything posted with a delay of up to 1.1 s has happened when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Sets a password and a security answer, as after the first run. */
    static void setUp(String type, String password) {
        AppLockStore.savePassword(context(), type, password);
        context().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putString("question", "Q?").putString("answer", "blue").apply();
    }

    /** HomeScreen as the launcher starts it. */
    static ActivityController<HomeScreen> launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class, intent).setup();
        idle();
        return controller;
    }

    /** The activity that the screen started last, checked and started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so consecutive calls follow
        // consecutive starts; if nothing was started it returns null and getComponent fails with a
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Fragment shown(HomeScreen home) {
        return home.getFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Types into the PIN field and presses OK. */
    static void enter(PinSetActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.pinInput)).setText(pin);
        screen.findViewById(R.id.btnOk).performClick();
        idle();
    }
}
