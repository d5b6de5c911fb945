/*
 * Status reply read from list index 1 that also carries a BuyPackageResponse given at
 * construction; fillFromMutableList sets only the status, never that object.
 */
package com.veldevo.platincoins.model.net.mqtt;

public class ConfirmedPackageResponse extends StatusResponse {
    private BuyPackageResponse buyPackageResponse;

    public ConfirmedPackageResponse(BuyPackageResponse buyPackageResponse) {
        this.buyPackageResponse = buyPackageResponse;
    }

    public BuyPackageResponse getBuyPackageResponse() {
        return buyPackageResponse;
    }

    @Override
    protected int getPositionOfList() {
        return 1;
    }
}
