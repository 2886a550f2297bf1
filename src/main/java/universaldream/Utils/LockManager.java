/*
 * Keeps the set of locked package names in a static field that every instance shares, built from
 * AppLockStore's per-package lock states. isLocked loads the set on its first use, and refresh
 * replaces it after a change.
 */
package universaldream.Utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The locked apps as the lock service sees them; refresh() reloads them after a change.
 */
public class LockManager {

    static Set<String> lockedPackages;
    final Context context;

    public LockManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void refresh() {
        Set<String> locked = new HashSet<String>();
        for (Map.Entry<String, Boolean> state : AppLockStore.getLockStates(context).entrySet()) {
            if (state.getValue()) locked.add(state.getKey());
        }
        // The new set is fully built before it is swapped in with one assignment, and entries
        // saved as false are dropped, so {a=true, b=false} becomes {a}.
        lockedPackages = locked;
    }

    public boolean isLocked(String packageName) {
        if (lockedPackages == null) refresh();
        return lockedPackages.contains(packageName);
    }
}
