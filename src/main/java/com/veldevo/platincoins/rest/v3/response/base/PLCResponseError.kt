/*
 * Translates server error code strings into NetworkException values: Gson matches each incoming
 * string against a constant's SerializedName, and that constant carries the exception to throw.
 * The same enum types BaseOAuthResponse.error and both lists in ApiError, so OAuth and regular API
 * failures share one vocabulary. With Gson's default enum handling, a code missing from this list
 * decodes to null instead of failing.
 */
package com.veldevo.platincoins.rest.v3.response.base

import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.rest.v3.NetworkException

/**
 * Each constant builds its exception once, when the enum class loads, and keeps it; every throw
 * for a given code reuses that object, whose stack trace records where the enum was initialized,
 * not where the error was thrown.
 */
enum class PLCResponseError(val exception: NetworkException) {
    @SerializedName("wallet_already_registered_for_some_user")
    WALLET_ALREADY_REGISTERED(NetworkException.WalletAlreadyRegisteredException()),

    @SerializedName("invalid_wallet_type")
    INVALID_WALLET_TYPE(NetworkException.InvalidWalletTypeException()),

    @SerializedName("invalid_wallet_address")
    INVALID_WALLET_ADDRESS(NetworkException.InvalidWalletAddress()),

    @SerializedName("man_wallet_not_found")
    MAIN_WALLET_NOT_FOUND(NetworkException.MainWalletNotFoundException()),

    @SerializedName("invalid_coin_name")
    INVALID_COIN_NAME(NetworkException.InvalidCoinNameException()),

    @SerializedName("internal_server_error")
    INTERNAL_SERVER_ERROR(NetworkException.InternalServerErrorException()),

    @SerializedName("service_not_available")
    SERVICE_NOT_AVAILABLE(NetworkException.ServiceNotAvailableException()),

    @SerializedName("wallet_not_found")
    WALLET_NOT_FOUND(NetworkException.WalletNotFoundException()),

    @SerializedName("not_enough_maxload")
    NOT_ENOUGH_MAXLOAD(NetworkException.NotEnoughMaxLoadException()),

    @SerializedName("minting_contract_error")
    MINTING_CONTRACT_ERROR(NetworkException.MintingContractException()),

    @SerializedName("not_enough_money")
    NOT_ENOUGH_MONEY(NetworkException.NotEnoughMoneyException()),

    @SerializedName("invalid_to_address")
    INVALID_TO_ADDRESS(NetworkException.InvalidToAddressException()),

    @SerializedName("invalid_pubkey")
    INVALID_PUBKEY(NetworkException.InvalidPubKeyException()),

    @SerializedName("invalid_from_address")
    INVALID_FROM_ADDRESS(NetworkException.InvalidFromAddressException()),

    @SerializedName("transaction_expired")
    TRANSACTION_EXPIRED(NetworkException.TransactionExpiredException()),

    /**
     * This entry and the next three carry the standard OAuth 2.0 token endpoint error codes.
     */
    @SerializedName("unsupported_grant_type")
    UNSUPPORTED_GRANT_TYPE(NetworkException.UnsupportedGrantTypeException()),

    @SerializedName("invalid_client")
    INVALID_CLIENT(NetworkException.InvalidClientException()),

    @SerializedName("invalid_request")
    INVALID_REQUEST(NetworkException.InvalidRequestException()),

    @SerializedName("invalid_grant")
    INVALID_GRANT(NetworkException.InvalidGrantException()),

    @SerializedName("incorrect_otp")
    INCORRECT_OTP(NetworkException.IncorrectOtpException()),

    @SerializedName("otp_confirmation_error")
    OTP_CONFIRMATION_ERROR(NetworkException.OtpConfirmationException()),

    /**
     * The OAUTH prefix exists only in the Kotlin name; decoding depends solely on the
     * terms_not_accepted string.
     */
    @SerializedName("terms_not_accepted")
    OAUTH_TERMS_NOT_ACCEPTED(NetworkException.OAuthTermsNotAcceptedException()),

    @SerializedName("invalid_token")
    INVALID_TOKEN(NetworkException.InvalidTokenException()),

    @SerializedName("bot_activation_already_requested")
    BOT_ACTIVATION_ALREADY_REQUESTED(NetworkException.BotActivationAlreadyRequestedException()),

    @SerializedName("bot_already_activated")
    BOT_ALREADY_ACTIVATED(NetworkException.BotAlreadyActivatedException()),

    @SerializedName("bot_already_expired")
    BOT_ALREADY_EXPIRED(NetworkException.BotAlreadyExpiredException()),

    /**
     * Matches the bare code not_found, so every reply with that code becomes BOT_NOT_FOUND,
     * whatever was missing.
     */
    @SerializedName("not_found")
    BOT_NOT_FOUND(NetworkException.BotNotFoundException()),

    @SerializedName("wrong_wallet")
    WRONG_WALLET(NetworkException.WrongWalletException()),

    @SerializedName("bot_deactivation_already_requested")
    BOT_DEACTIVATION_ALREADY_REQUESTED(NetworkException.BotDeactivationAlreadyRequestedException()),

    @SerializedName("bot_already_deactivated")
    BOT_ALREADY_DEACTIVATED(NetworkException.BotAlreadyDeactivatedException()),

    @SerializedName("bot_deactivation_already_confirmed")
    BOT_DEACTIVATION_ALREADY_CONFIRMED(NetworkException.BotDeactivationAlreadyConfirmedException()),

    @SerializedName("order_not_found")
    PLATIN_DEAL_ORDER_NOT_FOUND(NetworkException.PlatinDealOrderNotFound()),

    /**
     * An OAuth body may pair this code with an error_description decoded separately as
     * PLCResponseErrorDescription.USER_BLOCKED.
     */
    @SerializedName("user_blocked")
    USER_BLOCKED(NetworkException.UserBlockedException());
}
