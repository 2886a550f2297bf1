// Stand-in for the support library's ActionBar: hands on to android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class SupportActionBar {

    final ActionBar actionBar;

    SupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** Shows the home button as up. */
    public void a(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Enables the home button. */
    public void a() {
        actionBar.setHomeButtonEnabled(true);
    }

    /** Sets the up indicator. */
    public void b(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }
}
