/*
 * Forwards Wi-Fi P2P system broadcasts to GameMainActivity: a peer change asks the manager for the
 * peer list, a connection change either requests connection info or shows a disconnect message,
 * and a change to this device stores its name in GameMainActivity.savedDeviceName. Each forward
 * happens only when the receiver was built with a GameMainActivity as its context, the only case
 * where activity is set; the state-change broadcast triggers nothing.
 */
package com.torvirex.tambolagame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

public class WifiDirectReceiver extends BroadcastReceiver {

    private WifiP2pManager manager;
    private WifiP2pManager.Channel channel;
    private GameMainActivity activity;
    private Context context;

    public WifiDirectReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel, Context ctx) {
        super();

        this.manager = manager;
        this.channel = channel;
        this.context = ctx;
        // activity stays null for any other context; each use below is guarded by an instanceof
        // check on the stored context, not on the one passed to onReceive.
        if (ctx instanceof GameMainActivity) {
            activity = (GameMainActivity) ctx;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // The Wi-Fi P2P state is read but not acted on
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            if (this.context instanceof GameMainActivity) {
                // Call WifiP2pManager.requestPeers() to get a list of current peers

                if (manager != null) {
                    manager.requestPeers(channel, activity.peerListListener);
                }
            }
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            // Without a manager nothing is requested, and the disconnect text is not set either.
            if (manager == null) {
                return;
            }
            if (this.context instanceof GameMainActivity) {

                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                if (networkInfo.isConnected()) {
                    // We are connected with the other device, request connection
                    // info to find group owner IP
                    manager.requestConnectionInfo(channel, activity.connectionInfoListener);

                } else {
                    // It's a disconnect
                    activity.connectionStatusText.setText("Device disconnected");
                }
            }
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            // Respond to this device's wifi state changing
            if (this.context instanceof GameMainActivity) {
                WifiP2pDevice thisDevice = intent.getParcelableExtra(
                        WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                String deviceName = thisDevice.deviceName;
                // An empty name leaves the saved name unchanged.
                if (!deviceName.isEmpty()) {
                    GameMainActivity.savedDeviceName = deviceName;
                    Log.d("PlyTambola", "set dev name");
                }
            }
        }
    }
}
