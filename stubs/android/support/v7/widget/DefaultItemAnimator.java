// Stand-in for the support library's DefaultItemAnimator: rows change without animation.
package android.support.v7.widget;

/**
 * Empty here, where the support library's animator fades and moves changed rows.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
