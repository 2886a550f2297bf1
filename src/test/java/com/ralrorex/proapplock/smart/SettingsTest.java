/*
 * Robolectric tests of the settings side of the app: choosing a background from the built-in grid
 * or from a picked image, hiding the launcher icon and bringing it back with a dialled code, the
 * settings entries that start other screens, and the selfie taken after a wrong PIN. Each test
 * starts from the PIN 1234 and the recovery answer stored by setPassword. It clicks through the
 * Screens helpers, which idle the looper before each assertion. settings() builds a fresh Settings
 * activity and hands back the SettingsFragment it placed.
 */
package com.ralrorex.proapplock.smart;

import static com.ralrorex.proapplock.smart.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrorex.proapplock.smart.fragments.ChangeBackgroundFragment;
import com.ralrorex.proapplock.smart.fragments.HomeScreenFragment;
import com.ralrorex.proapplock.smart.fragments.SettingsFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import universaldream.Utils.AppLockStore;
import universaldream.services.AdminReceiver;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setPassword() {
        setUp("pin", "1234");
    }

    @Test
    public void backgroundPickIsSavedAndTicked() {
        HomeScreen home = launch().get();
        home.findViewById(R.id.btnChangeBackground).performClick();
        idle();
        GridView grid = home.findViewById(R.id.bgGrid);
        // The cell is built straight from the adapter, so the click reaches a view the adapter
        // wired without the grid having to lay out; position 1 is the second background, which
        // confirming the dialog should store as bg2.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgBg).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The stored background is text, and "" plus an int id gives the id's decimal digits.
        assertEquals("" + R.drawable.bg2, AppLockStore.getBackground(home));
        assertTrue(shown(home) instanceof HomeScreenFragment);

        home.findViewById(R.id.btnChangeBackground).performClick();
        idle();
        grid = home.findViewById(R.id.bgGrid);
        // Reopening rebuilds the grid, so the tick comes from the stored choice: cell 1 shows it
        // and cell 0 does not.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgItemSelected).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgItemSelected).getVisibility());
        ChangeBackgroundFragment fragment = (ChangeBackgroundFragment) shown(home);
        // The result is handed straight to the fragment under code 1212; a file: uri is expected
        // to be stored as its path with the scheme dropped.
        fragment.onActivityResult(1212, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Pictures/sea.jpg")));
        assertEquals("/sdcard/Pictures/sea.jpg", AppLockStore.getBackground(home));
        // The content: case needs a provider under the media authority; the new store is empty, so
        // no row answers for id 7, and the expected stored value is then just the uri's path.
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
        fragment.onActivityResult(1212, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("/external/images/media/7", AppLockStore.getBackground(home));

        home.findViewById(R.id.txtPhotoHide).performClick();
        idle();
        // After the screen opened by txtPhotoHide is popped off the back stack, the background
        // grid shows again and must still offer five entries.
        home.getFragmentManager().popBackStackImmediate();
        assertEquals(5, ((GridView) home.findViewById(R.id.bgGrid)).getAdapter().getCount());
    }

    static SettingsFragment settings() {
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        idle();
        // Settings puts its fragment straight into android.R.id.content, so that is where it is
        // looked up.
        return (SettingsFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static void click(PreferenceFragment fragment, String key) {
        ((SettingsFragment) fragment).onPreferenceClick(fragment.findPreference(key));
        // onPreferenceClick is called directly rather than through a list row, so this needs
        // SettingsFragment to handle the key itself.
        idle();
    }

    @Test
    public void hiddenIconComesBackWithTheDialCode() {
        SettingsFragment fragment = settings();
        click(fragment, "hide_app");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation must show the code that will bring the icon back.
        assertTrue(shadowOf(ask).getMessage().toString().contains("*#12345#*"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        PackageManager packages = context().getPackageManager();
        ComponentName launcher = new ComponentName(context(), HomeScreen.class);
        // Hiding is done by disabling the HomeScreen component, which takes the app out of the
        // launcher.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(launcher));

        // Outgoing-call broadcasts are sent ordered, as the system sends them; another number must
        // leave the icon hidden, while the exact code re-enables it.
        context().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"), null);
        idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(launcher));
        context().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "*#12345#*"), null);
        idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(launcher));
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        SettingsFragment fragment = settings();
        Activity screen = fragment.getActivity();
        click(fragment, "admin_permission");
        Intent admin = shadowOf(screen).getNextStartedActivity();
        // Without an active admin, the entry must ask the system to add AdminReceiver as a device
        // admin.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        ComponentName receiver = new ComponentName(screen, AdminReceiver.class);
        assertEquals(receiver, admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Marking the receiver active on the shadow policy manager sends the second click down the
        // already-granted branch, which shows a toast instead of starting a screen.
        shadowOf((DevicePolicyManager) screen.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(receiver);
        click(fragment, "admin_permission");
        assertEquals("Permission already Given", ShadowToast.getTextOfLatestToast());

        click(fragment, "change_security_question");
        assertEquals(PasswordRecoverSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(fragment, "more_from_us");
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("developer?id=developer"));
        click(fragment, "about_us");
        // texts() adds one space per text view, and the expected string has a single trailing
        // space, so AboutUs must hold exactly one text view carrying both lines.
        assertEquals("App Lock\nVersion 1.0 ", texts(next(screen, AboutUs.class).findViewById(android.R.id.content)));
    }

    /** The texts of the view's text views, each followed by a space. */
    static String texts(View view) {
        // A TextView ends the descent, and Buttons and EditTexts count because they are TextViews;
        // a view that is neither adds nothing. Example: a layout with a TextView "A" and a group
        // holding a TextView "B" gives "A B ".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aWrongPinTakesAnIntruderSelfie() {
        IntruderActivity intruder = Robolectric.buildActivity(IntruderActivity.class).setup().get();
        // One trailing space means the empty screen shows this message in a single text view.
        assertEquals("No intruder selfies yet. ", texts(intruder.findViewById(android.R.id.content)));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera is registered as id 0 on the shadow camera, so the PIN screen has one to
        // take the picture with.
        ShadowCamera.addCameraInfo(0, front);
        // With isSetPassword false the entered PIN is checked against the stored 1234: the right
        // PIN must leave no pictures and a wrong one must add exactly one.
        PinSetActivity verify = Robolectric.buildActivity(PinSetActivity.class,
                new Intent().putExtra("isSetPassword", false)).setup().get();
        enter(verify, "1234");
        // listFiles gives null, not an empty array, when the folder does not exist, so the right
        // PIN must not even create it.
        assertEquals(null, IntruderActivity.folder(verify).listFiles());
        verify = Robolectric.buildActivity(PinSetActivity.class, new Intent().putExtra("isSetPassword", false)).setup().get();
        enter(verify, "9999");
        File[] pictures = IntruderActivity.folder(verify).listFiles();
        assertEquals(1, pictures.length);
        intruder = Robolectric.buildActivity(IntruderActivity.class).setup().get();
        // The one picture must be listed as a timestamp of the form yyyy-MM-dd HH:mm:ss, followed
        // by the space that texts() adds.
        assertTrue(texts(intruder.findViewById(android.R.id.content)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d "));
    }
}
