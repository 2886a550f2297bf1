// Stand-in for the support library's AppCompatActivity (obfuscated as f): hands on to android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.SupportFragmentManager;
import android.widget.Toolbar;

public class f extends Activity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The delegate that reaches the action bar. */
    public ActionBarDelegate d() {
        return new ActionBarDelegate(this);
    }

    /** The fragment manager. */
    public SupportFragmentManager b_() {
        return new SupportFragmentManager(getFragmentManager());
    }
}
