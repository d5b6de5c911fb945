/*
 * Makes sure location permission is granted and Bluetooth is on before a vending connection. It
 * forwards permission results, button clicks and adapter state broadcasts to its injected
 * presenter. The presenter calls back through BleStateView to change the title and button text,
 * request permission, open settings or finish. Finishing hands control to the parent through the
 * BleStateCallback taken in onAttach. The receiver and the permission check run from onStart to
 * onStop, so each return to the foreground checks permission again.
 */
package com.veldevo.platincoins.activities.vending.blestate;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.common.extension.FragmentExtensionKt;
import com.veldevo.platincoins.fragments.base.BaseFragment;
import com.veldevo.platincoins.utils.DialogUtil;
import com.veldevo.platincoins.utils.PermissionUtils;

import javax.inject.Inject;

public class BleStateFragment extends BaseFragment implements BleStateView {
    /**
     * STATE_DEFAULT is what the receiver passes when a broadcast has no state extra, and it never
     * equals STATE_ON.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    private static final int STATE_DEFAULT = -1;

    @BindView(R.id.ble_state_title)
    TextView title;

    @BindView(R.id.ble_state_action)
    Button btnConfirm;

    @Inject
    BleStatePresenter presenter;

    private final BleStateReceiver bleStateReceiver = new BleStateReceiver();
    private Unbinder unbinder;
    private BleStateCallback bleStateCallback;

    public static BleStateFragment newInstance() {
        return new BleStateFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is cleared in onDetach, and finishScreen checks it for null before using
        // it.
        bleStateCallback = FragmentExtensionKt.castParent(this, context, BleStateCallback.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Activity activity = getActivity();
        if (activity != null) {
            // Registered here and unregistered in onStop, so state broadcasts reach the presenter
            // only while the fragment is started.
            activity.registerReceiver(bleStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            // If permission is already held, the presenter moves straight to the Bluetooth check.
            // Otherwise the system dialog opens and its answer arrives in
            // onRequestPermissionsResult.
            if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                presenter.onPermissionsGranted();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSIONS);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(bleStateReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onViewCreated never ran. Unbinding clears the view fields and the
        // click listener.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        bleStateCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The permission is checked again here instead of being read from
                    // grantResults.
                    if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        presenter.onPermissionsGranted();
                    } else {
                        // A denial where the system would show no rationale counts as permanent,
                        // so the presenter switches to the settings route.
                        presenter.onPermissionsDeclined(!PermissionUtils.shouldShowRequestPermissionsRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION));
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.ble_state_action)
    public void onActionClicked() {
        presenter.onActionClicked();
    }

    @Override
    public void requestNecessaryPermissions() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void goToSettings() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PermissionUtils.openSettingsScreen(activity);
        }
    }

    /**
     * Does nothing once the fragment is detached, because onDetach has cleared the callback.
     */
    @Override
    public void finishScreen() {
        if (bleStateCallback != null) {
            bleStateCallback.onViewReadyToConnect();
        }
    }

    /**
     * Title and button text change together, so the label matches what the presenter's
     * onActionClicked will do in its current state.
     */
    @Override
    public void showPermissionRequired() {
        title.setText(R.string.ble_state_error_permissions);
        btnConfirm.setText(R.string.ble_state_action_permissions);
    }

    @Override
    public void showSettingsRequired() {
        title.setText(R.string.ble_state_error_permissions);
        btnConfirm.setText(R.string.ble_state_action_settings);
    }

    @Override
    public void showBleNotEnabled() {
        title.setText(R.string.ble_state_not_enabled);
        btnConfirm.setText(R.string.ble_state_action_enable);
    }

    @Override
    public void showProgress() {
        DialogUtil.openDialogSimpleProgressSync(getActivity(),
                getResources().getString(R.string.app_name),
                getString(R.string.wait_dialog));
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_state;
    }

    @Override
    protected void onPostViewCreated(View view, Bundle savedInstanceState) {
        // do nothing
    }

    /**
     * Passes the new adapter state from ACTION_STATE_CHANGED broadcasts to the presenter and
     * ignores other actions.
     */
    private class BleStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                presenter.onBleStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, STATE_DEFAULT));
            }
        }
    }
}
