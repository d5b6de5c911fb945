/*
 * Maps integer wallet capability codes to constants that each supply two string resource ids: a
 * short status label and a dialog message. findByStatus scans values() for the code and returns
 * null when none matches, so a result must be null-checked before getStatusTitle or getStatusType
 * is called on it. Because both getters are abstract, every new constant must implement both.
 */
package com.veldevo.platincoins.model.enums;

import com.veldevo.platincoins.R;

public enum CapabilityResponseStatus {

    //status capability

    ANY_WALLETS(0) {
        @Override
        public int getStatusTitle() {
            return R.string.wallet_status_first;
        }

        @Override
        public int getStatusType() {
            return R.string.verification_dialog_success_wallet_first;
        }
    },
    BASIC(1) {
        @Override
        public int getStatusTitle() {
            return R.string.wallet_status_basic;
        }

        @Override
        public int getStatusType() {
            return R.string.verification_dialog_success_wallet_basic;
        }
    },
    VALID_WALLET(2) {
        @Override
        public int getStatusTitle() {
            return R.string.wallet_status_verified;
        }

        @Override
        public int getStatusType() {
            return R.string.verification_dialog_success_wallet_verified;
        }
    },
    MAIN_WALLET(3) {
        @Override
        public int getStatusTitle() {
            return R.string.wallet_status_main;
        }

        @Override
        public int getStatusType() {
            return R.string.verification_dialog_success_wallet_main;
        }
    },
    NOT_VALID(4) {
        @Override
        public int getStatusTitle() {
            return R.string.wallet_status_wrong;
        }

        @Override
        public int getStatusType() {
            return R.string.verification_dialog_success_wallet_wrong;
        }
    };

    private final int status;

    public int getStatus() {
        return status;
    }

    CapabilityResponseStatus(int status) {
        this.status = status;
    }

    /**
     * For example, findByStatus(3) gives MAIN_WALLET, while findByStatus(5) gives null.
     */
    public static CapabilityResponseStatus findByStatus(int status) {
        for (CapabilityResponseStatus item : CapabilityResponseStatus.values()) {
            if (item.getStatus() == status) {
                return item;
            }
        }
        return null;
    }

    /**
     * Resource id of the short wallet status label.
     */
    public abstract int getStatusTitle();

    /**
     * Despite the name, returns a string resource id for the dialog text, not a type code.
     */
    public abstract int getStatusType();
}
