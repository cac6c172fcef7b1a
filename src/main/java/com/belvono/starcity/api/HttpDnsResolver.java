/*
 * Resolves hostnames for OkHttp by asking the MSDK resolver first and falling back to the system
 * resolver when MSDK gives nothing or fails. The MSDK answer is a semicolon-separated string that
 * is turned into InetAddress objects. createDnsManager separately builds a DnsManager from three
 * resolvers.
 */
package com.belvono.starcity.api;

import android.text.TextUtils;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.tencent.msdk.dns.Logger;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null)
            throw new UnknownHostException("hostname == null");

        //  Tencent MSDK DNS
        List<InetAddress> inetAddresses = null;
        try {
            inetAddresses = resolveWithMsdk(hostname);
            // A null result covers both an empty MSDK answer and any exception inside
            // resolveWithMsdk, so both cases reach the system lookup.
            if (inetAddresses != null) {
                Logger.d("HttpDns lookup: " + inetAddresses.toString());
                return inetAddresses;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //  use system method to resolve it
        return Dns.SYSTEM.lookup(hostname);
    }

    private static List<InetAddress> resolveWithMsdk(String host) {
        try {
            MSDKDnsResolver mDnsResolver = MSDKDnsResolver.getInstance();
            String ips = mDnsResolver.getAddrByName(host);
            Logger.i("Final to user ips are:" + ips);
            if (!TextUtils.isEmpty(ips)) {
                List<InetAddress> addresses = new ArrayList<InetAddress>();
                if (ips.contains(";")) {
                    String[] address = ips.split(";");
                    for (String addr : address) {
                        // For literal addresses, getByName parses the text without a network
                        // lookup; any failure discards the whole MSDK result through the catch
                        // below.
                        addresses.add(InetAddress.getByName(addr));
                    }
                } else {
                    addresses.add(InetAddress.getByName(ips));
                }
                return addresses;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static DnsManager createDnsManager() {
        IResolver resolver1 = new DnspodFree();
        IResolver resolver2 = AndroidDnsServer.defaultResolver();
        IResolver resolver3 = null;
        try {
            InetAddress addr = InetAddress.getByName("119.29.29.29");
            resolver3 = new Resolver(addr);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // The resolvers are handed over in this order: DnspodFree, then the device default, then
        // the resolver built on the fixed address.
        return new DnsManager(NetworkInfo.normal,
                new IResolver[]{resolver1, resolver2, resolver3});
    }
}
