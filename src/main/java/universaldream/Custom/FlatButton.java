/*
 * Only the inflation constructor exists; clearing the state list animator removes the elevation
 * change on press.
 */
package universaldream.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button drawn flat, without the raised look.
 */
public class FlatButton extends Button {

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStateListAnimator(null);
    }
}
