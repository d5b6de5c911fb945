/*
 * Computes IPv4 range boundaries from a dotted address, reads the device's Wi-Fi and broadcast
 * addresses through WifiManager, and converts between dotted and numeric IPv4 forms. The four
 * range helpers first check the input against ipPattern, keep its first two or three octets and
 * replace the rest with fixed values. Unparseable input and failed lookups give EMPTY_IP rather
 * than null.
 */
package com.veldevo.platincoins.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Utils only to work with network properties.
 */
public class NetworkUtils {
    public static final String PROTOCOL_DEFAULT = "http";
    public static final int PORT_DEFAULT = 8080;
    private static final String REGEX_DOT_DIVIDER = "\\.";
    /**
     * Sentinel returned by the range and lookup methods in place of null, so callers compare
     * against it.
     */
    public static final String EMPTY_IP = "0.0.0.1";
    private static final Pattern ipPattern = Pattern.compile("(\\d{0,3}\\.\\d{0,3}\\.\\d{0,3}\\.\\d{0,3})");

    public static String getNetworkStart(final String ip) {
        if (isIpV4Address(ip)) {
            String[] ipParts = ip.split(REGEX_DOT_DIVIDER);
            return ipParts[0] + "." + ipParts[1] + ".0.1";
        } else {
            return EMPTY_IP;
        }
    }

    public static String getNetworkEnd(final String ip) {
        if (isIpV4Address(ip)) {
            String[] ipParts = ip.split(REGEX_DOT_DIVIDER);
            return ipParts[0] + "." + ipParts[1] + ".255.254";
        } else {
            return EMPTY_IP;
        }
    }

    public static String getNearestSubnetStartIp(final String ip) {
        if (isIpV4Address(ip)) {
            String[] ipParts = ip.split(REGEX_DOT_DIVIDER);
            return ipParts[0] + "." + ipParts[1] + "." + ipParts[2] + ".1";
        } else {
            return EMPTY_IP;
        }
    }

    public static String getNearestSubnetEndIp(final String ip) {
        if (isIpV4Address(ip)) {
            String[] ipParts = ip.split(REGEX_DOT_DIVIDER);
            return ipParts[0] + "." + ipParts[1] + "." + ipParts[2] + ".254";
        } else {
            return EMPTY_IP;
        }
    }

    public static String getDeviceIpAddress(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        final String ip;
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // WifiInfo holds the address as an int with the first octet in the low byte, which is
            // the layout Formatter.formatIpAddress reads.
            ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        } else {
            ip = EMPTY_IP;
        }
        Timber.d("Device IP Address: %s", ip);
        return ip;
    }

    public static String getBroadcastIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wifiManager.getDhcpInfo();
        if (info == null) {
            return EMPTY_IP;
        }
        int broadcast = (info.ipAddress & info.netmask) | ~info.netmask;
        byte[] quads = new byte[4];
        // The low byte is taken first, matching the DhcpInfo layout where the first octet sits in
        // the lowest byte.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        try {
            String broadcastAddress = InetAddress.getByAddress(quads).getHostAddress();
            Timber.d("Broadcast address: %s", broadcastAddress);
            return broadcastAddress;
        } catch (UnknownHostException e) {
            return EMPTY_IP;
        }
    }

    public static String longToIp(long ip) {
        String ipAddress = "";
        for (int i = 3; i > -1; i--) {
            long quad = (ip >> (i * 8)) & 0xFF;
            ipAddress += quad + ".";
        }
        return ipAddress.substring(0, ipAddress.length() - 1);
    }

    public static boolean isIpV4Address(String ip) {
        return ipPattern.matcher(ip).matches();
    }

    /**
     * Convert IP from string to long. To make manipulation with IP more convenient.
     *
     * @param ip string IP
     * @return long IP
     */
    public static long ipToLong(String ip) {
        long result = 0;
        String[] ipAddressInArray = ip.split("\\.");
        for (int i = 0; i < ipAddressInArray.length; i++) {
            int power = 3 - i;
            int octet = Integer.parseInt(ipAddressInArray[i]);
            result += octet * Math.pow(256, power);
        }
        Timber.d("Ip: %s as long: %s", ip, result);
        return result;

    }
}
