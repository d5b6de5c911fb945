/*
 * Holds the Gson-mapped "minting" section of a response: a minted total and a list of inputs, each
 * of which has an optional value and delta.
 */
package com.veldevo.platincoins.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Additional {

    @SerializedName("minting")
    private Minting minting;

    /**
     * Package-private, so only code in this package reads the minting section.
     */
    Minting getMinting() {
        return minting;
    }

    public static class Minting {

        @SerializedName("minted")
        private double minted;
        @SerializedName("inputs")
        private List<Input> inputs;

        public double getMinted() {
            return minted;
        }

        public List<Input> getInputs() {
            return inputs;
        }

        public static class Input {
            /**
             * Boxed types leave value and delta null when their key is absent, whereas minted
             * stays 0.0.
             */
            @SerializedName("value")
            private Double value;
            @SerializedName("delta")
            private Long delta;

            public Double getValue() {
                return value;
            }

            public Long getDelta() {
                return delta;
            }
        }

    }

}
