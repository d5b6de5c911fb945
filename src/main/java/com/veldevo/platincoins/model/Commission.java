/*
 * Splits one commission amount into an input part and an output part according to a fee mode. In
 * every mode the two parts add up to the whole value.
 */
package com.veldevo.platincoins.model;

import com.veldevo.platincoins.domain.FeeMode;

public class Commission {
    private FeeMode feeMode;
    private double value;

    public void setFeeMode(FeeMode mode) {
        feeMode = mode;
    }

    public void setValue(double val) {
        value = val;
    }

    public FeeMode getFeeMode() {
        return feeMode;
    }

    public double getValue() {
        return value;
    }

    /**
     * feeMode must be set before this is called, because a null mode makes the switch throw. SHA
     * halves the value, so 0.3 gives 0.15 to each side. BEN puts the whole value on the output
     * side.
     */
    public double getInputValue() {
        switch (feeMode) {
            case SHA:
                return value / 2;
            case BEN:
                return 0;
            default:
                return value;
        }
    }

    public double getOutputValue() {
        switch (feeMode) {
            case SHA:
                return value / 2;
            case BEN:
                return value;
            default:
                return 0;
        }
    }

}
