/*
 * Maps integer verification status codes to constants and to error message resource ids.
 * findByStatus returns the first constant whose code matches and TBD otherwise, so it never
 * returns null. Constants that override getErrorTitle give specific messages; SUCCESS,
 * DATA_MISMATCH and TBD fall back to the generic verification_status_code_error id.
 */
package com.veldevo.platincoins.model.enums;

import com.veldevo.platincoins.R;

public enum VerificationResponseStatus {

    SUCCESS(0),
    UNKNOWN_USER_NAME(1) {
        @Override
        public int getErrorTitle() {
            return R.string.verification_status_error_unknown_user_name;
        }
    },
    NO_MSISDN_AVAILABLE(2) {
        @Override
        public int getErrorTitle() {
            return R.string.verification_status_error_no_msisdn_available;
        }
    },
    NO_ALLOWED_REQUEST(3) {
        @Override
        public int getErrorTitle() {
            return R.string.verification_status_error_no_allowed_request;
        }
    },
    UNREACHABLE_BACKEND(4) {
        @Override
        public int getErrorTitle() {
            return R.string.verification_status_error_unreachable_backend;
        }
    },
    /**
     * With no override, this constant shows the generic error message, unlike DATA_MISMATCH in the
     * purchase status enum.
     */
    DATA_MISMATCH(5),
    WALLET_ADDRESS_COLLISION(6) {
        @Override
        public int getErrorTitle() {
            return R.string.verification_status_error_wallet_address_collision;
        }
    },
    SESSION_ALREADY_EXIST(7) {
        @Override
        public int getErrorTitle() {
            return R.string.verification_status_error_session_exists;
        }
    },
    PHONE_NUMBER_ALREADY_USED(8) {
        @Override
        public int getErrorTitle() {
            return R.string.verification_status_error_already_used;
        }
    },
    /**
     * Fallback for unknown codes, e.g. findByStatus(20) returns TBD and so the generic error
     * title.
     */
    TBD(9);

    private final int status;

    public int getStatus() {
        return status;
    }

    VerificationResponseStatus(int status) {
        this.status = status;
    }

    /**
     * Linear scan in declaration order; codes must stay unique for a match to be unambiguous.
     */
    public static VerificationResponseStatus findByStatus(int status) {
        for (VerificationResponseStatus item : VerificationResponseStatus.values()) {
            if (item.getStatus() == status) {
                return item;
            }
        }
        return TBD;
    }

    public int getErrorTitle() {
        return R.string.verification_status_code_error;
    }
}
