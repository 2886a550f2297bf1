/*
 * Runs both setting and checking of the app-lock password, with subclasses changing only the entry
 * views through securityType, showEntry, entry and clearEntry. onCreate picks the mode from the
 * isSetPassword extra, falling back to setsByDefault, and wires the toolbar, message and buttons;
 * OK hands the current entry to onEntry. In set mode a value must be entered twice before
 * AppLockStore saves it with its type. In check mode a match either records the locked package in
 * AppCheckServices or tells HomeScreen, and a miss triggers an intruder picture. The forgot flow
 * reopens this screen in set mode once the security answer matches.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import universaldream.Utils.AppLockStore;
import universaldream.Utils.DatabaseNames;
import universaldream.services.AppCheckServices;

/**
 * Sets a new PIN (isSetPassword true: typed twice) or asks the current one. Asked by the lock
 * service, it carries the locked app's package in EXTRA_LOCKED_PACKAGE.
 */
public class PinSetActivity extends Activity {

    public static final String EXTRA_LOCKED_PACKAGE = "lockedPackage";
    /**
     * Applies to both PIN and pattern, so a pattern needs at least four dots.
     */
    static final int MIN_LENGTH = 4;

    /**
     * Fixed in onCreate from the intent; it chooses between the two-entry save path and the
     * compare path in onEntry, and whether the forgot button shows.
     */
    boolean isSetPassword;
    /** The first of the two entries of a new password. */
    String firstEntry;
    TextView message;
    EditText pinInput;

    protected String securityType() {
        return "pin";
    }

    /** Whether the screen sets a password when the intent doesn't say. */
    protected boolean setsByDefault() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // The default comes from setsByDefault: this class checks, PasswordSetActivity sets, and
        // PasswordActivity checks again.
        isSetPassword = getIntent().getBooleanExtra("isSetPassword", setsByDefault());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar shows unless the caller passes isShowToolBar false; its title then reads,
        // for example, "Set pin" or "Enter pattern".
        if (getIntent().getBooleanExtra("isShowToolBar", true)) {
            setActionBar(toolbar);
            getActionBar().setTitle(isSetPassword ? "Set " + securityType() : "Enter " + securityType());
            toolbar.setTitleTextColor(Color.WHITE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        message = (TextView) findViewById(R.id.txtMessage);
        message.setText(isSetPassword ? "Enter a new " + securityType() : "Enter your " + securityType());
        pinInput = (EditText) findViewById(R.id.pinInput);
        // Runs after pinInput is found, because the pattern subclass hides that field in its
        // showEntry.
        showEntry();
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntry(entry());
            }
        });
        View forgot = findViewById(R.id.btnForgot);
        // Recovery only applies when checking an existing password, so the button is hidden while
        // setting one.
        forgot.setVisibility(isSetPassword ? View.GONE : View.VISIBLE);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askSecurityQuestion();
            }
        });
        showBackground();
    }

    /** Sets up the entry views. */
    protected void showEntry() {
        pinInput.setVisibility(View.VISIBLE);
    }

    protected String entry() {
        return pinInput.getText().toString();
    }

    protected void clearEntry() {
        pinInput.setText("");
    }

    /**
     * In set mode, length is checked first and a short value leaves firstEntry untouched. Trace:
     * "12" is rejected as too short; "1234" then "1234" saves and finishes; "1234" then "4321"
     * resets firstEntry and starts over. Every path that stays on screen ends at clearEntry.
     */
    void onEntry(String value) {
        if (isSetPassword) {
            if (value.length() < MIN_LENGTH) {
                message.setText("Too short: use at least " + MIN_LENGTH);
            } else if (firstEntry == null) {
                firstEntry = value;
                message.setText("Confirm your " + securityType());
            } else if (firstEntry.equals(value)) {
                AppLockStore.savePassword(this, securityType(), value);
                Toast.makeText(this, "Password saved", Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                firstEntry = null;
                message.setText("They did not match. Enter a new " + securityType());
            }
        } else if (value.equals(AppLockStore.getPassword(this))) {
            String lockedPackage = getIntent().getStringExtra(EXTRA_LOCKED_PACKAGE);
            // A check for a locked app records its package in AppCheckServices.unlockedPackage;
            // without the extra, the check came from inside the app, and HomeScreen gets
            // MSG_PASSWORD_CHANGE if its handler exists.
            if (lockedPackage != null) AppCheckServices.unlockedPackage = lockedPackage;
            else if (HomeScreen.messageHandler != null)
                HomeScreen.messageHandler.sendEmptyMessage(DatabaseNames.MSG_PASSWORD_CHANGE);
            finish();
            return;
        } else {
            message.setText("Wrong " + securityType() + ". Try again");
            // Each wrong check entry tries one front-camera picture; saving the image finishes
            // later in the camera callback.
            IntruderActivity.takePicture(this);
        }
        clearEntry();
    }

    /**
     * Reads the question and answer saved by PasswordRecoverSetActivity; when no answer was saved,
     * the empty one can never match. Answers compare trimmed and case-insensitively, so "Rex "
     * matches "rex". On success a fresh screen opens in set mode with the toolbar, and this one
     * finishes.
     */
    void askSecurityQuestion() {
        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        final String answer = preferences.getString("answer", "");
        final EditText answerInput = new EditText(this);
        new AlertDialog.Builder(this).setTitle("Forgot?").setMessage(preferences.getString("question", ""))
                .setView(answerInput)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!answer.isEmpty() && answer.equalsIgnoreCase(answerInput.getText().toString().trim())) {
                            // The new screen is always PinSetActivity, so recovering from the
                            // pattern screen sets a PIN.
                            Intent intent = new Intent(PinSetActivity.this, PinSetActivity.class);
                            intent.putExtra("isSetPassword", true);
                            intent.putExtra("isShowToolBar", true);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(PinSetActivity.this, "Wrong answer", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    /** The background saved by ChangeBackgroundFragment: a drawable's id, or a picture's path. */
    void showBackground() {
        String background = AppLockStore.getBackground(this);
        View root = findViewById(R.id.passwordRoot);
        // An all-digit value is taken as a drawable resource id and anything else non-empty as a
        // file path; an empty value keeps the layout's own background, and a file that fails to
        // decode is ignored.
        if (background.matches("\\d+")) {
            root.setBackgroundResource(Integer.parseInt(background));
        } else if (!background.isEmpty()) {
            Bitmap picture = BitmapFactory.decodeFile(background);
            if (picture != null) root.setBackground(new BitmapDrawable(getResources(), picture));
        }
    }

    @Override
    public void onBackPressed() {
        // Three cases in order: a check for a locked app, a first-time set while no password is
        // stored, and everything else.
        if (getIntent().getStringExtra(EXTRA_LOCKED_PACKAGE) != null) {
            // The locked app stays out of reach: back goes to the device's home screen.
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else if (isSetPassword && AppLockStore.getSecurityType(this).isEmpty()) {
            // The app is not used without a password.
            if (HomeScreen.messageHandler != null)
                HomeScreen.messageHandler.sendEmptyMessage(DatabaseNames.MSG_FINISH);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
