package com.tencent.msdk.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the Tencent HttpDNS resolver: names are resolved with the system resolver
 * (InetAddress) instead of Tencent's HTTP DNS service. Addresses come back joined with ';', as the
 * real SDK gives them; an unknown host gives an empty string.
 */
public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public String getAddrByName(String domain) {
        StringBuilder ips = new StringBuilder();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (ips.length() > 0) {
                    ips.append(';');
                }
                ips.append(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            Logger.i("HttpDns: unknown host " + domain);
        }
        return ips.toString();
    }
}
