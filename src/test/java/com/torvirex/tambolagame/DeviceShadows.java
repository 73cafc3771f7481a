/*
 * Replaces WifiP2pManager and WifiManager calls with shadows that answer at once, on the caller's
 * thread, from static fields the tests set. A test can thus choose the peers, the connection info
 * and the hotspot state, and read back the device name the app set. The fields are static and
 * outlive a test, so MultiplayerTest resets the peers, the name and the hotspot state before each
 * test.
 */
package com.torvirex.tambolagame;

import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.util.ArrayList;

/** The device's Wi-Fi parts that Robolectric 4.18.1 lacks, supplied by the tests. */
public class DeviceShadows {

    @Implements(WifiP2pManager.class)
    public static class P2p extends ShadowWifiP2pManager {
        /**
         * Wrapped in a new WifiP2pDeviceList on each requestPeers call.
         */
        static ArrayList<WifiP2pDevice> peers = new ArrayList<>();
        /**
         * Passed to the listener as it is, so it is null until a test sets it.
         */
        static WifiP2pInfo connectionInfo;
        static String deviceName;

        /**
         * Reports success without any discovery, so the app moves on at once.
         */
        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            listener.onSuccess();
        }

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
            listener.onPeersAvailable(new WifiP2pDeviceList(peers));
        }

        @Implementation
        protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            listener.onSuccess();
        }

        @Implementation
        protected void requestConnectionInfo(WifiP2pManager.Channel channel, WifiP2pManager.ConnectionInfoListener listener) {
            listener.onConnectionInfoAvailable(connectionInfo);
        }

        @Implementation
        protected void setDeviceName(WifiP2pManager.Channel channel, String name, WifiP2pManager.ActionListener listener) {
            // Records the name the app sets, suffix included, for tests to compare.
            deviceName = name;
            listener.onSuccess();
        }
    }

    @Implements(WifiManager.class)
    public static class Hotspot extends ShadowWifiManager {
        /**
         * Returned unchanged by getWifiApState; it starts at 0.
         */
        static int apState;

        @Implementation
        protected int getWifiApState() {
            return apState;
        }
    }
}
