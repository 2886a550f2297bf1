/*
 * Starts whatever activity the manifest marks as MAIN/LAUNCHER under Robolectric and lets one
 * second of main looper time pass. It then prints the title, each fragment, the whole view tree
 * and the next started activity. Its only assertion is that a launcher activity exists, so it
 * mostly gives a printout of the first screen.
 */
package com.ralrorex.proapplock.smart;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start command: starts the manifest's MAIN/LAUNCHER activity, prints its fragments, its views and the activity it starts next. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        // The class is loaded by name from the launch intent, so the test follows whatever the
        // manifest declares.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets delayed posts of up to one second run, so dialogs or screens posted after setup
        // appear in the printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Launched " + type.getName() + ", title \"" + activity.getActionBar().getTitle() + "\"");
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            System.out.println("Fragment " + fragment.getClass().getSimpleName() + (fragment.isVisible() ? "" : " (hidden)"));
        }
        dump(activity.getWindow().getDecorView(), "  ");
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    /**
     * Prints one line per view and then its children, each level indented by two more spaces,
     * depth first; a child of the decor view is indented by four.
     */
    static void dump(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hidden);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
