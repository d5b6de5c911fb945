/*
 * Screen where an import key is typed or scanned, then sent to a transport PIN step chosen by key
 * length. The edit view reports validity through onStateChange, which dims or enables Next. Next
 * saves the line in CredentialHolder and opens either the single PIN screen or, for a
 * COMPLEX_KEY_LENGTH key, the complex PIN screen for a result. Results come back through
 * onNavigationResult, keyed by request code: a scan is parsed into the edit view, and a
 * complex-part outcome opens a dialog.
 */
package com.veldevo.platincoins.fragments.import_wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.common.extension.NavigationExtensionKt;
import com.veldevo.platincoins.common.extension.NavigationResult;
import com.veldevo.platincoins.common.extension.ViewExtensionsKt;
import com.veldevo.platincoins.fragments.base.BaseFragment;
import com.veldevo.platincoins.fragments.camera.CameraFragment;
import com.veldevo.platincoins.utils.CredentialHolder;
import com.veldevo.platincoins.utils.DialogUtil;
import com.veldevo.platincoins.utils.DimensUtil;
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.TransportPinActivity;
import com.veldevo.platincoins.views.ImportWalletEditView;

import org.peldenia.ComplexKeyWrapper;

public class ImportWalletFragmentV2 extends BaseFragment implements ImportWalletView,
        ImportWalletEditView.OnStateChangedListener, NavigationResult {

    public static final String IMPORT_TO_MAIN_FARM = "import_to_main_farm";
    /**
     * These request codes tag results in onNavigationResult; they must stay distinct, or a QR
     * result would be handled as a PIN result.
     */
    private static final int REQUEST_CODE_LOGIN_TRANSPORT = 3;

    private static final int REQUEST_QR = 333;

    @BindView(R.id.root_landing)
    View rootView;
    @BindView(R.id.import_wallet_imagebt_qr)
    View imQr;
    @BindView(R.id.bt_next)
    Button btNext;

    @BindView(R.id.import_wallet_view)
    ImportWalletEditView importWalletView;

    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_import_wallet;
    }

    @Override
    protected void onPostViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this,view);

        ViewExtensionsKt.applyInsetsToPaddingFull(rootView);
        btNext.setOnClickListener(v -> {
            boolean isNext = true;
            // Length checks use the cleaned text, while the setting saved below stores the raw
            // line from the edit view.
            String text = ImportWalletEditView.clearText(importWalletView.getLine()).toString();
            int keyLength = text.length();
            // While a complex key is mid-decryption, exactly COMPLEX_KEY_LENGTH characters are
            // required. Any other length resets the wrapper's data and shows the error dialog
            // without navigating.
            if (ComplexKeyWrapper.getInstance().isStartDecrypting() && keyLength != CredentialHolder.COMPLEX_KEY_LENGTH){
                isNext = false;
                ComplexKeyWrapper.getInstance().clearWrapperData();
                showComplexKeyDecryptErrorDialog();
            }else {
                CredentialHolder.getInstance().saveSetting(getContext(), importWalletView.getLine());
            }
            if (isNext) {
                // Any length other than COMPLEX_KEY_LENGTH goes to the single PIN screen with no
                // result expected. The complex path registers REQUEST_CODE_LOGIN_TRANSPORT so its
                // outcome returns here.
                if (keyLength != CredentialHolder.COMPLEX_KEY_LENGTH) {
                    getNavController().navigate(
                            ImportWalletFragmentV2Directions.Companion.toEnterSingleTransportPinScreen());
                } else {
                    NavigationExtensionKt.navigateForResult(getNavController(), REQUEST_CODE_LOGIN_TRANSPORT,
                            ImportWalletFragmentV2Directions.Companion.toEnterComplexTransportPinScreen());
                }
            }});
        // Next starts disabled until the edit view reports a valid state.
        stateBtContinue(false);

        imQr.setOnClickListener(v -> NavigationExtensionKt.navigateForResult(getNavController(),
                REQUEST_QR,
                ImportWalletFragmentV2Directions.Companion
                        .toCameraScreen(CameraFragment.FLAG_IMPORT_WALLET, "import")));

        importWalletView.setOnStateChangedListener(this);

        // Back saves null as the setting, then jumps to the initial graph instead of popping this
        // screen.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                CredentialHolder.getInstance().saveSetting(importWalletView.getContext(), null);
                getNavController().navigate(R.id.graph_initial);
            }
        };

        if (getActivity() != null) {
            // Because the callback is bound to the view lifecycle, it is removed when the view is
            // destroyed and is not stacked across view recreations.
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        }
    }

    private NavController getNavController() {
        return FragmentKt.findNavController(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onNavigationResult(Integer requestCode, Bundle bundle) {
        if (requestCode != null) {
            switch (requestCode) {
                case REQUEST_CODE_LOGIN_TRANSPORT:
                    // The PIN screen reports an int under "private key encrypted". A rejected part
                    // shows the error dialog, a decrypted part prompts for the next part, and any
                    // other value changes nothing.
                    if (bundle.getInt("private key encrypted") == TransportPinActivity.RESULT_PART_DECRYPT_REJECTED){
                        showComplexKeyDecryptErrorDialog();
                    }else if (bundle.getInt("private key encrypted") == TransportPinActivity.RESULT_PART_DECRYPTED){
                        showComplexKeyDecryptNextStepDialog();
                    }
                    break;
                case REQUEST_QR:
                    // A camera result may use either key; the full-key entry is preferred, and the
                    // part-key entry is used otherwise.
                    if (bundle.getString("private key encrypted") != null){
                        importWalletView.parseData(bundle.getString("private key encrypted"));
                    }else {
                        importWalletView.parseData(bundle.getString("private part key encrypted"));
                    }
                    break;
            }
        }
    }

    /**
     * Both dialogs clear the input first, so the next entry starts from empty.
     */
    private void showComplexKeyDecryptErrorDialog() {
        importWalletView.clearText();
        DialogUtil.openDialogInfo(getActivity(),
                R.string.system_error,
                R.string.message_not_valid_complex_key,
                R.drawable.ic_dialog_error,
                v -> DialogUtil.hideDialog());
    }

    private void showComplexKeyDecryptNextStepDialog() {
        importWalletView.clearText();
        DialogUtil.openDialogInfo(getActivity(),
                R.string.bt_ok,
                R.string.message_continue_import_complex_key,
                R.drawable.ic_dialog_success,
                v -> DialogUtil.hideDialog());
    }

    /**
     * The disabled state uses the disable-opacity dimen and blocks clicks; the enabled state
     * restores normal opacity.
     */
    private void stateBtContinue(boolean state) {
        if (!state) {
            btNext.setAlpha(DimensUtil.getFloatFromResources(getContext(), R.dimen.system_bt_disable_opacity));
        } else {
            btNext.setAlpha(DimensUtil.getFloatFromResources(getContext(), R.dimen.system_bt_normal_opacity));
        }
        btNext.setEnabled(state);
    }

    @Override
    public void onStateChange(boolean state) {
        stateBtContinue(state);
    }
}
