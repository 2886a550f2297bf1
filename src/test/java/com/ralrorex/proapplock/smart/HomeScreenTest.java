/*
 * Robolectric tests of HomeScreen: the first-run start, drawer navigation, the options menu, the
 * rate dialog on the second launch, the exit confirmation, the isOpenChangePw extra and the usage
 * access prompt. Most tests call setUp with a PIN first, so the first-run PIN screen does not get
 * in the way of the checks.
 */
package com.ralrorex.proapplock.smart;

import static com.ralrorex.proapplock.smart.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.ralrorex.proapplock.smart.fragments.FragmentDrawer;
import com.ralrorex.proapplock.smart.fragments.HiddenImagesFragment;
import com.ralrorex.proapplock.smart.fragments.HomeScreenFragment;
import com.ralrorex.proapplock.smart.fragments.SetPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launchShowsHomeAndAsksForAPinOnTheFirstRun() {
        HomeScreen home = launch().get();
        assertEquals("App Lock", home.getActionBar().getTitle());
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer) instanceof FragmentDrawer);
        assertTrue(shown(home) instanceof HomeScreenFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnPhotoHide).getVisibility());
        ViewGroup apps = home.findViewById(R.id.appsList);
        assertEquals("Recomended Apps", ((TextView) apps.getChildAt(0)).getText());
        // With no PIN set, the first launch starts PinSetActivity in set mode without a toolbar.
        // The default values passed to getBooleanExtra are the opposite of the expected ones, so a
        // missing extra fails the test.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PinSetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSetPassword", false));
        assertFalse(next.getBooleanExtra("isShowToolBar", true));
    }

    @Test
    public void drawerEntriesShowTheirScreenAndCloseTheDrawer() {
        setUp("pin", "1234");
        HomeScreen home = launch().get();
        View drawer = home.findViewById(R.id.txtPhotoHide);
        assertFalse(drawer.isShown());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Clicks each ImageButton in the toolbar, which must open the drawer so its entries become
        // visible.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(drawer.isShown());
        drawer.performClick();
        idle();
        // The drawer entry swaps both the shown fragment and the title, and the drawer closes
        // again.
        assertTrue(shown(home) instanceof HiddenImagesFragment);
        assertEquals("Photo Vault", home.getActionBar().getTitle());
        assertFalse(drawer.isShown());

        home.findViewById(R.id.txtAudioHide).performClick();
        // The audio entry opens no screen; it only shows a toast.
        assertEquals("Comming Soon...", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.txtSettings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuOpensSettingsAndIntruderSelfies() {
        setUp("pin", "1234");
        HomeScreen home = launch().get();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_intruder);
        assertEquals(IntruderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsOnTheSecondLaunchOnly() {
        setUp("pin", "1234");
        launch();
        // The first launch counts 1 and shows no dialog; the rate dialog appears once the count
        // reaches 2.
        assertEquals(1, Preferencemanager.getLaunchCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        HomeScreen home = launch().get();
        assertEquals(2, Preferencemanager.getCount());
        Dialog rate = ShadowDialog.getLatestDialog();
        View button = rate.findViewById(R.id.button);
        // The rate button stays hidden until a rating is given. After five stars, it opens the
        // store page for this package and dismisses the dialog.
        assertEquals(View.GONE, button.getVisibility());
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void backOnHomeAsksBeforeExit() {
        setUp("pin", "1234");
        HomeScreen home = launch().get();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit?", shadowOf(exit).getTitle());
        // The negative button keeps the app open. After going back to the App Lock entry, back
        // asks again, and the app finishes only when the neutral button is clicked.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        home.findViewById(R.id.txtAppLock).performClick();
        idle();
        home.onBackPressed();
        exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theChangePasswordExtraOpensItOnlyOnce() {
        setUp("pin", "1234");
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class,
                new Intent().putExtra("isOpenChangePw", true)).setup();
        assertTrue(shown(controller.get()) instanceof SetPasswordFragment);
        // After recreate the extra is no longer acted on, so home shows its normal fragment.
        controller.recreate();
        idle();
        assertTrue(shown(controller.get()) instanceof HomeScreenFragment);
    }

    @Test
    public void usageAccessPromptOpensItsSettings() {
        setUp("pin", "1234");
        Context context = context();
        // Setting the usage stats op to ignored takes away usage access. Home must then show the
        // prompt, whose positive button opens the usage access settings.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        HomeScreen home = launch().get();
        AlertDialog access = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(access);
        assertEquals("Access Permission", shadowOf(access).getTitle());
        access.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
