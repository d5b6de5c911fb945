/*
 * Defines a sealed hierarchy of network failures, so callers can match on a fixed set of error
 * kinds. Each subclass passes a localized message, looked up through getResStr when it is built,
 * to Exception. Subclasses that pass nothing fall back to the generic msg_err_etc text. The
 * companion converts raw low-level throwables into this hierarchy. errorDescription stays null
 * unless it is assigned later, because it is a var and no subclass here sets it.
 */
package com.veldevo.platincoins.rest.v3

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.rest.v3.response.base.PLCResponseErrorDescription

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Default arguments are evaluated for each construction, so the message string is looked up every
 * time an instance is created, not once.
 */
sealed class NetworkException(message: String? = getResStr(R.string.msg_err_etc),
                              var errorDescription: PLCResponseErrorDescription? = null) : Exception(message) {
	class ConnectionErrorException : NetworkException(getResStr(R.string.connection_error))
	class WalletAlreadyRegisteredException : NetworkException(getResStr(R.string.msg_wallet_alredy_registered_for_some_user))
	class InvalidWalletTypeException : NetworkException(getResStr(R.string.msg_invalid_wallet_type))
	class InvalidWalletAddress : NetworkException(getResStr(R.string.msg_invalid_wallet_address))
	class MainWalletNotFoundException : NetworkException(getResStr(R.string.msg_main_wallet_not_found))
	class InternalServerErrorException : NetworkException(getResStr(R.string.msg_internal_server_err))
	class ServiceNotAvailableException : NetworkException(getResStr(R.string.msg_service_not_available))
	class WalletNotFoundException : NetworkException(getResStr(R.string.msg_wallet_not_found))
	class NotEnoughMaxLoadException : NetworkException(getResStr(R.string.msg_not_enough_max_load))
	class NotEnoughMoneyException : NetworkException(getResStr(R.string.msg_not_enough_money))
	class TransactionExpiredException : NetworkException(getResStr(R.string.msg_confirm_unavailable))

	/**
	 * From here on, most subclasses supply no message, so their text is the generic default and
	 * only their type tells them apart.
	 */
	class SignVerificationException : NetworkException()
	class InvalidCoinNameException : NetworkException()
	class MintingContractException : NetworkException()
	class InvalidToAddressException : NetworkException()
	class InvalidPubKeyException : NetworkException()
	class InvalidFromAddressException : NetworkException()
	class UnknownNetworkException : NetworkException()
	class UnsupportedGrantTypeException : NetworkException()
	class InvalidClientException : NetworkException()
	class InvalidRequestException : NetworkException()
	class IncorrectOtpException : NetworkException()
	class InvalidGrantException : NetworkException()
	class OtpConfirmationException : NetworkException()
	class OAuthTermsNotAcceptedException : NetworkException()
	class InvalidTokenException : NetworkException()
	class BotActivationAlreadyRequestedException : NetworkException()
	class BotAlreadyActivatedException : NetworkException()
	class BotAlreadyExpiredException : NetworkException()
	class BotNotFoundException : NetworkException()
	class WrongWalletException : NetworkException()
	class BotDeactivationAlreadyConfirmedException : NetworkException()
	class BotDeactivationAlreadyRequestedException : NetworkException()
	class BotAlreadyDeactivatedException : NetworkException()
	/**
	 * Shares its message with TransactionExpiredException, so both show the same text to the user.
	 */
	class PlatinDealOrderNotFound : NetworkException(getResStr(R.string.msg_confirm_unavailable))
	class UserBlockedException : NetworkException()
	class ConfigIsNotInitializedException : NetworkException()

	companion object {
		// Only UnknownHostException and SocketTimeoutException become ConnectionErrorException.
		// Every other throwable, including one that is already a NetworkException, becomes
		// UnknownNetworkException and loses its own message.
		fun fromSystemException(error: Throwable): NetworkException {
			return when (error) {
				is UnknownHostException -> ConnectionErrorException()
				is SocketTimeoutException -> ConnectionErrorException()
				else -> UnknownNetworkException()
			}
		}
	}
}
