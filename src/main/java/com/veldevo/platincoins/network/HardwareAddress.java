package com.veldevo.platincoins.network;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Looks up the hardware (MAC) address of a host on the local network in the kernel's ARP table.
 */
public final class HardwareAddress {

    public static final String NO_HARDWARE_ADDRESS = "00:00:00:00:00:00";

    private static final String ARP_TABLE = "/proc/net/arp";
    private static final String MAC_PATTERN = "^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$";

    private HardwareAddress() {
    }

    /**
     * The address of a complete ARP entry for the ip, or NO_HARDWARE_ADDRESS when there is none.
     */
    public static String getHardwareAddress(String ip) {
        Pattern pattern = Pattern.compile(String.format(MAC_PATTERN, ip.replace(".", "\\.")));
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    return matcher.group(1);
                }
            }
        } catch (IOException e) {
            Timber.d(e, "Can't read the ARP table");
        }
        return NO_HARDWARE_ADDRESS;
    }
}
