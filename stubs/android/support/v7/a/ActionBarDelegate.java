// Stand-in for the support library's AppCompatDelegate: hands on the activity's framework action bar.
package android.support.v7.a;

import android.app.Activity;

public class ActionBarDelegate {

    final Activity activity;

    ActionBarDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The action bar. */
    public SupportActionBar a() {
        return new SupportActionBar(activity.getActionBar());
    }
}
