/*
 * Same pattern screen as PasswordSetActivity, but it checks the current pattern unless the intent
 * sets isSetPassword.
 */
package com.ralrorex.proapplock.smart;

/**
 * Asks the current pattern.
 */
public class PasswordActivity extends PasswordSetActivity {

    @Override
    protected boolean setsByDefault() {
        return false;
    }
}
