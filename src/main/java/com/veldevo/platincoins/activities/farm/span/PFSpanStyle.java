/*
 * Enumerates pairs of string resources: textRes for the full sentence and spanRes for the phrase
 * inside it that becomes a link. Several constants share a textRes; for example,
 * PRIVACY_POLICY_DONATION and TERMS_OF_SERVICE_DONATION both use span_terms_donation, so one
 * sentence can carry two links when both styles are passed to one SpannableHelper.addSpan call.
 * The same spanRes also recurs across different texts.
 */
package com.veldevo.platincoins.activities.farm.span;

import androidx.annotation.StringRes;

import com.veldevo.platincoins.R;

/**
 * A clickable part of a text. textRes is the whole text the part stands in; spanRes is the part
 * that SpannableHelper makes clickable.
 */
public enum PFSpanStyle {
    PRIVACY_POLICY_DONATION(R.string.span_terms_donation, R.string.span_privacy_policy),
    TERMS_OF_SERVICE_DONATION(R.string.span_terms_donation, R.string.span_terms_of_service),
    GENERAL_TERMS_AND_CONDITIONS_OAUTH(R.string.span_terms_oauth, R.string.span_general_terms_and_conditions),
    ETHICAL_RULES_AND_GENERAL_TERMS_OAUTH(R.string.span_terms_oauth, R.string.span_ethical_rules_and_general_terms),
    RISK_NOTICE_OAUTH(R.string.span_terms_oauth, R.string.span_risk_notice),
    DATA_AND_PRIVACY_POLICY_OAUTH(R.string.span_privacy_policy_oauth, R.string.span_data_and_privacy_policy),
    PRIVACY_POLICY_LOGIN(R.string.span_terms_login, R.string.span_privacy_policy),
    TERMS_OF_SERVICE_LOGIN(R.string.span_terms_login, R.string.span_terms_of_service),
    /**
     * The two support constants share span_contact_support but differ in their text resource. Both
     * rely on that phrase appearing in the message text; otherwise SpannableHelper leaves it
     * plain.
     */
    USER_BLOCKED(R.string.msg_account_blocked, R.string.span_contact_support),
    LOGIN_FAILED_SUPPORT_CONTACT(R.string.msg_login_failed, R.string.span_contact_support);

    @StringRes
    private final int textRes;
    @StringRes
    private final int spanRes;

    PFSpanStyle(@StringRes int textRes, @StringRes int spanRes) {
        this.textRes = textRes;
        this.spanRes = spanRes;
    }

    @StringRes
    public int getTextRes() {
        return textRes;
    }

    @StringRes
    public int getSpanRes() {
        return spanRes;
    }
}
