/*
 * Plain mutable holder for four values, set only through its setters and read back through
 * getters; it has no MessagePack reading or writing of its own.
 */
package com.veldevo.platincoins.model.net.mqtt;

public class BuyResponse {
    private int academyPoints;
    private int voices;
    private int adPoints;
    private double plcNum;

    public int getAcademyPoints() {
        return academyPoints;
    }

    public int getVoices() {
        return voices;
    }

    public int getAdPoints() {
        return adPoints;
    }

    public double getPlcNum() {
        return plcNum;
    }

    public void setAcademyPoints(int academyPoints) {
        this.academyPoints = academyPoints;
    }

    public void setVoices(int voices) {
        this.voices = voices;
    }

    public void setAdPoints(int adPoints) {
        this.adPoints = adPoints;
    }

    public void setPlcNum(double plcNum) {
        this.plcNum = plcNum;
    }
}
