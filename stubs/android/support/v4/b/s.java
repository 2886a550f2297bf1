// Stand-in for the support library's FragmentTransaction (obfuscated as s): hands on to android.app.FragmentTransaction.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class s {

    final FragmentTransaction transaction;

    s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the container's fragment, under a tag. */
    public s b(int containerId, i fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Replaces the container's fragment. */
    public s a(int containerId, i fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public s a() {
        transaction.addToBackStack(null);
        return this;
    }

    /** Commits the transaction. */
    public int b() {
        return transaction.commit();
    }
}
