/*
 * Runs the multiplayer setup in GameMainActivity and the game in GameMultiPlayerActivity with real
 * sockets on the loopback address. Two activities in one process play host and client. Wi-Fi
 * Direct answers come from DeviceShadows, and the tests deliver the device's broadcasts by calling
 * wifiReceiver.onReceive directly. Socket work runs on background threads that post to the main
 * looper, so waitFor sleeps and idles until a posted result shows.
 */
package com.torvirex.tambolagame;

import static com.torvirex.TestHelper.idle;
import static com.torvirex.TestHelper.latestDialog;
import static com.torvirex.TestHelper.messageOf;
import static com.torvirex.TestHelper.parcelled;
import static com.torvirex.TestHelper.press;
import static com.torvirex.TestHelper.titleOf;
import static com.torvirex.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torvirex.MainActivity;
import com.torvirex.R;
import com.torvirex.TestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.P2p.class, DeviceShadows.Hotspot.class})
public class MultiplayerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceReady() {
        TestHelper.registerSounds();
        DeviceShadows.P2p.peers.clear();
        DeviceShadows.P2p.deviceName = null;
        DeviceShadows.Hotspot.apState = 0;
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // Builds a peer as requestPeers reports it, with only a name and an address.
    private static WifiP2pDevice device(String name, String address) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceName = name;
        device.deviceAddress = address;
        return device;
    }

    // The 1 s idle lets the setup's delayed posts run before the device-name broadcast arrives.
    private static ActivityController<GameMainActivity> openSetup(String deviceName) {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity setup = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The device tells its name in a sticky broadcast.
        setup.wifiReceiver.onReceive(setup, new Intent(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE, device(deviceName, "02:00:00:00:00:00")));
        return controller;
    }

    /** The device reports a formed group to this activity. */
    private static void connected(GameMainActivity setup, boolean groupOwner) {
        // The owner flag decides whether the setup acts as host or client. The loopback address
        // lets the client reach the host inside this one process.
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = groupOwner;
        info.groupOwnerAddress = InetAddress.getLoopbackAddress();
        // Set before the broadcast, so the info is ready when the receiver asks for it.
        DeviceShadows.P2p.connectionInfo = info;
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED);
        setup.wifiReceiver.onReceive(setup, new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, network));
    }

    @Test
    public void hostAndClientConnectAndBothOpenTheMultiplayerGame() throws Exception {
        GameMainActivity host = openSetup("Asha").get();
        host.multiPlayer(null);
        // Opening multiplayer shows the device's name and renames the device with the --*--
        // suffix.
        assertEquals("Your name: Asha", ((TextView) host.findViewById(R.id.deviceNameTextView)).getText().toString());
        assertEquals("Asha--*--", DeviceShadows.P2p.deviceName);
        assertEquals("Discovering peers..", ((TextView) host.findViewById(R.id.connectionStatus)).getText().toString());

        // Only peers whose name carries the suffix are listed, and the suffix is dropped for
        // display, so the list has one entry.
        DeviceShadows.P2p.peers.add(device("Printer", "02:00:00:00:00:01"));
        DeviceShadows.P2p.peers.add(device("Ravi--*--", "02:00:00:00:00:02"));
        host.wifiReceiver.onReceive(host, new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        ListView players = host.findViewById(R.id.playersList);
        assertEquals(1, players.getAdapter().getCount());
        assertEquals("Ravi", players.getAdapter().getItem(0));
        // Tapping the entry connects. idle runs the posted result, which shows the toast.
        players.performItemClick(null, 0, 0);
        idle();
        assertEquals("Connected to Ravi", ShadowToast.getTextOfLatestToast());

        // The client's group forms before the host listens: its first try fails, and it tries again.
        GameMainActivity client = openSetup("Ravi").get();
        client.multiPlayer(null);
        // As non-owner, the client shows waitForHost and starts a thread that tries to reach the
        // host.
        connected(client, false);
        assertEquals(View.VISIBLE, client.findViewById(R.id.waitForHost).getVisibility());
        // Its first try has failed once it waits to try again, or has given up.
        waitFor(() -> client.clientThread.getState() != Thread.State.RUNNABLE);

        // The owner side forms now. The host shows the option picker and listens. Both dataThreads
        // exist only once the client's retry has connected.
        connected(host, true);
        assertEquals(View.VISIBLE, host.findViewById(R.id.selectOptions).getVisibility());
        waitFor(() -> host.dataThread != null && client.dataThread != null);

        host.findViewById(R.id.radio_shapes).performClick();
        ((CheckBox) host.findViewById(R.id.shapes_circle_checkbox)).setChecked(true);
        ((CheckBox) host.findViewById(R.id.shapes_heart_checkbox)).setChecked(true);
        host.findViewById(R.id.startGame).performClick();
        // parcelled copies the intent as Android would, so the option list, and later the address,
        // must survive a Parcel.
        Intent hostGame = parcelled(shadowOf(host).getNextStartedActivity());
        assertEquals(GameMultiPlayerActivity.class.getName(), hostGame.getComponent().getClassName());
        assertEquals("host", hostGame.getStringExtra("hostOrClient"));
        assertEquals("Asha", hostGame.getStringExtra("deviceName"));
        assertEquals("Shapes", hostGame.getStringExtra("optionSelected"));
        assertEquals(Arrays.asList("circle", "heart"), hostGame.getExtras().get("selectedCheckboxes"));

        // The client learns the options over its socket. Once its intent holds them, the 3 s idle
        // lets its delayed start run.
        waitFor(() -> client.multiPlayerIntent.hasExtra("optionSelected"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent clientGame = parcelled(shadowOf(client).getNextStartedActivity());
        assertEquals(GameMultiPlayerActivity.class.getName(), clientGame.getComponent().getClassName());
        assertEquals("client", clientGame.getStringExtra("hostOrClient"));
        assertEquals("Ravi", clientGame.getStringExtra("deviceName"));
        // The client carries the owner's address, which GameMultiPlayerActivity connects to.
        assertEquals(InetAddress.getLoopbackAddress(), clientGame.getExtras().get("groupOwnerAddress"));
        assertEquals("Shapes", clientGame.getStringExtra("optionSelected"));
        assertEquals(Arrays.asList("circle", "heart"), clientGame.getExtras().get("selectedCheckboxes"));

        // Both sides have closed their connection, so both receiving threads end.
        Thread hostReceiver = host.dataThread;
        Thread clientReceiver = client.dataThread;
        // Each join waits up to 2 s. A thread still alive after that means its socket was left
        // open.
        hostReceiver.join(2000);
        clientReceiver.join(2000);
        assertFalse(hostReceiver.isAlive());
        assertFalse(clientReceiver.isAlive());
    }

    @Test
    public void hostWithoutAClientCannotStartAndLeavesWithoutCrashing() throws Exception {
        ActivityController<GameMainActivity> controller = openSetup("Asha");
        GameMainActivity host = controller.get();
        host.multiPlayer(null);
        connected(host, true);
        // The server socket exists only after the host thread has opened it, so the test waits for
        // it.
        waitFor(() -> host.hostThread.serverSocket != null);
        host.findViewById(R.id.radio_shapes).performClick();
        ((CheckBox) host.findViewById(R.id.shapes_circle_checkbox)).setChecked(true);
        host.findViewById(R.id.startGame).performClick();
        // Without a client, start is refused with a toast, and no game opens.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        assertEquals("Wait for the other player to connect", ShadowToast.getTextOfLatestToast());

        // The first back returns to the role choice and closes the server socket. The second back
        // leaves for MainActivity.
        host.onBackPressed();
        assertEquals(View.VISIBLE, host.findViewById(R.id.singleOrMultiPlayer).getVisibility());
        assertTrue(host.hostThread.serverSocket.isClosed());
        host.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Destroying the activity after its socket is closed must not throw.
        controller.destroy();
    }

    @Test
    public void multiplayerRefusesUntilTheDeviceIsReadyAndNeedsAName() {
        GameMainActivity setup = openSetup("Asha").get();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // Each condition is broken alone: its dialog is checked, then the condition is restored
        // before the next one.
        wifi.setWifiEnabled(false);
        setup.multiPlayer(null);
        assertEquals("Turn on Wifi", titleOf(latestDialog()));
        wifi.setWifiEnabled(true);

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        setup.multiPlayer(null);
        assertEquals("Your GPS seems to be disabled, do you want to enable it?", messageOf(latestDialog()));
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        setup.multiPlayer(null);
        // A denied permission makes multiPlayer request it rather than go on.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(setup).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        // With the state set to 13, the setup shows the hotspot dialog and stays on the role
        // panel.
        DeviceShadows.Hotspot.apState = 13;
        setup.multiPlayer(null);
        assertEquals("Turn off hotspot", titleOf(latestDialog()));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.singleOrMultiPlayer).getVisibility());
        DeviceShadows.Hotspot.apState = 0;

        // A Wi-Fi manager without the hidden hotspot-state method counts as hotspot off.
        setup.wifiManager = new WifiManager(app, new IWifiManager.Default(), Looper.getMainLooper()) { };
        // Every check passes now, so the player list shows.
        setup.multiPlayer(null);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.playersListLayout).getVisibility());

        ListView players = setup.findViewById(R.id.playersList);
        DeviceShadows.P2p.peers.add(device("Ravi--*--", "02:00:00:00:00:02"));
        setup.wifiReceiver.onReceive(setup, new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        assertEquals(1, players.getCount());
        // Ravi leaves: no stale entry is left to tap.
        DeviceShadows.P2p.peers.clear();
        setup.wifiReceiver.onReceive(setup, new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        assertEquals(0, players.getCount());
        // The name dialog appears only after idle runs the post that shows it.
        setup.editDeviceName(null);
        idle();
        // An empty name is refused with a toast, and the dialog stays open despite the positive
        // button.
        setup.nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Enter a valid name", ShadowToast.getTextOfLatestToast());
        assertTrue(setup.nameDialog.isShowing());
        setup.nameInput.setText("Meera");
        setup.nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(setup.nameDialog.isShowing());
        // A valid name is set on the device with the suffix, and the label is updated.
        assertEquals("Meera--*--", DeviceShadows.P2p.deviceName);
        assertEquals("Your name: Meera", ((TextView) setup.findViewById(R.id.deviceNameTextView)).getText().toString());

        // Back from the player list hides it and shows the role choice again.
        setup.onBackPressed();
        assertEquals(View.GONE, setup.findViewById(R.id.playersListLayout).getVisibility());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.singleOrMultiPlayer).getVisibility());
    }

    @Test
    public void hostAndClientPlayAndBothSeeTheWinner() throws Exception {
        // The extras the setup would hand each side, with circles as the only option.
        Intent hostIntent = new Intent().putExtra("hostOrClient", "host").putExtra("deviceName", "Asha")
                .putExtra("optionSelected", "Shapes").putExtra("selectedCheckboxes", new ArrayList<>(Arrays.asList("circle")));
        Intent clientIntent = new Intent().putExtra("hostOrClient", "client").putExtra("deviceName", "Ravi")
                .putExtra("groupOwnerAddress", InetAddress.getLoopbackAddress())
                .putExtra("optionSelected", "Shapes").putExtra("selectedCheckboxes", new ArrayList<>(Arrays.asList("circle")));
        // The client is built only after the host's server socket exists. The client's connect
        // tries once and only logs a failure.
        GameMultiPlayerActivity host = Robolectric.buildActivity(GameMultiPlayerActivity.class, parcelled(hostIntent)).setup().get();
        waitFor(() -> host.serverSocket != null);
        GameMultiPlayerActivity client = Robolectric.buildActivity(GameMultiPlayerActivity.class, parcelled(clientIntent)).setup().get();
        // Each side sends its name once connected. When both names arrive, the link works in both
        // directions.
        waitFor(() -> "Ravi".equals(host.peerName) && "Asha".equals(client.peerName));
        // After connecting, only the host's draw button is shown.
        assertEquals(View.VISIBLE, host.findViewById(R.id.pickNumber).getVisibility());
        assertEquals(View.INVISIBLE, client.findViewById(R.id.pickNumber).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rival1ticket1).getVisibility());

        androidx.appcompat.app.AlertDialog hostOver = null;
        // Each round the host draws and waits until the number reaches the client as a num
        // message. The client then marks its drawn tile, if it has one, and the host marks its
        // own. The loop ends when the host completes.
        while (host.playerCompleted == 0) {
            SinglePlayerGameTest.pick(host);
            waitFor(() -> host.lastNumber.equals(client.lastNumber));
            assertEquals(host.lastNumber, ((TextView) client.findViewById(R.id.randomNumb)).getText().toString());
            Button clientTile = SinglePlayerGameTest.tapDrawnTile(client, "circle");
            if (clientTile != null) {
                // A tile the client has marked carries a tag ending in grey.
                assertTrue(clientTile.getTag().toString().endsWith("grey"));
            }
            if (SinglePlayerGameTest.tapDrawnTile(host, null) != null) {
                // The host's completion shows its win dialog, which is kept to check after the
                // loop.
                if (host.playerCompleted == 1) {
                    assertEquals("You won the game!!", messageOf(latestDialog()));
                    hostOver = latestDialog();
                }
                // Each host mark goes out as a tick message, so the client's opponent 1 bar
                // catches up to the host's own bar.
                waitFor(() -> SinglePlayerGameTest.progress(client, "opponent1shapesCircle") == SinglePlayerGameTest.progress(host, "playershapesCircle"));
            }
        }
        // The final tick completes opponent 1 on the client.
        waitFor(() -> client.opponent1Completed == 1);
        // Both activities share the dialogs of one process, so the latest dialog is the client's
        // while the host's dialog stays open.
        assertTrue(hostOver.isShowing() && latestDialog() != hostOver);
        // showGameOver puts the peer's name, received at connect, in place of "Opponent 1".
        assertEquals("Asha won the game!!", messageOf(latestDialog()));
        // The host's completion ended the loop, so the client never completed.
        assertEquals(0, client.playerCompleted);

        client.onBackPressed();
        assertEquals("Do you want to exit the game?", messageOf(latestDialog()));
        // Leaving goes through startActivity, whose override closes the socket.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GameMainActivity.class.getName(), shadowOf(client).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.socket.isClosed());
        // The host is never left, so its sockets are closed here. This frees port 8888 and ends
        // its reader thread.
        host.closeConnection();
    }
}
