/*
 * Offers two login buttons; a tap opens QuickLogin in a new task, with the "action" extra set to
 * "fb" or "mail" for the chosen method.
 */
package com.cylavo.caoparty.Modules.MainActivity.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.cylavo.caoparty.Modules.QuickLogin;
import com.cylavo.caoparty.R;

public class Login extends Fragment implements View.OnClickListener {
    public View rootView;
    public Button facebookButton;
    public Button mailButton;

    public Login() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);

        facebookButton = rootView.findViewById(R.id.btnFb);
        mailButton = rootView.findViewById(R.id.btnMail);

        facebookButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Stays null for any other view id, and QuickLogin is still started with a null extra.
        String type = null;

        switch (view.getId()) {
            case R.id.btnFb:
                type = "fb";
                break;
            case R.id.btnMail:
                type = "mail";
                break;
            default:
                break;
        }

        Intent intent = new Intent(getActivity(), QuickLogin.class);
        // Clearing the task removes this screen, so back from QuickLogin cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("action", type);
        startActivity(intent);
    }
}
