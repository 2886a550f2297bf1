/*
 * Runs the main screen: it swaps feature fragments into one container, opens other activities, and
 * shows rate and ad prompts. The drawer calls onItemSelected and the home grid calls
 * onFeatureSelected, and both route into showFragment or startActivity. onCreate first sends the
 * user to PIN setup when no security type is stored, or to the recovery-question screen when no
 * answer is saved. It then wires the drawer and shows the home fragment. Other code can reach this
 * activity through the static messageHandler: one message finishes it, and another sets
 * pendingPasswordChange, which the next onResume turns into the Change Password fragment.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrorex.proapplock.smart.fragments.ChangeBackgroundFragment;
import com.ralrorex.proapplock.smart.fragments.FragmentDrawer;
import com.ralrorex.proapplock.smart.fragments.HiddenImagesFragment;
import com.ralrorex.proapplock.smart.fragments.HiddenImagesFragment2;
import com.ralrorex.proapplock.smart.fragments.HomeScreenFragment;
import com.ralrorex.proapplock.smart.fragments.SetPasswordFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import universaldream.Custom.FlatButton;
import universaldream.Utils.AppFlags;
import universaldream.Utils.AppLockStore;
import universaldream.Utils.DatabaseNames;
import universaldream.services.AppCheckServices;

public class HomeScreen extends Activity implements FragmentDrawer.DrawerItemListener, HomeScreenFragment.FeatureSelectedListener {

    private Toolbar toolbar;
    private FragmentDrawer drawerFragment;
    DrawerLayout drawerLayout;
    /**
     * Usage-access prompt kept so that repeated onResume calls reuse a showing dialog instead of
     * stacking new ones.
     */
    AlertDialog accessDialog;
    /**
     * Exit prompt from onBackPressed, held for the same reason, so pressing back again while it
     * shows does not open a second one.
     */
    AlertDialog exitDialog;
    /**
     * Single home instance created in onCreate; onBackPressed and onFeatureSelected compare
     * against this exact object, so replacing it with a new instance elsewhere would break those
     * checks.
     */
    HomeScreenFragment homeFragment;
    EditText searchEditText;
    /**
     * Static entry point for other components; it is null before onCreate runs and again after
     * onDestroy, so senders must check for null.
     */
    public static Handler messageHandler;
    /**
     * Set by a handler message and consumed in onResume, so the Change Password screen opens once
     * when this activity is next shown.
     */
    boolean pendingPasswordChange = false;

    //Method for showing fragment
    private void showFragment(Fragment fragment, String name) {
        if (fragment != null) //Checking not null
        {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();//transaction to show a fragment
            //the home fragment is added with its own tag
            if (fragment instanceof HomeScreenFragment)
                transaction.replace(R.id.container_body, fragment, "Home_Fragment");
            else transaction.replace(R.id.container_body, fragment);
            // Every fragment shown here is pushed onto the back stack, which is why
            // onFeatureSelected pops once before showing a feature.
            transaction.addToBackStack(null);
            transaction.commit();
            // getActionBar() only returns the toolbar after setActionBar, which is why onCreate
            // calls setActionBar before its first showFragment.
            getActionBar().setTitle(name);//Setting toolbar title same as that of function fragment represents
        }
    }

    /**
     * Builds the rating popup from popup_rate. The rate button is hidden until the stars change,
     * and tapping it opens the store whatever value was picked. Setup errors are only printed, and
     * the star lookups that follow use the dialog directly.
     */
    private Dialog createRateDialog() {
        Dialog dialogg = null;
        try {
            dialogg = new Dialog(HomeScreen.this);
            dialogg.requestWindowFeature(1);
            WindowManager.LayoutParams wlmp = dialogg.getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER;
            dialogg.getWindow().setAttributes(wlmp);
            dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogg.getWindow().setGravity(Gravity.CENTER);
            dialogg.setCanceledOnTouchOutside(true);

            try {
                dialogg.setContentView(R.layout.popup_rate);
            } catch (Exception rlue) {
                rlue.printStackTrace();
            }
            dialogg.setCancelable(true);
            dialogg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RatingBar rating = (RatingBar) dialogg.findViewById(R.id.ratingBar);
        LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
        // Tints the rating drawable's layers: layers 2 and 1 use the blue colour and layer 0 uses
        // the notselected colour.
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);

        final FlatButton rateButton = (FlatButton) dialogg.findViewById(R.id.button);

        final boolean rated[] = {false};
        final float ratingValue[] = {(float) 0.0};
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                // Any change in the stars reveals the button; the chosen value is recorded but
                // nothing reads it later.
                rateButton.setVisibility(View.VISIBLE);
                ratingValue[0] = value;
                rateButton.setText("Show your love on Playstore");
            }
        });

        final Dialog finalDialog = dialogg;
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
                finalDialog.dismiss();
            }
        });
        return finalDialog;
    }

    @Override
    public void onFeatureSelected(int position) {
        // Finds the first non-null fragment whose isVisible() returns true. It stays null when the list is
        // null or empty.
        List<Fragment> fragments = getFragmentManager().getFragments();
        Fragment first = null;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    if (fragment.isVisible()) {
                        first = fragment;
                        break;
                    }
            }
        }
        // When some other fragment is on screen, its back-stack entry is popped first. Features
        // opened from home then sit one level above it rather than piling up.
        if (first != homeFragment) //checking if the current fragment is home and is in view
        {
            getFragmentManager().popBackStackImmediate(); //Popping Fragment from backstack
        }
        //Displaying Required Fragment based on position
        if (position == 0)
            showFragment(new HiddenImagesFragment(), "Hide Images");
        else if (position == 1)
            showFragment(new HiddenImagesFragment2(), "Hide Videos");
        if (position == 2) {
            // The change-password feature is an activity, not a fragment. A "pin" security type
            // opens PinSetActivity in change mode (isSetPassword false); any other stored type
            // opens PasswordActivity.
            if (AppLockStore.getSecurityType(this).equals("pin")) {
                Intent intent = new Intent(this, PinSetActivity.class);
                intent.putExtra("isSetPassword", false);
                intent.putExtra("isShowToolBar", false);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            } else {
                Intent intent = new Intent(this, PasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        } else if (position == 3)
            showFragment(new ChangeBackgroundFragment(), "Change Background");
    }

    @Override
    public void onItemSelected(int position) {
        // Drawer positions run 0 to 8: home, photo vault, video vault, background, password,
        // settings, store page, then two placeholders that only show a toast.
        drawerLayout.closeDrawers();
        if (position == 0)//if home
        {
            // The same instance as the homeFragment field, which onBackPressed tests.
            HomeScreenFragment homeScreenFragment = homeFragment;
            //Setting listener
            homeScreenFragment.listener = this;
            showFragment(homeScreenFragment, "Home");
        }
        if (position == 1)
            showFragment(new HiddenImagesFragment(), "Photo Vault");
        if (position == 2)
            showFragment(new HiddenImagesFragment2(), "Video Vault");
        if (position == 3)
            showFragment(new ChangeBackgroundFragment(), "Change Background");
        if (position == 4)
            showFragment(new SetPasswordFragment(), "Change Password");
        if (position == 5) {

            Intent intent = new Intent(this, Settings.class);
            startActivity(intent);

        }
        if (position == 6) {
            openPlayStore();
        }
        if (position == 7) {
            Toast.makeText(getApplicationContext(), "Comming Soon...", Toast.LENGTH_SHORT).show();
        }
        if (position == 8) {
            Toast.makeText(getApplicationContext(), "Comming Soon...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Tries the store app's market: link first; if no activity can handle it, the same package id
     * is opened as a web page on play.google.com.
     */
    protected void openPlayStore() {
        final String app_package_name = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + app_package_name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + app_package_name)));
        }
    }

    /**
     * When homeFragment is the one tested by isVisible(), back asks before exiting. Otherwise back returns
     * to homeFragment and may offer the rate dialog.
     */
    @Override
    public void onBackPressed() {
        // Exit flow: on the home fragment, back shows a non-cancelable prompt to rate, cancel or
        // exit. Anywhere else, back replaces the current fragment with home and does not leave the
        // activity.
        if (homeFragment.isVisible())//if home fragment
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeScreen.this);
            final String packageName = this.getResources().getString(R.string.app_name);

            alertDialogBuilder.setTitle("Exit?").setMessage("Do you want to Exit?").setMessage("Rate " + packageName + " before Exit?").setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    openPlayStore();
                    arg0.dismiss();
                }
            });

            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            alertDialogBuilder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    HomeScreen.this.finish();

                }
            });

            // create() runs only when no exit dialog is currently showing.
            if (exitDialog == null || !exitDialog.isShowing()) {
                exitDialog = alertDialogBuilder.create();
                exitDialog.setCancelable(false);
                exitDialog.show();
            }

        } else {
            //finishes other fragments and displays home
            showFragment(homeFragment, "App Lock");
            //check to show review dialog
            if (AppFlags.launchFlag) {
                // The flag is cleared before the check, so the rate popup is considered at most
                // once per setting of the flag, on launch counts 2 through 19.
                AppFlags.launchFlag = false;
                int launchCount = Preferencemanager.getLaunchCount();
                if (launchCount > 1 && launchCount < 20) {
                    createRateDialog().show();
                }
            }
        }
    }

    AppLockStore security;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        // With readAgain false, the defaults from settings.xml are applied only the first time,
        // and stored user choices are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size is copied into static fields on DatabaseNames so that code without an
        // activity context can read it.
        DatabaseNames.screenHeight = dm.heightPixels;
        DatabaseNames.screenWidth = dm.widthPixels;
        //START new Services
        startService(new Intent(this, AppCheckServices.class));
        //End Services

        security = new AppLockStore();
        SharedPreferences myPrefs = this.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        myPrefs.edit();
        // An empty security type means no lock has been set yet, so PIN setup opens with
        // isSetPassword true. This activity keeps initialising underneath it and is shown again
        // when setup ends.
        if (AppLockStore.getSecurityType(this).equals("")) {
            Intent intent = new Intent(this, PinSetActivity.class);
            intent.putExtra("isSetPassword", true);
            intent.putExtra("isShowToolBar", false);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        } else if (myPrefs.getString("answer", "").equals("")) {
            Toast.makeText(getApplicationContext(),
                    "You haven't set security question yet. Please set it now",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, PasswordRecoverSetActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the action bar here; showFragment and onResume call
        // getActionBar() and depend on it.
        setActionBar(toolbar);

        getActionBar().setHomeButtonEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);

        searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setTextColor(Color.WHITE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawers();
        drawerFragment = (FragmentDrawer) getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        //Setting up the navigation drawer with the toolbar toggle
        drawerFragment.drawerLayout = drawerLayout;
        // The drawer fragment receives the layout, a toggle bound to the toolbar, and this
        // activity as its item listener. Without these, drawer taps would not reach
        // onItemSelected.
        drawerFragment.drawerToggle = new FragmentDrawer.DrawerToggle(drawerFragment, drawerFragment.getActivity(), drawerLayout, toolbar, toolbar);
        drawerFragment.drawerLayout.setDrawerListener(drawerFragment.drawerToggle);
        // Posted to the drawer layout's message queue, so the sync runs after the current layout
        // pass rather than during onCreate.
        drawerFragment.drawerLayout.post(new FragmentDrawer.DrawerToggleSync(drawerFragment));
        drawerFragment.listener = this;
        homeFragment = new HomeScreenFragment();
        homeFragment.listener = this;
        // The isOpenChangePw extra opens Change Password instead of home. It is removed from the
        // intent after use, and home is not pushed in that case.
        if (this.getIntent().getExtras() != null
                && this.getIntent().getExtras().containsKey("isOpenChangePw")) {
            getIntent().removeExtra("isOpenChangePw");
            showFragment(new SetPasswordFragment(), "Change Password");
        } else
            showFragment(homeFragment, "Home");

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs on the main thread. MSG_FINISH closes the activity, and MSG_PASSWORD_CHANGE only
        // sets the flag that onResume acts on.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == DatabaseNames.MSG_FINISH)
                    finish();
                else if (msg.what == DatabaseNames.MSG_PASSWORD_CHANGE)
                    pendingPasswordChange = true;
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
        //increasing launch count for rate this app

        Preferencemanager.setLaunchCount(Preferencemanager.getLaunchCount() + 1);
        // Launch schedule for the rate popup: counts 2 to 7 show it every launch. Count 8 shows
        // nothing. From 9 to 19 only counts with remainder 1 mod 3 show it, which are 10, 13, 16
        // and 19. Count 1 and 20 or more never do.
        int launchCount = Preferencemanager.getLaunchCount();
        if (launchCount > 1 && launchCount < 8) {
            createRateDialog().show();
        } else if (launchCount > 8 && launchCount < 20 && (launchCount % 3 == 1)) {
            createRateDialog().show();
        }

        Random r = new Random();
        // nextInt(2) returns 0 or 1, so an interstitial is requested on roughly half of the
        // launches, when the value is 0.
        int adChance = r.nextInt(2);
        if (adChance != 1) {
            final InterstitialAd interstitialAd = new InterstitialAd(HomeScreen.this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd.loadAd(adRequest);
            // The ad is shown as soon as it finishes loading, whatever screen is in front at that
            // moment.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that senders holding only the static field cannot post to a destroyed
        // activity.
        messageHandler = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, Settings.class));
                break;
            case R.id.action_intruder:
                startActivity(new Intent(this, IntruderActivity.class));
                break;
        }
        // Both menu items start their activity and then still fall through to the superclass
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checks the usage-stats app-op below. On API 19 exactly the check is skipped and mode
        // stays 0, which equals MODE_ALLOWED, so no prompt appears there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = 0;
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), getPackageName());
            }
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
            if (!granted) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeScreen.this);
                alertDialogBuilder.setTitle("Access Permission").setMessage(Html.fromHtml("You must enable <b>Permit usage access</b> for Applock to use application lock feature"))
                        .setPositiveButton("Permit", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                        HomeScreen.this.startActivity(intent);
                                    }
                                }
                        );
                // Same guard as the exit dialog: onResume runs again after returning from the
                // settings screen and must not stack prompts.
                if (accessDialog == null || !accessDialog.isShowing()) {
                    accessDialog = alertDialogBuilder.create();
                    accessDialog.setCancelable(false);
                    accessDialog.show();
                }
            }
        }
        try {
            getActionBar().setTitle("App Lock");
            // The flag is reset before the fragment is shown, so a later resume does not reopen
            // Change Password.
            if (pendingPasswordChange) {
                pendingPasswordChange = false;
                showFragment(new SetPasswordFragment(), "Change Password");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same one-shot rate check as in onBackPressed; whichever of the two runs first clears the
        // flag.
        if (AppFlags.launchFlag) {
            AppFlags.launchFlag = false;
            int launchCount = Preferencemanager.getLaunchCount();
            if (launchCount > 1 && launchCount < 20) {

                createRateDialog().show();
            }
        }
    }
}
