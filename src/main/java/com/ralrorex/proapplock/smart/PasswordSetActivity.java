/*
 * Reuses PinSetActivity's whole flow (two matching entries, minimum length, saving with a type)
 * and replaces only how an entry is made: nine numbered buttons whose digits are appended in tap
 * order.
 */
package com.ralrorex.proapplock.smart;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * Sets a new pattern: the dots of a 3x3 grid tapped in order, entered twice.
 */
public class PasswordSetActivity extends PinSetActivity {

    /**
     * Holds the digits tapped so far, for example taps on 1, 5 and 9 give "159"; the base class
     * reads it through entry().
     */
    final StringBuilder pattern = new StringBuilder();
    GridLayout grid;

    @Override
    protected String securityType() {
        return "pattern";
    }

    @Override
    protected boolean setsByDefault() {
        return true;
    }

    @Override
    protected void showEntry() {
        pinInput.setVisibility(View.GONE);
        grid = (GridLayout) findViewById(R.id.patternGrid);
        grid.setVisibility(View.VISIBLE);
        for (int dot = 1; dot <= 9; dot++) {
            final Button button = new Button(this);
            button.setText(String.valueOf(dot));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each dot is taken once; a taken dot is greyed out.
                    pattern.append(button.getText());
                    button.setEnabled(false);
                }
            });
            grid.addView(button);
        }
    }

    @Override
    protected String entry() {
        return pattern.toString();
    }

    @Override
    protected void clearEntry() {
        // Re-enabling every child undoes the greying from the taps, so the next attempt can use
        // all nine dots again.
        pattern.setLength(0);
        for (int index = 0; index < grid.getChildCount(); index++) grid.getChildAt(index).setEnabled(true);
    }
}
