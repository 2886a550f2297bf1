/*
 * Lists the apps returned by AppLockStore.getInstalledApps, without this app, sorted by label.
 * They are split into recommended apps, whose package name contains one of five keywords, and all
 * others, and each row has a switch that locks or unlocks the app. Lock state lives in lockStates:
 * it is loaded from AppLockStore, trimmed to installed packages, and saved as a whole on every
 * toggle. The LockManager is refreshed afterward when locking is enabled. Four buttons report a
 * feature number to FeatureSelectedListener. onCreateView must run first, since it assigns the
 * views, installedApps and lockStates that refreshAppList, onClick and onResume use.
 */
package com.ralrorex.proapplock.smart.fragments;

import android.app.Fragment;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrorex.proapplock.smart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import a.b.a.a.b;
import a.b.a.a.c;
import universaldream.Utils.AppItemDecoration;
import universaldream.Utils.AppLockStore;
import universaldream.Utils.DatabaseNames;
import universaldream.Utils.LockManager;
import universaldream.Utils.RandomUtil;

public final class HomeScreenFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned by the host; while it is null, button taps do nothing.
     */
    public FeatureSelectedListener listener;
    /**
     * Filled by refreshAppList; each AppSectionAdapter holds one of these two lists itself, not a
     * copy, so clearing them empties the sections.
     */
    ArrayList<ResolveInfo> otherApps;
    ArrayList<ResolveInfo> recommendedApps;
    /**
     * Keyed by package name; a package with no entry is shown as unlocked.
     */
    HashMap<String, Boolean> lockStates;
    AppLockStore appHelper;
    LinearLayout buttonsContainer;
    List<ResolveInfo> installedApps;
    Button photoHideButton;
    Button videoHideButton;
    Button changePasswordButton;
    Button changeBackgroundButton;
    RecyclerView appsList;

    RandomUtil adManager;
    LockManager lockManager;
    /**
     * Matched as case-sensitive substrings of the package name, so any package containing
     * "whatsapp" lands in the recommended section.
     */
    final String[] suggestedKeywords = {"settings", "facebook", "snapchat", "whatsapp", "instagram"};

    public HomeScreenFragment() {
        otherApps = new ArrayList();
        recommendedApps = new ArrayList();
        adManager = RandomUtil.getInstance();
    }

    /**
     * Rebuilds both sections from installedApps. The lists are cleared and the adapter detached
     * first, so a repeat call starts over instead of appending duplicates.
     */
    private void refreshAppList() {
        boolean contains = false;
        recommendedApps.clear();
        otherApps.clear();
        appsList.setAdapter(null);
        for (int i = 0; i < installedApps.size(); i++) {
            contains = false;
            String packageName = installedApps.get(i).activityInfo.packageName;
            // The scan stops at the first keyword found, so each app goes into exactly one of the
            // two lists.
            for (int j = 0; j < suggestedKeywords.length; j++) {
                if (packageName.contains(suggestedKeywords[j])) {
                    contains = true;
                    break;
                }
            }

            if (contains) {
                recommendedApps.add(installedApps.get(i));
            } else {
                otherApps.add(installedApps.get(i));
            }
        }

        new StringBuilder("_Recon items size:::::").append(recommendedApps.size());
        new StringBuilder("_ items size:::::").append(recommendedApps.size());
        b sectionAdapter = new b();
        final AppSectionAdapter appSectionAdapter = new AppSectionAdapter("Recomended Apps", recommendedApps);
        final AppSectionAdapter appSectionAdapter1 = new AppSectionAdapter("Other Apps", otherApps);
        // The sections are handed to sectionAdapter in this order, recommended then other, and
        // sectionAdapter is then set on appsList.
        sectionAdapter.a(appSectionAdapter);
        sectionAdapter.a(appSectionAdapter1);
        appsList.setAdapter(sectionAdapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_home_screen, container, false);

        photoHideButton = (Button) view.findViewById(R.id.btnPhotoHide);
        videoHideButton = (Button) view.findViewById(R.id.btnVideoHide);
        changePasswordButton = (Button) view.findViewById(R.id.btnChangePassword);
        changeBackgroundButton = (Button) view.findViewById(R.id.btnChangeBackground);
        buttonsContainer = (LinearLayout) view.findViewById(R.id.buttonsContainer);
        lockManager = new LockManager(getActivity());

        appsList = (RecyclerView) view.findViewById(R.id.appsList);
        appsList.setHasFixedSize(true);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        appsList.setLayoutManager(layoutmanager);
        appsList.setItemAnimator(new DefaultItemAnimator());
        AppItemDecoration appitemdecoration = new AppItemDecoration(appsList.getContext());
        // Adds the item decoration to the list and refreshes its layout
        if (appsList.m_2 != null) {
            appsList.m_2.a("Cannot add item decoration during a scroll  or layout");
        }
        if (appsList.o.isEmpty()) {
            appsList.setWillNotDraw(false);
        }
        appsList.o.add(appitemdecoration);
        appsList.k();
        appsList.requestLayout();
        appHelper = new AppLockStore();
        installedApps = AppLockStore.getInstalledApps(getActivity());
        // Drops this app's own entry from the list, so it is not offered for locking here.
        for (int i = 0; i < installedApps.size(); i++) {
            if (installedApps.get(i).activityInfo.packageName.equals(getActivity().getPackageName())) {
                installedApps.remove(i);
            }
        }
        // Compares the labels with String.compareTo, which is case-sensitive by character value,
        // so "Zoom" sorts before "camera". Labels are loaded again on every comparison.
        Collections.sort(installedApps, new Comparator() {
            @Override
            public int compare(Object obj, Object obj1) {
                ResolveInfo resolveinfo = (ResolveInfo) obj;
                ResolveInfo resolveinfo2 = (ResolveInfo) obj1;
                String s = resolveinfo.activityInfo.loadLabel(getActivity().getPackageManager()).toString();
                String s2 = resolveinfo2.activityInfo.loadLabel(getActivity().getPackageManager()).toString();
                return s.compareTo(s2);
            }
        });

        // A copy of the stored states, so the trimming below does not change the map the store
        // returned.
        lockStates = new HashMap<String, Boolean>(AppLockStore.getLockStates(getActivity()));
        HashMap hashmap = new HashMap();
        // Keeps only the states of packages still in installedApps. States for other packages
        // leave lockStates here, so the next toggle saves a map without them.
        for (int j = 0; j < installedApps.size(); j++) {
            if (lockStates.containsKey(((ResolveInfo) installedApps.get(j)).activityInfo.packageName)) {
                hashmap.put(((ResolveInfo) installedApps.get(j)).activityInfo.packageName, lockStates.get(((ResolveInfo) installedApps.get(j)).activityInfo.packageName));
            }
        }

        lockStates.clear();
        lockStates = new HashMap(hashmap);
        hashmap.clear();
        // Runs only after installedApps is sorted and lockStates is trimmed, because the rows are
        // bound from both.
        refreshAppList();
        changePasswordButton.setOnClickListener(this);
        changeBackgroundButton.setOnClickListener(this);
        photoHideButton.setOnClickListener(this);
        videoHideButton.setOnClickListener(this);
        // The ad manager is initialized with the application context before the first load.
        adManager.init(getActivity().getApplicationContext());
        adManager.loadAd();
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onClick(View view) {
        // Feature numbers sent: change password 2, change background 3, photo hide 0, video hide
        // 1.
        if (view == changePasswordButton) {
            if (listener != null) {
                listener.onFeatureSelected(2);
            }
        } else if (view == changeBackgroundButton) {
            if (listener != null) {
                listener.onFeatureSelected(3);
            }
        } else if (view == photoHideButton) {
            if (listener != null) {
                listener.onFeatureSelected(0);
            }
        } else if (view == videoHideButton && listener != null) {
            listener.onFeatureSelected(1);
        }
    }

    public final void onClickEvent(View view) {
        view.getId();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Puts the same listeners back on every resume; the button fields must already be set by
        // onCreateView.
        changePasswordButton.setOnClickListener(this);
        changeBackgroundButton.setOnClickListener(this);
        photoHideButton.setOnClickListener(this);
        videoHideButton.setOnClickListener(this);
    }

    public interface FeatureSelectedListener {

        public abstract void onFeatureSelected(int i);

    }

    /**
     * One titled section over a list of apps; the list is held by reference, so refreshAppList's
     * clears and refills show up here.
     */
    final class AppSectionAdapter extends c {

        String title;
        List<ResolveInfo> apps;

        @Override
        public final int b() {
            // The section's app count is simply the size of its list.
            return apps.size();
        }

        @Override
        public final RecyclerView.ViewHolder a(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public final RecyclerView.ViewHolder b(View view) {
            return new AppViewHolder(view);
        }

        @Override
        public final void a(RecyclerView.ViewHolder viewholder) {
            ((HeaderViewHolder) viewholder).titleText.setText(title);
        }

        @Override
        public final void a(RecyclerView.ViewHolder viewholder, final int position) {
            AppViewHolder appviewholder;
            android.widget.LinearLayout.LayoutParams layoutparams;
            appviewholder = (AppViewHolder) viewholder;
            layoutparams = (android.widget.LinearLayout.LayoutParams) appviewholder.icon.getLayoutParams();
            // The icon height is scaled from 150, and the top and bottom margins are each scaled
            // from 10.
            layoutparams.height = DatabaseNames.scaledHeight(150);
            int i = DatabaseNames.scaledSize(10);
            layoutparams.topMargin = i;
            layoutparams.bottomMargin = i;
            final ResolveInfo app = (ResolveInfo) apps.get(position);
            appviewholder.icon.setImageDrawable(app.activityInfo.loadIcon(HomeScreenFragment.this.getActivity().getPackageManager()));
            appviewholder.nameText.setText(app.activityInfo.loadLabel(HomeScreenFragment.this.getActivity().getPackageManager()));
            android.widget.CompoundButton.OnCheckedChangeListener oncheckedchangelistener = new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundbutton, boolean ischecked) {
                    final RandomUtil rand;
                    // position was captured at bind time; the whole lockStates map is saved after
                    // each change, not only this entry.
                    lockStates.put(((ResolveInfo) apps.get(position)).activityInfo.packageName, ischecked);
                    AppLockStore applockstore = appHelper;
                    AppLockStore.saveLockStates(HomeScreenFragment.this.getActivity(), lockStates);
                    if (ischecked) {
                        Toast.makeText(HomeScreenFragment.this.getActivity(), ((ResolveInfo) apps.get(position)).activityInfo.loadLabel(HomeScreenFragment.this.getActivity().getPackageManager()) + " is locked.", 0).show();
                    } else {
                        Toast.makeText(HomeScreenFragment.this.getActivity(), ((ResolveInfo) apps.get(position)).activityInfo.loadLabel(HomeScreenFragment.this.getActivity().getPackageManager()) + " is unlocked.", 0).show();
                    }
                    // The LockManager is refreshed only while locking is enabled, so a change made
                    // while locking is off is only saved.
                    if (AppLockStore.isLockEnabled(HomeScreenFragment.this.getActivity())) {

                        lockManager.refresh();
                    }
                    rand = adManager;
                    // An ad is shown only when RandomUtil.nextInt(3) returns 2, and the next one
                    // is loaded right after it is shown.
                    int k = RandomUtil.nextInt(3);
                    if (k == 2) {
                        rand.showAd();
                        adManager.loadAd();
                    }
                }
            };
            // The listener is detached before setChecked, so binding a recycled row does not fire
            // onCheckedChanged and save a state the user never changed.
            // An app with no entry shows unlocked.
            appviewholder.toggle.setOnCheckedChangeListener(null);
            appviewholder.toggle.setChecked(Boolean.TRUE.equals(lockStates.get(((ResolveInfo) apps.get(position)).activityInfo.packageName)));
            appviewholder.toggle.setOnCheckedChangeListener(oncheckedchangelistener);
        }

        public AppSectionAdapter(String s, List<ResolveInfo> list) {
            // Passes the header layout and the app-row layout, in that order, to the superclass.
            super(R.layout.section_header, R.layout.section_app_item);
            title = s;
            apps = list;
        }

        public final class AppViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            SwitchCompat toggle;
            TextView nameText;

            public AppViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.app_icon);
                toggle = (SwitchCompat) view.findViewById(R.id.appSwitch);
                nameText = (TextView) view.findViewById(R.id.app_name);
            }
        }


        public final class HeaderViewHolder extends RecyclerView.ViewHolder {

            private Typeface typeface;
            public TextView titleText;

            public HeaderViewHolder(View view) {
                super(view);
                typeface = null;
                titleText = (TextView) view.findViewById(R.id.subheaderText);
            }
        }

    }

}
