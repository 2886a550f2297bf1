/*
 * Saves the chosen security question and a trimmed, non-empty answer into the "MyPreferences"
 * store, from which PinSetActivity's forgot dialog reads both keys back.
 */
package com.ralrorex.proapplock.smart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Sets the security question and its answer, which recover a forgotten password.
 */
public class PasswordRecoverSetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        final Spinner questionSpinner = (Spinner) findViewById(R.id.questionSpinner);
        final EditText answerInput = (EditText) findViewById(R.id.answerInput);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here and trimmed again when checked, so stray spaces never cause a
                // mismatch; case is ignored only at check time.
                String answer = answerInput.getText().toString().trim();
                if (answer.isEmpty()) {
                    answerInput.setError("Enter an answer");
                    return;
                }
                // Both keys go in one apply, so question and answer are always stored together;
                // saving again overwrites both.
                getSharedPreferences("MyPreferences", MODE_PRIVATE).edit()
                        .putString("question", questionSpinner.getSelectedItem().toString())
                        .putString("answer", answer).apply();
                Toast.makeText(PasswordRecoverSetActivity.this, "Security question saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
