/*
 * Runs the one-time-password step of login. It starts a countdown, lets the confirm button work
 * only when the input holds exactly six characters, and opens a support mail link. Confirm sends
 * the entered code and the token from the fragment arguments through performLogin, then chains
 * updateFarmInfo with the new access token, saves that token, refreshes the user and moves to the
 * transactions root. Each failure leads to a dialog or a toast, chosen by its NetworkException
 * subtype. setLoadingState swaps the button and the spinner around each request, and
 * accessToken2FA carries the new token from the login step to the save and to the legal-documents
 * route.
 */
package com.veldevo.platincoins.fragments.oauth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.request.login.OAuthTokenLoginRequestParams
import com.veldevo.platincoins.views.timer.CountDownTimerView
import com.uber.autodispose.autoDisposable

class OtpConfirmationFragment : BaseLoginToolbarFragment() {

  companion object {
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private const val OTP_TIME_MILLIS = 5 * 60 * 1000L
    private const val DEFAULT_CONFIRMATION_ATTEMPTS = 3
    private const val OTP_SYMBOLS_COUNT = 6
  }

  override fun getLayoutId() = R.layout.fragment_otp_confirmation

  /**
   * Starts at 3 and drops by one only on IncorrectOtpException. It is never reset while the
   * fragment lives, so the first wrong code passes 2 to the invalid-code dialog.
   */
  private var confirmationAttempts = DEFAULT_CONFIRMATION_ATTEMPTS

  /**
   * Stays empty until performLogin succeeds, so an error raised before that point passes the empty
   * value onward.
   */
  private var accessToken2FA: String = ""

  override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
    // Missing arguments fall back to an empty token instead of throwing.
    val token = arguments?.let {
      OtpConfirmationFragmentArgs.fromBundle(it).ACCESSTOKEN } ?: ""

    /** Setup count down timer **/
    with(requireView().findViewById<CountDownTimerView>(R.id.count_down_timer_otp_confirmation)) {
      // When the five minutes run out, the expired-code dialog opens over this screen.
      setupWithTime(OTP_TIME_MILLIS) {
        findNavController().navigate(OtpConfirmationFragmentDirections.toOtpExpiredDialog())
      }
    }

    /** Setup confirmation input **/
    with(requireView().findViewById<TextInputEditText>(R.id.et_otp_confirmation)) {
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Five or seven characters disable the button, and a null Editable also fails the length
        // check.
        override fun afterTextChanged(s: Editable?) {
          /* Enable or disable confirmation button */
          requireView().findViewById<Button>(R.id.btn_confirm_otp_confirmation).isEnabled =
              s?.length == OTP_SYMBOLS_COUNT
        }
      })
    }

    /* Setup support mail text view */
    with(requireView().findViewById<MaterialTextView>(R.id.tv_support_email_otp_confirmation)) {
      setOnClickListener {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle mail, with the
        // support address prefilled.
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", getString(R.string.mail_support_plating_genesis), null)
        )
        try {
          activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          // No email app is installed to take the link.
        }
      }
    }

    /** Setup main confirmation button **/
    requireView().findViewById<Button>(R.id.btn_confirm_otp_confirmation).setOnClickListener {
      // Hides the button before the request starts, so a second tap can't start a parallel login.
      setLoadingState(true)
      performLogin(OAuthTokenLoginRequestParams(
          requireView().findViewById<TextInputEditText>(R.id.et_otp_confirmation).text.toString(),
          token
      ))
          .flatMap { response ->
            accessToken2FA = response.accessToken
            // singleOrError turns the farm-info stream into a Single and errors if it emits no
            // item or more than one.
            updateFarmInfo(response.accessToken).singleOrError()
          }
          .autoDisposable(destroyEventScopeProvider)
          .subscribe({
            // The token is saved only after both the login and the farm-info steps succeed.
            saveToken(accessToken2FA)
            setLoadingState(false)
            updateUser()
          }, { error ->
            setLoadingState(false)
            when (error) {
              is NetworkException.IncorrectOtpException -> {
                /* Invalid otp confirmation code entered */
                // Clear edit text
                requireView().findViewById<TextInputEditText>(R.id.et_otp_confirmation).text?.clear()
                // Show invalid confirmation dialog
                confirmationAttempts -= 1
                // The decremented count goes to the dialog. Reaching zero doesn't block input
                // here; the server's OtpConfirmationException ends the attempts.
                findNavController()
                    .navigate(OtpConfirmationFragmentDirections
                        .toInvalidOtpDialog(confirmationAttempts))
              }
              is NetworkException.OtpConfirmationException -> {
                /* Confirmation attempts were ended */
                // Show otp confirmation ended dialog
                findNavController()
                    .navigate(OtpConfirmationFragmentDirections
                        .toOtpAttemptsEndedDialog())
              }
              is NetworkException.OAuthTermsNotAcceptedException -> {
                /* User should accept legal documents */
                // Navigate to specified screen
                findNavController()
                    .navigate(OtpConfirmationFragmentDirections
                        .toAcceptLegalDocuments(accessToken2FA))
              }
              is NetworkException.ConnectionErrorException -> {
                // A connection error keeps the entered code, and the restored button lets the user
                // retry.
                showToast(getResStr(R.string.connection_error))
              }
              else -> {
                showToast(getResStr(R.string.msg_err_etc))
              }
            }
          })
    }
  }

  /**
   * Navigates to the transactions root whether the profile refresh succeeds or fails, and the
   * profile data is not used.
   */
  private fun updateUser() {
    updateUserInfo()
        .autoDisposable(destroyEventScopeProvider)
        .subscribe({ userProfileData ->
          findNavController().navigate(OtpConfirmationFragmentDirections.toRootTransactions())
        }, { error ->
          findNavController().navigate(OtpConfirmationFragmentDirections.toRootTransactions())
        })
  }

  /**
   * Keeps the button and the progress bar mutually exclusive, and locks the input while a request
   * runs so the code can't change mid-flight.
   */
  private fun setLoadingState(isLoading: Boolean) {
    requireView().findViewById<Button>(R.id.btn_confirm_otp_confirmation).apply {
      if (!isLoading) {
        visible()
      } else {
        gone()
      }
    }
    requireView().findViewById<ProgressBar>(R.id.pb_otp_confirmation).apply {
      if (isLoading) {
        visible()
      } else {
        gone()
      }
    }
    requireView().findViewById<TextInputEditText>(R.id.et_otp_confirmation).apply {
      isEnabled = !isLoading
    }
  }
}
