/*
 * Shows the purchase instruction screen, whose cancel button leaves it through the host activity's
 * back handling. The view is bound once it exists and unbound when it is destroyed.
 */
package com.veldevo.platincoins.activities.vending.instruction;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veldevo.platincoins.R;

public class InstructionFragment extends Fragment {

    private Unbinder unbinder;

    public static InstructionFragment newInstance() {
        return new InstructionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_instruction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated could bind it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.instruction_cancel)
    public void cancelBtnClicked() {
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
