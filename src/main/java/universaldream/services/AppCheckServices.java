/*
 * Runs a check on a main-thread handler that re-posts itself every CHECK_INTERVAL. Each check
 * reads, from recent usage events, the last app moved to the front. When that app has changed, the
 * lock is on and the app is locked, the check starts the PIN or pattern verify screen for it. The
 * static unlockedPackage lets one app stay open after a right entry, and it is cleared as soon as
 * a different app comes to the front.
 */
package universaldream.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralrorex.proapplock.smart.PasswordActivity;
import com.ralrorex.proapplock.smart.PinSetActivity;

import universaldream.Utils.AppLockStore;
import universaldream.Utils.LockManager;

/**
 * Checks which app is in front about once a second and starts the verify screen over a locked one.
 */
public class AppCheckServices extends Service {

    static final long CHECK_INTERVAL = 1000;
    /** How far back the usage events are read. */
    static final long EVENT_WINDOW = 10000;

    /** The app a right entry unlocked; it stays unlocked until another app comes to the front. */
    public static String unlockedPackage;

    final Handler handler = new Handler(Looper.getMainLooper());
    LockManager lockManager;
    /**
     * The last front app seen; a check acts only when the front app differs from this value.
     */
    String frontPackage;

    final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkFrontApp();
            // Re-posting from inside run keeps the loop going until onDestroy removes it.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lockManager = new LockManager(this);
        lockManager.refresh();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing any pending check first means repeated start commands leave one loop running,
        // not several.
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void checkFrontApp() {
        String front = frontApp();
        // A null means no foreground event fell in the last EVENT_WINDOW, so the previous front
        // app is kept and nothing happens.
        if (front == null || front.equals(frontPackage)) return;
        frontPackage = front;
        // The verify screen itself is this app: it doesn't end an unlock.
        if (front.equals(getPackageName())) return;
        // For example, with WhatsApp unlocked and then Zeta brought to the front, unlockedPackage
        // is cleared, so going back to WhatsApp asks again.
        if (!front.equals(unlockedPackage)) unlockedPackage = null;
        if (unlockedPackage == null && AppLockStore.isLockEnabled(this) && lockManager.isLocked(front)) {
            // Any security type other than "pin" gets the pattern screen.
            boolean pin = AppLockStore.getSecurityType(this).equals("pin");
            Intent intent = new Intent(this, pin ? PinSetActivity.class : PasswordActivity.class);
            intent.putExtra("isSetPassword", false);
            intent.putExtra("isShowToolBar", false);
            intent.putExtra(PinSetActivity.EXTRA_LOCKED_PACKAGE, front);
            // Needed because the activity is started from a service, which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /** The package of the last app moved to the front in the last seconds, or null. */
    String frontApp() {
        UsageStatsManager usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - EVENT_WINDOW, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String front = null;
        // Events are read oldest first, so the last MOVE_TO_FOREGROUND in the window wins.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) front = event.getPackageName();
        }
        return front;
    }
}
