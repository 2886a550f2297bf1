/*
 * Robolectric tests of the PIN, pattern, security question, forgot-answer and background flows.
 * PIN screens are driven through enter, and pattern screens through draw below. Results are
 * checked both on the screen and in AppLockStore.
 */
package com.ralrorex.proapplock.smart;

import static com.ralrorex.proapplock.smart.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.proapplock.smart.fragments.SetPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import universaldream.Utils.AppLockStore;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Reads the status line where the set and verify screens write their feedback.
     */
    static String message(PinSetActivity screen) {
        return ((TextView) screen.findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void firstRunSetsAPinTypedTwice() {
        HomeScreen home = launch().get();
        PinSetActivity screen = next(home, PinSetActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnForgot).getVisibility());
        // Three digits are rejected. A first entry of four digits is kept, and the confirmation
        // must match it.
        enter(screen, "123");
        assertTrue(message(screen).startsWith("Too short"));
        enter(screen, "1234");
        enter(screen, "1235");
        assertTrue(message(screen).startsWith("They did not match"));
        // A mismatch saves nothing, and the security type stays empty until two equal entries are
        // made.
        assertEquals("", AppLockStore.getSecurityType(screen));
        enter(screen, "5678");
        enter(screen, "5678");
        assertTrue(screen.isFinishing());
        assertEquals("pin", AppLockStore.getSecurityType(screen));
        assertEquals("5678", AppLockStore.getPassword(screen));
    }

    @Test
    public void backWithoutAPasswordClosesTheApp() {
        HomeScreen home = launch().get();
        PinSetActivity screen = next(home, PinSetActivity.class);
        // Backing out of the first-run PIN screen closes both that screen and the home screen
        // beneath it.
        screen.onBackPressed();
        idle();
        assertTrue(screen.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void securityQuestionIsAskedUntilAnswered() {
        AppLockStore.savePassword(context(), "pin", "1234");
        HomeScreen home = launch().get();
        // A saved PIN with no security question makes home show a toast and open
        // PasswordRecoverSetActivity.
        assertEquals("You haven't set security question yet. Please set it now", ShadowToast.getTextOfLatestToast());
        PasswordRecoverSetActivity screen = next(home, PasswordRecoverSetActivity.class);
        SharedPreferences preferences = screen.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        EditText answer = screen.findViewById(R.id.answerInput);
        screen.findViewById(R.id.btnSave).performClick();
        // An empty answer sets an error on the field and saves nothing. The answer " Rex " is
        // saved trimmed as "Rex", together with the first question of the array.
        assertNotNull(answer.getError());
        assertFalse(preferences.contains("answer"));
        assertFalse(screen.isFinishing());
        answer.setText(" Rex ");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Rex", preferences.getString("answer", ""));
        assertEquals(screen.getResources().getStringArray(R.array.security_questions)[0], preferences.getString("question", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changingThePinAsksTheCurrentOneFirst() {
        setUp("pin", "1234");
        ActivityController<HomeScreen> controller = launch();
        HomeScreen home = controller.get();
        home.findViewById(R.id.btnChangePassword).performClick();
        // peek leaves the intent queued, so next() below still receives it.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertFalse(intent.getBooleanExtra("isSetPassword", true));
        PinSetActivity screen = next(home, PinSetActivity.class);
        enter(screen, "0000");
        // A wrong PIN clears the field and keeps the screen open for another try.
        assertTrue(message(screen).startsWith("Wrong pin"));
        assertEquals("", ((EditText) screen.findViewById(R.id.pinInput)).getText().toString());
        assertFalse(screen.isFinishing());
        enter(screen, "1234");
        assertTrue(screen.isFinishing());
        // After a right PIN, pausing and resuming home makes it show the change password fragment.
        controller.pause().resume();
        idle();
        assertTrue(shown(home) instanceof SetPasswordFragment);

        home.findViewById(R.id.btnPINLock).performClick();
        PinSetActivity set = next(home, PinSetActivity.class);
        // From that fragment, the PIN option opens set mode with its toolbar shown.
        assertTrue(set.isSetPassword);
        assertEquals(View.VISIBLE, set.findViewById(R.id.toolbar).getVisibility());
    }

    /** Taps the pattern's dots, then OK. */
    static void draw(PasswordSetActivity screen, int... dots) {
        ViewGroup grid = screen.findViewById(R.id.patternGrid);
        // Dots are numbered 1 to 9 and map to grid children 0 to 8, so 1, 5, 9, 6 taps children 0,
        // 4, 8 and 5.
        for (int dot : dots) grid.getChildAt(dot - 1).performClick();
        screen.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void aPatternIsSetTwiceAndThenAskedForTheChange() {
        setUp("pin", "1234");
        HomeScreen home = launch().get();
        home.findViewById(R.id.txtChangePassword).performClick();
        idle();
        home.findViewById(R.id.btnPatternLock).performClick();
        PasswordSetActivity set = next(home, PasswordSetActivity.class);
        draw(set, 1, 5, 9, 6);
        draw(set, 1, 5, 9, 6);
        assertTrue(set.isFinishing());
        assertEquals("pattern", AppLockStore.getSecurityType(set));
        // The pattern is saved as its dot numbers in order, so 1-5-9-6 becomes "1596".
        assertEquals("1596", AppLockStore.getPassword(set));

        home.findViewById(R.id.btnChangePassword).performClick();
        PasswordActivity verify = next(home, PasswordActivity.class);
        draw(verify, 1, 2, 3, 4);
        assertTrue(message(verify).startsWith("Wrong pattern"));
        // After a wrong pattern, the grid's dots are enabled again for another try.
        assertTrue(((ViewGroup) verify.findViewById(R.id.patternGrid)).getChildAt(0).isEnabled());
        draw(verify, 1, 5, 9, 6);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void forgotAsksTheSecurityQuestion() {
        setUp("pin", "1234");
        PinSetActivity screen = Robolectric.buildActivity(PinSetActivity.class,
                new Intent().putExtra("isSetPassword", false)).setup().get();
        screen.findViewById(R.id.btnForgot).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the saved question. A wrong answer gives a toast and keeps the screen
        // open, while the right answer opens PIN set mode and finishes this screen.
        assertEquals("Q?", shadowOf(dialog).getMessage());
        ((EditText) shadowOf(dialog).getView()).setText("red");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btnForgot).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Blue");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PinSetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSetPassword", false));
        assertTrue(screen.isFinishing());
    }

    static View background(String saved) {
        AppLockStore.saveBackground(context(), saved);
        // Builds the activity without extras; only the background of its passwordRoot view is
        // checked.
        return Robolectric.buildActivity(PinSetActivity.class).setup().get().findViewById(R.id.passwordRoot);
    }

    @Test
    public void verifyScreensShowTheSavedBackground() throws Exception {
        // An empty value gives a plain color, a resource id written as text gives that drawable,
        // and a file path gives a bitmap.
        assertTrue(background("").getBackground() instanceof ColorDrawable);
        assertEquals(R.drawable.bg3, shadowOf(background("" + R.drawable.bg3).getBackground()).getCreatedFromResId());
        File picture = new File(context().getCacheDir(), "picked.png");
        // The source path is relative, so the test must run with the module folder as its working
        // directory.
        java.nio.file.Files.copy(new File("src/main/res/drawable/bg2.png").toPath(), picture.toPath());
        assertTrue(background(picture.getPath()).getBackground() instanceof BitmapDrawable);
    }
}
