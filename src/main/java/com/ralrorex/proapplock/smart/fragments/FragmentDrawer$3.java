package com.ralrorex.proapplock.smart.fragments;

import android.util.Log;

public final class FragmentDrawer$3 implements Runnable {

    final FragmentDrawer this$0;

    public FragmentDrawer$3(FragmentDrawer fragmentdrawer) {
        this$0 = fragmentdrawer;
    }

    @Override
    public final void run() {
        // Brings the toggle's indicator in line with the drawer's open state
        android.support.v7.a.b toggle = this$0.drawerToggle;
        // The indicator is set to exactly 1 or 0 here, depending on whether the drawer reports
        // open.
        if (toggle.b.c()) {
            toggle.a(1.0F);
        } else {
            toggle.a(0.0F);
        }
        if (toggle.d) {
            android.support.v7.d.a.b drawable = toggle.c_3;
            int description = toggle.b.c() ? toggle.f : toggle.e;
            // The warning is logged only once per toggle, because the flag set right after it
            // blocks later logging.
            if (!toggle.h && !toggle.a.c()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.h = true;
            }
            toggle.a.a(drawable, description);
        }
    }
}
