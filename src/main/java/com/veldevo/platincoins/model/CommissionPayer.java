/*
 * Gives the part of a commission that each payer choice carries itself: SENDER pays the whole
 * amount, FIFTY_FIFTY pays half (0.4 becomes 0.2) and RECEIVER pays nothing.
 */
package com.veldevo.platincoins.model;

public enum CommissionPayer {
    SENDER {
        @Override
        public double ownCommissionAmount(double commissionAmount) {
            return commissionAmount;
        }
    },
    FIFTY_FIFTY {
        @Override
        public double ownCommissionAmount(double commissionAmount) {
            return commissionAmount / 2;
        }
    },
    RECEIVER {
        @Override
        public double ownCommissionAmount(double commissionAmount) {
            return 0;
        }
    };

    abstract public double ownCommissionAmount(double commissionAmount);
}
