/*
 * Robolectric tests of the app list and the lock service. Before each test, three launcher apps
 * are registered and a PIN is set up with setUp. The tests then toggle lock switches on the home
 * screen, feed foreground events to the usage stats shadow, and check which verify screens the
 * service starts.
 */
package com.ralrorex.proapplock.smart;

import static com.ralrorex.proapplock.smart.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import universaldream.Utils.AppLockStore;
import universaldream.services.AppCheckServices;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Before
    public void installApps() {
        install("com.whatsapp", "WhatsApp");
        install("org.zeta", "Zeta");
        install("org.alpha", "Alpha");
        setUp("pin", "1234");
    }

    /**
     * Registers a launcher activity for packageName; its nonLocalizedLabel is the name the app
     * list shows.
     */
    static void install(String packageName, String label) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        app.activityInfo.nonLocalizedLabel = label;
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
    }

    /**
     * A row with an app_name view prints that name, and any other row prints its subheaderText in
     * brackets, so every row must have one of the two.
     */
    static String rows(ViewGroup list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.app_name);
            TextView header = list.getChildAt(i).findViewById(R.id.subheaderText);
            rows.append(name != null ? name.getText() : "[" + header.getText() + "]").append(' ');
        }
        return rows.toString().trim();
    }

    /**
     * Row numbers count the headers too, so with the apps above, row 1 is WhatsApp, row 3 is Alpha
     * and row 4 is Zeta.
     */
    static Switch lockSwitch(HomeScreen home, int row) {
        return ((ViewGroup) home.findViewById(R.id.appsList)).getChildAt(row).findViewById(R.id.appSwitch);
    }

    @Test
    public void appListShowsTwoSectionsAndKeepsTheLockSwitches() {
        HomeScreen home = launch().get();
        ViewGroup list = home.findViewById(R.id.appsList);
        // WhatsApp sits under the first header, and the rest are listed by label, so Alpha comes
        // before Zeta even though Zeta was installed first.
        assertEquals("[Recomended Apps] WhatsApp [Other Apps] Alpha Zeta", rows(list));
        assertFalse(lockSwitch(home, 1).isChecked());
        lockSwitch(home, 1).setChecked(true);
        assertEquals("WhatsApp is locked.", ShadowToast.getTextOfLatestToast());
        lockSwitch(home, 4).setChecked(true);
        lockSwitch(home, 4).setChecked(false);
        assertEquals("Zeta is unlocked.", ShadowToast.getTextOfLatestToast());

        // A fresh launch must read the saved states: WhatsApp stays locked, and Zeta, which was
        // locked and then unlocked again, stays off.
        HomeScreen restarted = launch().get();
        assertTrue(lockSwitch(restarted, 1).isChecked());
        assertFalse(lockSwitch(restarted, 3).isChecked());
        assertFalse(lockSwitch(restarted, 4).isChecked());
    }

    static void front(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE);
        // Stamped one millisecond in the past, so it falls inside the service's ten-second event
        // window.
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        idle();
    }

    @Test
    public void lockServiceGuardsTheLockedAppsOnly() {
        HomeScreen home = launch().get();
        // The field is static and can outlive an earlier test, so it is reset before the service
        // starts.
        AppCheckServices.unlockedPackage = null;
        ServiceController<AppCheckServices> service = Robolectric.buildService(AppCheckServices.class).create().startCommand(0, 1);
        lockSwitch(home, 1).setChecked(true);
        Application app = (Application) context();
        // Drops the activities started at launch, so the next started activity seen comes from the
        // service.
        shadowOf(app).clearNextStartedActivities();

        front("org.alpha");
        assertNull(shadowOf(app).getNextStartedActivity());
        front("com.whatsapp");
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertEquals(PinSetActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("com.whatsapp", verify.getStringExtra(PinSetActivity.EXTRA_LOCKED_PACKAGE));
        assertTrue((verify.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The verify screen's own package coming to the front must not end the unlock that
        // follows.
        front(app.getPackageName());
        PinSetActivity screen = Robolectric.buildActivity(PinSetActivity.class, verify).setup().get();
        enter(screen, "1234");
        assertTrue(screen.isFinishing());
        // After the right PIN, WhatsApp comes back without a prompt; going to Zeta and back again
        // asks once more.
        front("com.whatsapp");
        assertNull(shadowOf(app).getNextStartedActivity());
        front("org.zeta");
        front("com.whatsapp");
        PinSetActivity again = Robolectric.buildActivity(PinSetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        again.onBackPressed();
        // Back on the verify screen sends the user to the home screen and closes the verify
        // screen, instead of returning to the locked app.
        Intent home2 = shadowOf(again).getNextStartedActivity();
        assertTrue(home2.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(again.isFinishing());
        service.destroy();
    }

    @Test
    public void nothingIsLockedBeforeAPasswordIsSet() {
        AppLockStore.saveLockStates(context(), Collections.singletonMap("com.whatsapp", true));
        // With an empty saved password the lock counts as off, so a locked app coming to the front
        // starts nothing.
        AppLockStore.savePassword(context(), "", "");
        Robolectric.buildService(AppCheckServices.class).create().startCommand(0, 1);
        front("com.whatsapp");
        assertNull(shadowOf((Application) context()).getNextStartedActivity());
    }
}
