// Stand-in for the support library's Fragment (obfuscated as i): hands on to android.app.Fragment.
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    /** The fragment manager this fragment is attached to. */
    public SupportFragmentManager B;

    /** Builds the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Creation hook. */
    public void a(Bundle savedInstanceState) {
    }

    /** Teardown hook. */
    public void a() {
    }

    /** Resume hook. */
    public void q() {
    }

    /** Activity result hook. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    public final Activity f() {
        return getActivity();
    }

    public final Resources g() {
        return getResources();
    }

    /** The interstitial ad unit of the host app. */
    public final String h() {
        return getString(getResources().getIdentifier("interstitial_ad", "string", getActivity().getPackageName()));
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    public final boolean j() {
        return isVisible();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        B = new SupportFragmentManager(getFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onDestroy() {
        a();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
