/*
 * Maps the integer status code of a package-purchase response to an enum constant and to an
 * Android string resource id for its error message. findByStatus checks every constant for a
 * matching code and falls back to TBD when none matches, so it never returns null. Constants that
 * override getErrorTitle give their own message; SUCCESS and TBD inherit the generic
 * verification_status_code_error id from the base method.
 */
package com.veldevo.platincoins.model.enums;

import com.veldevo.platincoins.R;

public enum BuyPackageResponseStatus {

    /**
     * SUCCESS has no override, so asking it for an error title yields the generic resource id.
     */
    SUCCESS(0),
    UNKNOWN_USER_NAME(1) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_user_not_found;
        }
    },
    USER_ISNT_ALLOW_TO_BUY(2) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_user_cant_buy;
        }
    },
    NO_ALLOWED_FOR_PART_WALLET(3) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_no_allowed_operation;
        }
    },
    NO_ALLOWED_PAYMENT_SYSTEM(4) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_no_allowed_payment_system;
        }
    },
    ORDER_NUM_PROCESSING(5) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_order_is_processing;
        }
    },
    ORDER_NUMBER_DOESNT_BELONG(6) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_wrong_order;
        }
    },
    UNREACHABLE_BACKEND(7) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_server_unreachable;
        }
    },
    ORDER_HANDLER_RUN_OUT(8) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_no_plc;
        }
    },
    WALLET_IN_BLACKLIST(9) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_wallet_blocked;
        }
    },
    DATA_MISMATCH(10) {
        @Override
        public int getErrorTitle() {
            return R.string.msg_something_wrong;
        }
    },
    SESSION_EXISTS(11) {
        @Override
        public int getErrorTitle() {
            return R.string.order_number_status_error_session_exists;
        }
    },
    /**
     * TBD is the fallback for unmatched codes, e.g. findByStatus(42) returns TBD and so the
     * generic error title.
     */
    TBD(12);

    private final int status;

    public int getStatus() {
        return status;
    }

    BuyPackageResponseStatus(int status) {
        this.status = status;
    }

    /**
     * Linear scan over values() in declaration order where the first match wins, so codes must
     * stay unique across constants.
     */
    public static BuyPackageResponseStatus findByStatus(int status) {
        for (BuyPackageResponseStatus item : BuyPackageResponseStatus.values()) {
            if (item.getStatus() == status) {
                return item;
            }
        }
        return TBD;
    }

    /**
     * Returns an R.string resource id, not text, which must be resolved through Android resources
     * before display.
     */
    public int getErrorTitle() {
        return R.string.verification_status_code_error;
    }
}
