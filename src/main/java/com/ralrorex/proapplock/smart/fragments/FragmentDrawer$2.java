package com.ralrorex.proapplock.smart.fragments;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class FragmentDrawer$2 extends android.support.v7.a.b {

    final FragmentDrawer this$0;
    final Toolbar alphaToolbar;


    public FragmentDrawer$2(FragmentDrawer fragmentdrawer, Activity activity, DrawerLayout drawerlayout, Toolbar toolbar,
            Toolbar toolbar1) {
        super(activity, drawerlayout, toolbar);
        this.this$0 = fragmentdrawer;
        alphaToolbar = toolbar1;
    }

    @Override
    public final void a(View view) {
        super.a(view);
        // Both this callback and b(View) rebuild the host's options menu.
        this$0.getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void a(View view, float slideOffset) {
        super.a(view, slideOffset);
        // Fades the toolbar as the drawer slides: slideOffset 0 gives alpha 1.0, 0.5 gives 0.75,
        // and 1 gives 0.5.
        float alpha = 1.0F - slideOffset / 2.0F;
        alphaToolbar.setAlpha(alpha);
    }

    @Override
    public final void b(View view) {
        super.b(view);
        this$0.getActivity().invalidateOptionsMenu();
    }
}
