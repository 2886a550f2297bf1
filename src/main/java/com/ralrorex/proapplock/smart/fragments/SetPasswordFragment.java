package com.ralrorex.proapplock.smart.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.b.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrorex.proapplock.smart.PasswordSetActivity;
import com.ralrorex.proapplock.smart.PinSetActivity;
import com.ralrorex.proapplock.smart.R;

/**
 * Offers a choice between the pattern setup screen and the PIN setup screen.
 */
public final class SetPasswordFragment extends i
{
    @Override
    public final View a( final LayoutInflater inflater, ViewGroup container )
    {
        View view = inflater.inflate(R.layout.set_password, container, false);
        Button btnPatternLock = (Button) view.findViewById(R.id.btnPatternLock);
        Button btnPinLock = (Button) view.findViewById(R.id.btnPINLock);

        btnPatternLock.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(f(), PasswordSetActivity.class);
            a(intent);
            // The fade pair applies to the activity just started, so it must follow the start
            // call.
            f().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            B.b();
        }
        });

        btnPinLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(f(), PinSetActivity.class);
                // PinSetActivity gets both flags set to true on this path.
                intent.putExtra("isSetPassword", true);
                intent.putExtra("isShowToolBar", true);
                a(intent);
                f().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                B.b();
            }
        });
        return view;
    }

    @Override
    public final void a()
    {
        super.a();
    }

    @Override
    public final void a( Bundle savedInstanceState )
    {
        super.a(savedInstanceState);
    }


}
