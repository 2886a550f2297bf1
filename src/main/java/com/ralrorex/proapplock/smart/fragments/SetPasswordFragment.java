/*
 * Lets the user choose a lock type: the pattern button opens PasswordSetActivity and the PIN
 * button opens PinSetActivity with isSetPassword and isShowToolBar both true. Each click starts
 * its activity with fade animations and then pops the top entry of the fragment manager's back
 * stack.
 */
package com.ralrorex.proapplock.smart.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrorex.proapplock.smart.PasswordSetActivity;
import com.ralrorex.proapplock.smart.PinSetActivity;
import com.ralrorex.proapplock.smart.R;

public final class SetPasswordFragment extends Fragment
{
    @Override
    public final View onCreateView( final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate(R.layout.set_password, container, false);
        Button btnPatternLock = (Button) view.findViewById(R.id.btnPatternLock);
        Button btnPinLock = (Button) view.findViewById(R.id.btnPINLock);

        btnPatternLock.setOnClickListener(new View.OnClickListener() {
            @Override
        public void onClick(View v)
        {
            // Unlike the PIN path, no extras are passed to the pattern screen.
            Intent intent = new Intent(getActivity(), PasswordSetActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            // popBackStack is queued and not run at once, so the activity launch above is not
            // affected by it.
            getFragmentManager().popBackStack();
        }
        });

        btnPinLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), PinSetActivity.class);
                intent.putExtra("isSetPassword", true);
                intent.putExtra("isShowToolBar", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
    }


}
