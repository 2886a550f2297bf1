// Stand-in for the support library's FragmentManager: hands on to android.app.FragmentManager.
package android.support.v4.b;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class SupportFragmentManager {

    final FragmentManager manager;

    public SupportFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public s a() {
        return new s(manager.beginTransaction());
    }

    /** The fragments that are added. */
    public List<i> c() {
        List<i> fragments = new ArrayList<i>();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof i) fragments.add((i) fragment);
        }
        return fragments;
    }

    /** Finds a fragment by its view or container id. */
    public i a(int id) {
        return (i) manager.findFragmentById(id);
    }

    /** Pops the back stack. */
    public void b() {
        manager.popBackStack();
    }
}
