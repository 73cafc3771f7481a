/*
 * Runs the start screen of a shapes-and-colors Tambola game, where the player picks single or
 * multiplayer and then a set of shapes or colors before the matching game activity is launched. In
 * multiplayer, peers are found over Wi-Fi Direct and listed only if their device name carries the
 * "--*--" marker, and tapping one forms a group. The group owner becomes host and listens on TCP
 * port 8888 in ServerThread, while the other side connects through ClientThread, and both then
 * wrap the socket in a ReceiveThread. The host's choice travels as one ';'-joined message that
 * messageHandler parses on the client before both sides start the multiplayer activity. The fields
 * mode, role, selectedList, dataThread and multiPlayerIntent carry this state between the
 * callbacks, so the steps must happen in that order.
 */
package com.torvirex.tambolagame;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvirex.MainActivity;
import com.torvirex.R;
import com.torvirex.service.AppRater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The screen is one layout whose sections are shown or hidden in turn: mode choice, name and peer
 * list, option choice, waiting for the host, and video. onBackPressed works out which step is
 * current by checking which section is visible.
 */
public class GameMainActivity extends AppCompatActivity {
    private final static String LOG_TAG = "PlayTambola";
    /**
     * Set to 1 in initViews and not read by the code shown here.
     */
    int selectionState;
    RadioButton shapesRadio,colorsRadio;
    LinearLayout shapesChildLayout,colorsChildLayout;
    /**
     * These are boxed Booleans read with ! in goToAnotherActivity, so they must be set (initViews
     * sets both to false) before any start press, or unboxing would throw.
     */
    Boolean colorsSelected,shapesSelected;
    CheckBox circleCheckBox, diamondCheckBox, heartCheckBox, hexagonCheckBox, blueCheckBox, brownCheckBox, greenCheckBox, orangeCheckBox, redCheckBox, yellowCheckBox;
    /**
     * Holds only the checked item names, such as "circle" or "red", which go to the next activity
     * as the "selectedCheckboxes" extra. goToAnotherActivity clears it before each rebuild.
     */
    LinkedList<String> selectedItems = new LinkedList<>();
    LinearLayout selectColorOrShapeLayout,startGameLayout,playVideoLayout,singleOrMultiPlayerLayout,selectOptionsLayout;
    private ProgressBar loadingBar;
    Button howToPlayButton;
    VideoView videoView;
    MediaController videoController;
    Intent multiPlayerIntent, singlePlayerIntent;
    Button startGameButton;
    TextView hintText;
    LinearLayout waitForHostLayout;
    WifiManager wifiManager;
    WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;
    BroadcastReceiver wifiReceiver;
    IntentFilter wifiIntentFilter;
    /**
     * connectionState is set to 1 when discovery starts and back to 0 after a successful connect
     * request. Neither value is read by the code shown here.
     */
    int selectedOption, connectionState;
    /**
     * The wire form of the choice: a "Shapes" or "Colors" header set by the radio handlers, then
     * the checked names, then "dev:" plus the player's name. The radio handlers clear it;
     * goToAnotherActivity only appends to it.
     */
    List<String> selectedList = new ArrayList<>();
    LinearLayout playersListLayout, playWithBuddyInfoLayout;
    ListView playersList;
    /**
     * Replaced on every peer-list change by an array sized to the number of marked peers, and kept
     * in the same order as playerNames so that a list position maps straight to its device.
     */
    WifiP2pDevice[] peerDeviceArray = new WifiP2pDevice[20];
    TextView connectionStatusText, deviceNameText;
    LinearLayout deviceNameDisplayLayout;
    /**
     * Static, and read by multiPlayer to build the displayed name and the renamed device name. It
     * is not assigned anywhere in this class.
     */
    static String savedDeviceName;
    String myName;
    /**
     * Starts as "" in initViews and becomes "host" or "client" once a group forms. Every teardown
     * path picks which socket to close from this string.
     */
    String role;
    AlertDialog nameDialog;
    EditText nameInput;
    Handler delayHandler;
    final HashMap<String, String> deviceMap = new HashMap<>();
    String connectedDeviceName;
    /**
     * Only one of hostThread and clientThread is created for a given role, while dataThread is set
     * from whichever of them connects. Teardown code therefore branches on role before touching
     * them.
     */
    ServerThread hostThread;
    ClientThread clientThread;
    ReceiveThread dataThread;
    int runningPlayerCount;
    /**
     * Display names of the marked peers, with the marker removed, used as the list adapter's data.
     */
    String[] playerNames;
    /**
     * Set to "single" or "multi" by the mode buttons. goToAnotherActivity does nothing past its
     * checks when it is neither.
     */
    String mode;
    private FirebaseAnalytics analytics;


    private AdView adView;

    /**
     * Filled only on the client, from the received message, and handed to the multiplayer activity
     * as the selected items.
     */
    ArrayList<String> selectedOptions;

    /**
     * Listener for the devices discovered by the device so that we can connect to them
     */
    WifiP2pManager.PeerListListener peerListListener =  new WifiP2pManager.PeerListListener() {

        // Skips all rebuilding when the reported list equals the cached peerDevices. Otherwise it
        // refreshes the cache, counts the marked peers, and fills playerNames and peerDeviceArray
        // together. Example: five peers, two of them named with "--*--", give arrays of length 2,
        // and list row 1 connects to the second marked device.
        @Override
        public void onPeersAvailable(WifiP2pDeviceList peerList) {
            Log.i("PlayTambolaSize",String.valueOf(peerList.getDeviceList().size()));

            // Compares with List.equals against the cached list, so a reorder of the same devices
            // also counts as a change.
            if(!peerList.getDeviceList().equals(peerDevices))
            {


                peerDevices.clear();
                peerDevices.addAll(peerList.getDeviceList() );

                int devicesRunningTambola = 0;
                runningPlayerCount = 0;
                // devices running the game carry the "--*--" marker in their name
                for(WifiP2pDevice device: peerList.getDeviceList())
                {
                    if(device.deviceName.contains( "--*--"))
                    {
                        devicesRunningTambola++;
                        runningPlayerCount++;
                    }
                }


                Log.i(LOG_TAG,"devicesRunningTambola:"+devicesRunningTambola+"peerList.getDeviceList().size():"+peerList.getDeviceList().size() );

                // Both arrays are sized by the same count, so the second loop, which applies the
                // same contains test, fills every slot exactly once.
                playerNames = new String[devicesRunningTambola];
                peerDeviceArray = new WifiP2pDevice[devicesRunningTambola];


                int index = 0;
                for(WifiP2pDevice device: peerList.getDeviceList())

                {
                    if(device.deviceName.contains("--*--"))
                    {

                        playerNames[index] = device.deviceName.replace("--*--","");
                        peerDeviceArray[index] = device;
                        index++;
                    }

                }

                // When no peer carries the marker, the list is emptied, so no stale entry points
                // past the end of peerDeviceArray.
                if(index>0) //check before generating list
                {
                    // An adapter over the fresh array replaces the old one, so rows always match
                    // the new peerDeviceArray.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1,playerNames);
                    playersList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    playersList.setAdapter(new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1,playerNames));
                }

            }


            // Checked on every callback, including those that return an unchanged list.
            if(peerDevices.size() == 0)
            {
                Log.i(LOG_TAG,"No devices found");
            }

        }
    };
    /**
     * listener for the information of the group
     */
    WifiP2pManager.ConnectionInfoListener connectionInfoListener = new WifiP2pManager.ConnectionInfoListener() {
        @Override
        public void onConnectionInfoAvailable(final WifiP2pInfo wifiP2pInfo) {

            // The group owner takes the host role and shows the option pickers, because only the
            // host chooses. The other member of a formed group becomes client and waits. When no
            // group has formed yet, neither branch runs.
            if(wifiP2pInfo.groupFormed && wifiP2pInfo.isGroupOwner)
            {

                // The name entered in the dialog, if any, goes to the game activity. An empty or
                // null name leaves any earlier extra unchanged.
                if(myName!=null && !myName.isEmpty())
                multiPlayerIntent.putExtra("deviceName", myName);

                connectionStatusText.setText("host");
                multiPlayerIntent.putExtra("hostOrClient","host");
                role = "host";
                singleOrMultiPlayerLayout.setVisibility(View.GONE);
                deviceNameDisplayLayout.setVisibility(View.INVISIBLE);
                playersListLayout.setVisibility(View.GONE);
                selectColorOrShapeLayout.setBackgroundResource(0);
                hintText.setText("Select colors or shapes to proceed");
                selectOptionsLayout.setVisibility(View.VISIBLE);
                // Stops the looping buddy-info animation posted through delayHandler, now that a
                // partner is connected.
                delayHandler.removeCallbacksAndMessages(null);
                playWithBuddyInfoLayout.setVisibility(View.GONE);
                startGameButton.setVisibility(View.VISIBLE);

                // The server thread blocks in accept off the main thread. The client will keep
                // retrying until this socket is listening.
                hostThread = new ServerThread();
                hostThread.start();

            }
            else if (wifiP2pInfo.groupFormed)
            {

                if(myName!=null && !myName.isEmpty())
                multiPlayerIntent.putExtra("deviceName", myName);

                // The client needs the owner's address both for its own socket and as an extra for
                // the game activity.
                InetAddress groupOwnerAddress = wifiP2pInfo.groupOwnerAddress;
                connectionStatusText.setText("client");
                multiPlayerIntent.putExtra("hostOrClient","client");
                role = "client";
                multiPlayerIntent.putExtra("groupOwnerAddress",wifiP2pInfo.groupOwnerAddress);
                singleOrMultiPlayerLayout.setVisibility(View.GONE);
                deviceNameDisplayLayout.setVisibility(View.INVISIBLE);
                playersListLayout.setVisibility(View.GONE);
                selectColorOrShapeLayout.setBackgroundResource(0);
                waitForHostLayout.setVisibility(View.VISIBLE);
                delayHandler.removeCallbacksAndMessages(null);
                playWithBuddyInfoLayout.setVisibility(View.GONE);

                // The constructor reads the host address string right away, so groupOwnerAddress
                // must be non-null when a group has formed.
                clientThread = new ClientThread(groupOwnerAddress);
                clientThread.start();


            }


        }
    };
    /**
     * The cache that onPeersAvailable compares against. It is declared after the listener that
     * uses it, which is allowed because the listener reads it only when called.
     */
    List<WifiP2pDevice> peerDevices = new ArrayList<>();



    /**
     * Created while the activity is being constructed on the main thread, so its messages, and the
     * Runnable posted in onCreate, run on the main looper where views can be touched.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what)
            {
                // Code 1 comes from ReceiveThread, with the byte count in arg1 and the shared read
                // buffer in obj. Only the first arg1 bytes are valid.
                case 1:
                    byte[] readBuffer = (byte[]) msg.obj;
                    // Decodes with the platform default charset, which matches the getBytes() call
                    // on the sending side.
                    String tempMsg = new String(readBuffer, 0, msg.arg1);

                    Log.i(LOG_TAG,"tempMsg:"+tempMsg);

                    // Only the host's option message starts with one of these headers. Example:
                    // "Shapes;circle;heart;dev:Player1" splits to four parts, and "Shapes" becomes
                    // optionSelected. Dropping index 0 and then the trailing "dev:" entry leaves
                    // [circle, heart] as the selected items.
                    if(tempMsg.contains("Shapes") || tempMsg.contains("Colors")){
                        String[] messages = tempMsg.split(";");
                        multiPlayerIntent.putExtra("optionSelected",messages[0]);
                        selectedOptions = new ArrayList<String>(Arrays.asList(messages));
                        selectedOptions.remove(0);
                        // The "dev:" check looks only at the last entry, which is where
                        // goToAnotherActivity always appends it.
                        if (selectedOptions.get(selectedOptions.size() - 1).contains("dev:")){
                            selectedOptions.remove(selectedOptions.size()-1);
                        }
                        multiPlayerIntent.putExtra("selectedCheckboxes",selectedOptions);

                    }

                    Log.i("playtambola", "devname:"+myName);
                    Log.i("TambolaGame", "sleeping for 3 sec");
                    // Any received message, option-bearing or not, starts the game after 3
                    // seconds. The sockets are closed first so the next screen starts without this
                    // activity's connection.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if(role.equals("host"))
                            {
                                try {
                                    hostThread.serverSocket.close();
                                    hostThread.interrupt();
                                    dataThread.interrupt();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if(role.equals("client"))
                            {
                                try {
                                    clientThread.socket.close();
                                    clientThread.interrupt();
                                    dataThread.interrupt();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            startActivity(multiPlayerIntent);
                        }
                    }, 3 * 1000);
                    break;
            }
            return true;
        }
    });


    /**
     * Must run after initViews and after nameDialog is built in onCreate, because it attaches
     * listeners to playersList and nameDialog.
     */
    private void setupListeners(){

        // Fetches the Firebase instance ID token asynchronously and only logs it. The listener is
        // tied to this activity, so it is dropped when the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>(){
            @Override
            public void onSuccess(InstanceIdResult instanceId) {
                String newToken = instanceId.getToken();
                Log.e("newToken",newToken);
            }
        });

        playersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i(LOG_TAG,"deviceArraySize:"+peerDeviceArray.length);
                // The tapped position indexes peerDeviceArray directly, which relies on the
                // adapter and the array being built together in onPeersAvailable.
                final WifiP2pDevice device = peerDeviceArray[position];
                WifiP2pConfig config = new WifiP2pConfig();
                config.deviceAddress = device.deviceAddress;
                // Asks to be group owner with the highest intent, so the device that taps a name
                // is the most likely to end up host. The framework still weighs the other side's
                // intent.
                config.groupOwnerIntent = WifiP2pConfig.GROUP_OWNER_INTENT_MAX;
                p2pManager.connect(p2pChannel, config, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onFailure(int i) {
                        Toast.makeText(getApplicationContext(), "Not connected", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        // onSuccess only means the connect request was accepted. The role is
                        // decided later, when connection info arrives at connectionInfoListener.
                        connectedDeviceName = device.deviceName;

                        Toast.makeText(getApplicationContext(), "Connected to " + connectedDeviceName.replace("--*--", ""), Toast.LENGTH_SHORT).show();
                        connectionState = 0;
                    }
                });
            }
        });

        // The positive button gets a new click listener in onShow because the default one always
        // dismisses the dialog. With this listener, an empty name keeps the dialog open and shows
        // a toast.
        nameDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button b = nameDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myName = nameInput.getText().toString();
                        if(!(myName.isEmpty())){
                            nameDialog.dismiss();

                            // The marker is added only when it is missing, so a name typed as
                            // "Max--*--" is not marked twice, while setPlayerName shows the name
                            // as typed.
                            renameDevice(myName.contains("--*--")?myName:myName+"--*--");

                            setPlayerName(myName);

                        }
                        else{
                            Toast.makeText(getApplicationContext(), "Enter a valid name", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Opens the system location settings on "Yes". The dialog cannot be cancelled by tapping
     * outside or pressing back, so the user must pick a button.
     */
    private void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
                                        @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }




    /**
     * Updates both the label and myName, which goToAnotherActivity later sends as "dev:" plus the
     * name.
     */
    public void setPlayerName(String name){

        deviceNameText.setText("Your name: "+ name);
        myName = name;
    }


    // setDeviceName is not public API, so it is called through reflection
    public void renameDevice(String deviceName){
        try {
            Method m = p2pManager.getClass().getMethod("setDeviceName",
                    new Class[]{WifiP2pManager.Channel.class, String.class, WifiP2pManager.ActionListener.class});
            m.setAccessible(true);
            m.invoke(p2pManager, p2pChannel, deviceName, new WifiP2pManager.ActionListener() {

                @Override
                public void onSuccess() {
                    Log.i("Play tambola","setDeviceName succeeded");
                }


                @Override
                public void onFailure(int reason) {
                    Log.i("Play tambola","setDeviceName failed:"+reason);
                }
            } );
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns from the video section to the option pickers and stops playback so the video does
     * not keep playing while hidden.
     */
    public void backToSelect(View view)
    {
        selectColorOrShapeLayout.setVisibility(View.VISIBLE);
        startGameLayout.setVisibility(View.VISIBLE);
        playVideoLayout.setVisibility(View.GONE);
        videoView.stopPlayback();
    }

    /**
     * Fills in a choice for the player: 0 means pick shapes or colors at random, 1 means shapes, 2
     * means colors. The radios and boxes are made unclickable first, so the user cannot change the
     * picks during the one-second delay before goToAnotherActivity runs again with them.
     */
    public void autoSelectOptions(final int option)
    {
        shapesRadio.setClickable(false);
        colorsRadio.setClickable(false);
        circleCheckBox.setClickable(false);
        diamondCheckBox.setClickable(false);
        heartCheckBox.setClickable(false);
        hexagonCheckBox.setClickable(false);
        blueCheckBox.setClickable(false);
        brownCheckBox.setClickable(false);
        greenCheckBox.setClickable(false);
        orangeCheckBox.setClickable(false);
        redCheckBox.setClickable(false);
        yellowCheckBox.setClickable(false);
        int selectedOption = option;
        if(option==0)
        {
            // Math.random() lies in [0,1), so the value lies in [1,3) and casts to 1 or 2. For
            // example, 0.7 gives 2.4, which is colors.
            selectedOption = (int)(Math.random()*2 + 1);
        }


        if(selectedOption==1)
        {
            shapesRadio.setChecked(true);
            onShapesRadioPressed(null);
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Gives 1 to 4 shapes. For example, 0.6 gives 3.4, which casts to 3.
                    int noOfShapes = (int)(Math.random()*4 + 1);
                    List<Integer> shapeIndices = new ArrayList<>();
                    for(int j=1;j<=4;j++)
                    {
                        shapeIndices.add(j);
                    }
                    // Each pass shuffles the remaining indices, checks the box at the head, and
                    // removes that head, so no shape is picked twice.
                    for(int j=0;j<noOfShapes;j++)
                    {
                        Collections.shuffle(shapeIndices);
                        int shapeIndex = shapeIndices.get(0);
                        switch (shapeIndex)
                        {
                            case 1:
                                circleCheckBox.setChecked(true);
                                break;
                            case 2:
                                diamondCheckBox.setChecked(true);
                                break;
                            case 3:
                                heartCheckBox.setChecked(true);
                                break;
                            case 4:
                                hexagonCheckBox.setChecked(true);
                                break;
                        }
                        shapeIndices.remove(0);
                    }
                    // The re-entry passes the checks this time: a radio is set and at least one
                    // box of that kind is checked.
                    goToAnotherActivity(null);
                }
            }, 1000);
        }
        else if(selectedOption==2)
        {
            colorsRadio.setChecked(true);
            onColorsRadioPressed(null);
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same draw as for shapes but over six colors, giving 1 to 6 distinct colors.
                    int noOfColors = (int)(Math.random()*6 + 1);
                    List<Integer> colorIndices = new ArrayList<>();
                    for(int j=1;j<=6;j++)
                    {
                        colorIndices.add(j);
                    }
                    for(int j=0;j<noOfColors;j++)
                    {
                        Collections.shuffle(colorIndices);
                        int colorIndex = colorIndices.get(0);
                        switch (colorIndex)
                        {
                            case 1:
                                blueCheckBox.setChecked(true);
                                break;
                            case 2:
                                brownCheckBox.setChecked(true);
                                break;
                            case 3:
                                greenCheckBox.setChecked(true);
                                break;
                            case 4:
                                orangeCheckBox.setChecked(true);
                                break;
                            case 5:
                                redCheckBox.setChecked(true);
                                break;
                            case 6:
                                yellowCheckBox.setChecked(true);
                                break;
                        }
                        colorIndices.remove(0);
                    }
                    goToAnotherActivity(null);
                }
            }, 1000);
        }
    }

    /**
     * Shows a one-button rules dialog for the colors mode. The button only closes the dialog.
     */
    public void colorsHelp(View view) {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("Game rules:");
            builder.setMessage("The player who closes all the numbers in the selected colors is the winner.");
            builder.setPositiveButton("Got it!", null);
            AlertDialog alert=builder.create();
            alert.show();
    }

    /**
     * The dialog's positive button runs the listener set in setupListeners, which renames the
     * device when the name is not empty.
     */
    public void editDeviceName(View view) {
        nameDialog.show();

    }

    //to create/load next activity
    public void goToAnotherActivity(View view) {
        // The host's options go to the client over dataThread, which exists once it connects.
        if (mode.equals("multi") && dataThread == null) {
            Toast.makeText(getApplicationContext(), "Wait for the other player to connect", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(LOG_TAG,"Radiogroup: "+((RadioGroup) findViewById(R.id.radioGroup)).getCheckedRadioButtonId());

        // With no kind chosen, a random kind and set are picked, and this method runs again after
        // one second from autoSelectOptions.
        if (!colorsSelected && !shapesSelected) {
            Bundle bundleMain = new Bundle();
            bundleMain.putString(FirebaseAnalytics.Param.ITEM_ID, "main activity no radio btn click");
            bundleMain.putString(FirebaseAnalytics.Param.ITEM_NAME, "no radio btn click");
            bundleMain.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleMain);
            autoSelectOptions(0);
            return;
        }

        // Checked boxes go into both lists: selectedItems for the local extra, and selectedList,
        // after its header, for the message to the client.
        if(shapesSelected)
        {
            selectedItems.clear();
            if(circleCheckBox.isChecked())
            {
                selectedItems.add("circle");
            selectedList.add("circle");
            }
            if(diamondCheckBox.isChecked())
            {
                selectedItems.add("diamond");
            selectedList.add("diamond");
            }
            if(hexagonCheckBox.isChecked())
            {
                selectedItems.add("hexagon");
            selectedList.add("hexagon");
            }
            if(heartCheckBox.isChecked())
            {
                selectedItems.add("heart");
            selectedList.add("heart");
            }
            // A kind with no boxes checked gets random boxes of that same kind rather than a
            // random kind.
            if(selectedItems.size() == 0)
            {
                Bundle bundleMain = new Bundle();
                bundleMain.putString(FirebaseAnalytics.Param.ITEM_ID, "main activity no shape selected");
                bundleMain.putString(FirebaseAnalytics.Param.ITEM_NAME, "no shape selected");
                bundleMain.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleMain);
                autoSelectOptions(1);
                return;
            }
        }
        if (colorsSelected)
        {
            selectedItems.clear();

            if(blueCheckBox.isChecked())
            {
                selectedItems.add("blue");
            selectedList.add("blue");
            }

            if(brownCheckBox.isChecked())
            {
                selectedItems.add("brown");
            selectedList.add("brown");
            }
            if(greenCheckBox.isChecked())
            {
                selectedItems.add("green");
            selectedList.add("green");
            }
            if(orangeCheckBox.isChecked())
            {
                selectedItems.add("orange");
            selectedList.add("orange");
            }
            if(redCheckBox.isChecked())
            {
                selectedItems.add("red");
            selectedList.add("red");
            }
            if(yellowCheckBox.isChecked())
            {
                selectedItems.add("yellow");
            selectedList.add("yellow");
            }
            if(selectedItems.size() == 0)
            {
                Bundle bundleMain = new Bundle();
                bundleMain.putString(FirebaseAnalytics.Param.ITEM_ID, "main activity no color selected");
                bundleMain.putString(FirebaseAnalytics.Param.ITEM_NAME, "no color selected");
                bundleMain.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleMain);
                autoSelectOptions(2);
                return;
            }
        }


        // Disabling the start button keeps a second press from sending the message twice or
        // starting a second activity.
        loadingBar.setVisibility(View.VISIBLE);
        findViewById(R.id.startGame).setEnabled(false);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "main activity game started");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "game started");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        Intent intent;
        // In single mode, the option extra was already set by the radio handler, so only the items
        // are added here.
        if (mode.equals("single"))
        {
            singlePlayerIntent.putExtra("selectedCheckboxes", selectedItems);
            intent = singlePlayerIntent;

        }
        else if (mode.equals("multi"))
        {
                // Example: header "Colors", boxes red and blue, and name Player1 give
                // "Colors;blue;red;dev:Player1". The order follows the checks above, not the order
                // in which the boxes were ticked.
                selectedList.add("dev:"+myName);
                String msg = TextUtils.join(";",selectedList);
                                Log.i(LOG_TAG,"msg:"+msg);
                Log.d(LOG_TAG, "sendreceive"+dataThread.toString());
                // The write happens on the main thread. This works because onCreate lifts the
                // StrictMode thread policy.
                dataThread.send(msg.getBytes());



            multiPlayerIntent.putExtra("selectedCheckboxes", selectedItems);
            intent = multiPlayerIntent;

            // The host closes its sockets right after sending and starts the game at once, while
            // the client waits three seconds after receiving the message.
            if(role.equals("host"))
            {
                try {
                    hostThread.serverSocket.close();
                    hostThread.interrupt();
                    dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(role.equals("client"))
            {
                try {
                    clientThread.socket.close();
                    clientThread.interrupt();
                    hostThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            return;
        }
        startActivity(intent);
    }

    /**
     * Logs the press, then shows the rules text. The neutral button swaps to the video section and
     * starts playback.
     */
    public void howToPlay(View view) {

        Bundle bundleMain = new Bundle();
        bundleMain.putString(FirebaseAnalytics.Param.ITEM_ID, "how to play");
        bundleMain.putString(FirebaseAnalytics.Param.ITEM_NAME, "how to play");
        bundleMain.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleMain);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("How to play:");
        builder.setMessage(R.string.howToPlay);
        builder.setPositiveButton("Got it!", null);
        builder.setNeutralButton("Watch video",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundleMain = new Bundle();
                bundleMain.putString(FirebaseAnalytics.Param.ITEM_ID, "demo video");
                bundleMain.putString(FirebaseAnalytics.Param.ITEM_NAME, "demo video");
                bundleMain.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleMain);
                selectColorOrShapeLayout.setVisibility(View.GONE);
                startGameLayout.setVisibility(View.GONE);
                playVideoLayout.setVisibility(View.VISIBLE);
                playVideo(null);
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    @Override
    public boolean isLocalVoiceInteractionSupported() {
        return super.isLocalVoiceInteractionSupported();
    }

    /**
     * Resets the flags, binds the views, and sets up Wi-Fi Direct. The channel is bound to the
     * main looper so that p2p callbacks reach the listeners on the UI thread.
     */
    public void initViews()
    {
        selectionState = 1;
        selectedOption = 0;
        connectionState = 0;

        shapesChildLayout = findViewById(R.id.shapes_child);
        colorsChildLayout = findViewById(R.id.colors_child);
        shapesRadio = findViewById(R.id.radio_shapes);
        colorsRadio = findViewById(R.id.radio_colors);
        shapesSelected = false;
        colorsSelected = false;
        loadingBar=findViewById(R.id.pBar);
        circleCheckBox = findViewById(R.id.shapes_circle_checkbox);
        diamondCheckBox = findViewById(R.id.shapes_diamond_checkbox);
        heartCheckBox = findViewById(R.id.shapes_heart_checkbox);
        hexagonCheckBox = findViewById(R.id.shapes_hexagon_checkbox);
        blueCheckBox = findViewById(R.id.colors_blue_checkbox);
        brownCheckBox = findViewById(R.id.colors_brown_checkbox);
        greenCheckBox = findViewById(R.id.colors_green_checkbox);
        orangeCheckBox = findViewById(R.id.colors_orange_checkbox);
        redCheckBox = findViewById(R.id.colors_red_checkbox);
        yellowCheckBox = findViewById(R.id.colors_yellow_checkbox);

        selectColorOrShapeLayout = findViewById(R.id.selectColorOrShape);
        playVideoLayout = findViewById(R.id.playVideo);
        startGameLayout = findViewById(R.id.startGameLayout);
        howToPlayButton = findViewById(R.id.howToPlay);
        videoView = findViewById(R.id.youtubeView);

        singleOrMultiPlayerLayout = findViewById(R.id.singleOrMultiPlayer);
        selectOptionsLayout = findViewById(R.id.selectOptions);
        startGameButton = findViewById(R.id.startGame);
        hintText = findViewById(R.id.hintMsg);
        role = "";

        waitForHostLayout = findViewById(R.id.waitForHost);
        // The application context is used for WifiManager, while WifiP2pManager comes from the
        // activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        p2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        p2pChannel = p2pManager.initialize(this, getMainLooper(), null);

        playersListLayout = findViewById(R.id.playersListLayout);
        playersList = findViewById(R.id.playersList);

        connectionStatusText = findViewById(R.id.connectionStatus);
        deviceNameText = findViewById(R.id.deviceNameTextView);
        deviceNameDisplayLayout = findViewById(R.id.deviceNameDisplay);

        // The receiver is given this activity, presumably to call back into the listeners here. It
        // is registered only between onResume and onPause.
        wifiReceiver = new WifiDirectReceiver(p2pManager,p2pChannel,this);

        // Listens for the four Wi-Fi Direct broadcasts: p2p state, connection, peer list, and this
        // device's details.
        wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        wifiIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        wifiIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        wifiIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        videoController = new MediaController(this);

        playWithBuddyInfoLayout = findViewById(R.id.playWithBuddyInfo);


    }

    /**
     * Shows the buddy info for 2 seconds, hides it for 1 second, and then calls itself again, a
     * 3-second cycle that repeats until delayHandler's callbacks are removed.
     */
    public void animateBuddyInfo()
    {
        final LinearLayout buddyInfoLayout = findViewById(R.id.playWithBuddyInfo);
        buddyInfoLayout.setVisibility(View.VISIBLE);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                buddyInfoLayout.setVisibility(View.GONE);
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateBuddyInfo();
                    }
                },1*1000);
            }
        },2*1000);
    }
    /**
     * Asks for the current group first and removes it only when one exists. This lets it be called
     * at start-up and on back presses without error when there is no group.
     */
    public void removeP2pGroup()
    {
        if(p2pManager!=null && p2pChannel!=null)
            p2pManager.requestGroupInfo(p2pChannel, new WifiP2pManager.GroupInfoListener() {
                @Override
                public void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
                    if(wifiP2pGroup!=null && p2pManager!=null && p2pChannel!=null)
                    {
                        p2pManager.removeGroup(p2pChannel, new WifiP2pManager.ActionListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(int i) {
                                connectionStatusText.setText("Group removal failed");
                                Toast.makeText(getApplicationContext(), "Group removal failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });



    }

    /**
     * Starts multiplayer only when Wi-Fi is on, GPS is on, coarse location is granted, and the
     * hotspot is off. Otherwise it shows help for the first unmet check, in that order, and the
     * user must press the button again. On success it marks the device name, shows the peer list,
     * and starts discovery.
     */
    public void multiPlayer(View view)
    {
        // Creates a new delayHandler on each press. The buddy animation starts after a one-second
        // delay.
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateBuddyInfo();
            }
        },1*1000);
        boolean wifiEnabled = false;
        WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // getWifiApState is reached by reflection because it is not public API.
        Method method = null;
        try {
            method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (method != null) method.setAccessible(true);
        int actualState = 0;
        try {
            // If the method is missing or the reflective call throws, actualState stays 0, which
            // the check below treats as hotspot off.
            if (method != null) actualState = (Integer) method.invoke(wifiManager, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Log.d(LOG_TAG, "actualState:"+actualState);
        // 13 is the hotspot's "enabled" state
        if(wifi.isWifiEnabled() && (lm.isProviderEnabled( LocationManager.GPS_PROVIDER ) && ((checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED)) && (actualState!=13))){
            wifiEnabled = true;
        }

        if (!wifiEnabled)
        {
            if (!wifi.isWifiEnabled()){
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("Turn on Wifi");
                builder.setMessage(R.string.turn_on_wifi);
                builder.setPositiveButton("Got it!", null);
                AlertDialog alert=builder.create();
                alert.show();

            }
            else if (!(lm.isProviderEnabled( LocationManager.GPS_PROVIDER ))){
                showGpsDisabledDialog();
            }
            else if (!((checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED))){
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},1);
            }
            else if (actualState==13){
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("Turn off hotspot");
                builder.setMessage(R.string.turn_off_hotspot);
                builder.setPositiveButton("Got it!", null);
                AlertDialog alert=builder.create();
                alert.show();
            }



        }else{

            mode = "multi";

            // Example: a saved name "Phone" makes the device advertise as "Phone--*--" and show
            // "Phone" as the player name.
            if(!savedDeviceName.contains( "--*--")){
                renameDevice(savedDeviceName+"--*--");
            }


            setPlayerName(savedDeviceName.replace("--*--",""));

            singleOrMultiPlayerLayout.setVisibility(View.GONE);

            deviceNameDisplayLayout.setVisibility(View.VISIBLE);
            playersListLayout.setVisibility(View.VISIBLE);
            selectColorOrShapeLayout.setBackgroundResource(R.drawable.roundok);
            connectionState = 1;

            // Discovery results come back as broadcasts to the receiver, not through this
            // listener. This listener only reports whether the scan started.
            p2pManager.discoverPeers(p2pChannel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    connectionStatusText.setText("Discovering peers..");
                }

                @Override
                public void onFailure(int i) {
                    connectionStatusText.setText("Failed to discover peers");
                }
            });
        }

    }

    /**
     * Stops the scan started in multiPlayer. The result is only logged.
     */
    public void stopPeerDiscovery(){
        p2pManager.stopPeerDiscovery(p2pChannel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Log.d(LOG_TAG, "Stopped Peer discovery");
            }

            @Override
            public void onFailure(int i) {
                Log.d(LOG_TAG, "Not Stopped Peer discovery");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The branches follow how deep the user is: mode choice, then option pickers, then peer
        // list, then waiting for the host. Only the first matching visible section is handled on
        // each press.
        if(singleOrMultiPlayerLayout.getVisibility() == View.VISIBLE)
        {
            AppRater.showRatePromptIfDue(this);

            if(role.equals("host"))
            {
                try {
                    hostThread.serverSocket.close();
                    hostThread.interrupt();
                    if (dataThread != null) dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(role.equals("client"))
            {
                try {
                    clientThread.socket.close();
                    clientThread.interrupt();
                    if (dataThread != null) dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            startActivity(new Intent(this, MainActivity.class));
        }
        else if(selectOptionsLayout.getVisibility()== View.VISIBLE){
            // From the option pickers, the group is removed and the socket for the current role is
            // closed before all choices are reset, so a new session starts with nothing checked.
            removeP2pGroup();
            stopPeerDiscovery();

            if(role.equals("host"))
            {
                try {
                    hostThread.serverSocket.close();
                    hostThread.interrupt();
                    if (dataThread != null) dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(role.equals("client"))
            {
                try {
                    clientThread.socket.close();
                    clientThread.interrupt();
                    if (dataThread != null) dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            selectOptionsLayout.setVisibility(View.GONE);
            startGameButton.setVisibility(View.INVISIBLE);
            singleOrMultiPlayerLayout.setVisibility(View.VISIBLE);

            circleCheckBox.setChecked(false);
            diamondCheckBox.setChecked(false);
            heartCheckBox.setChecked(false);
            hexagonCheckBox.setChecked(false);
            shapesSelected = false;
            colorsSelected = false;
            blueCheckBox.setChecked(false);
            brownCheckBox.setChecked(false);
            greenCheckBox.setChecked(false);
            orangeCheckBox.setChecked(false);
            redCheckBox.setChecked(false);
            yellowCheckBox.setChecked(false);
            colorsRadio.setChecked(false);
            colorsChildLayout.setVisibility(View.GONE);
            shapesRadio.setChecked(false);
            shapesChildLayout.setVisibility(View.GONE);

        }
        else if (playersListLayout.getVisibility()==View.VISIBLE)
        {
            // Leaving the peer list ends discovery and the buddy animation but leaves mode and
            // role as they are.
            deviceNameDisplayLayout.setVisibility(View.INVISIBLE);
            playersListLayout.setVisibility(View.GONE);
            removeP2pGroup();
            stopPeerDiscovery();
            delayHandler.removeCallbacksAndMessages(null);
            playWithBuddyInfoLayout.setVisibility(View.GONE);
            singleOrMultiPlayerLayout.setVisibility(View.VISIBLE);
            selectColorOrShapeLayout.setBackgroundResource(0);

        }
        else if (waitForHostLayout.getVisibility() == View.VISIBLE)
        {
            // The waiting client's way out, which removes the group, closes its socket, and
            // returns to the mode choice.
            waitForHostLayout.setVisibility(View.GONE);
            removeP2pGroup();
            if(role.equals("host"))
            {
                try {
                    hostThread.serverSocket.close();
                    hostThread.interrupt();
                    if (dataThread != null) dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(role.equals("client"))
            {
                try {
                    clientThread.socket.close();
                    clientThread.interrupt();
                    if (dataThread != null) dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            stopPeerDiscovery();
            singleOrMultiPlayerLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switching to colors resets selectedList to the "Colors" header, unchecks every shape, and
     * sets the option extra on both intents.
     */
    public void onColorsRadioPressed(View view) {
        shapesRadio.setChecked(false);
        hintText.setText("Select one or more colors and start the game");
        selectedList.clear();
        selectedList.add("Colors");
        shapesChildLayout.setVisibility(View.GONE);
        colorsChildLayout.setVisibility(View.VISIBLE);
        colorsSelected = true;
        shapesSelected = false;

        circleCheckBox.setChecked(false);
        diamondCheckBox.setChecked(false);
        heartCheckBox.setChecked(false);
        hexagonCheckBox.setChecked(false);

        singlePlayerIntent.putExtra("optionSelected", "Colors");
        multiPlayerIntent.putExtra("optionSelected", "Colors");

    }

    /**
     * The order matters here: the intents exist before initViews and the radio handlers, initViews
     * binds the views that setupListeners uses, and nameDialog is built before setupListeners
     * attaches to it.
     */
    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity_main);

        // permitAll turns off StrictMode's checks on the main thread, including the network check,
        // so the socket write in goToAnotherActivity does not throw there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        AppRater.showRatePromptIfDue(this);

        analytics = FirebaseAnalytics.getInstance(this);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        multiPlayerIntent = new Intent(this, GameMultiPlayerActivity.class);
        singlePlayerIntent = new Intent(this, GameSinglePlayerActivity.class);

        initViews();

        // The positive button is given a null listener here, so setupListeners can replace the
        // click handling in onShow.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Set name");
        builder.setMessage("Enter a nick name");
        nameInput = new EditText(this);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(nameInput);
        builder.setPositiveButton("OK", null);
        nameDialog = builder.create();

        setupListeners();

        // Clears any Wi-Fi Direct group left from an earlier session before a new one is formed.
        removeP2pGroup();

        // One second after creation, if the options or waiting section is showing, onBackPressed
        // runs its matching branch, which tears down any group and sockets and returns to the mode
        // choice.
        messageHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(selectOptionsLayout.getVisibility() == View.VISIBLE || waitForHostLayout.getVisibility() == View.VISIBLE)
                {
                    onBackPressed();
                }
            }
        },1000);


        howToPlayButton.setPaintFlags(howToPlayButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Closes the socket for the current role. Closing the server socket also wakes a host thread
     * that is blocked in accept.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();


            if(role.equals("host"))
            {
                try {
                    hostThread.serverSocket.close();
                    if (dataThread != null) dataThread.interrupt();
                    hostThread.interrupt();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(role.equals("client"))
            {
                try {
                    clientThread.socket.close();
                    clientThread.interrupt();
                    if (dataThread != null) dataThread.interrupt();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }




    }

    /**
     * Paired with onResume, so the Wi-Fi Direct receiver is registered only while the activity is
     * in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(wifiReceiver,wifiIntentFilter);
    }

    /**
     * The shapes counterpart of onColorsRadioPressed: the header becomes "Shapes", all colors are
     * unchecked, and both intents get the "Shapes" option.
     */
    public void onShapesRadioPressed(View view) {
        colorsRadio.setChecked(false);
        hintText.setText("Select one or more shapes and start the game");
        selectedList.clear();
        selectedList.add("Shapes");
        colorsChildLayout.setVisibility(View.GONE);
        shapesChildLayout.setVisibility(View.VISIBLE);
        shapesSelected = true;
        colorsSelected = false;

        blueCheckBox.setChecked(false);
        brownCheckBox.setChecked(false);
        greenCheckBox.setChecked(false);
        orangeCheckBox.setChecked(false);
        redCheckBox.setChecked(false);
        yellowCheckBox.setChecked(false);


        singlePlayerIntent.putExtra("optionSelected", "Shapes");
        multiPlayerIntent.putExtra("optionSelected", "Shapes");
    }

    public void playVideo(View view) {
        // An android.resource URI built from the package name and the raw resource id, which
        // VideoView can play directly.
        Uri uri = Uri.parse("android.resource://com.torvirex/" + R.raw.demo_video);

        //Setting MediaController and URI, then starting the videoView
        videoView.setVideoURI(uri);
        videoView.setMediaController(videoController);
        videoController.setAnchorView(videoView);
        videoView.start();
    }

    /**
     * Tries the store app through the market scheme first. If no activity handles that scheme, it
     * opens the store's web page instead.
     */
    public void rateThisApp(View view) {
        Toast.makeText(getApplicationContext(),"Rate this app", Toast.LENGTH_LONG).show();
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    public void shapesHelp(View view) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Game rules:");
        builder.setMessage("The player who closes all the numbers in the selected shapes is the winner.");
        builder.setPositiveButton("Got it!", null);
        AlertDialog alert=builder.create();
        alert.show();
    }

    public void shareAppLink(View view) {
        try
        {
            Toast.makeText(getApplicationContext(),"Share app with your friends.",Toast.LENGTH_LONG).show();
            Intent sendIntent = new Intent();
            // The chooser is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK because there is no activity task to join. Any failure is
            // only logged.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tambola - shapes & colors");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nTry out this game, it's fun!!\n\n"+ "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()+"\n\n");
            getApplicationContext().startActivity(Intent.createChooser(sendIntent, "choose one").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Single mode needs no network, so the option pickers show at once.
     */
    public void singlePlayer(View view) {
        mode = "single";
        singleOrMultiPlayerLayout.setVisibility(View.GONE);
        hintText.setText("Select shapes or colors to proceed");
        selectOptionsLayout.setVisibility(View.VISIBLE);
        startGameButton.setVisibility(View.VISIBLE);
    }

    /**
     * Connects to the group owner on port 8888 in a retry loop. On success it hands the socket to
     * a new ReceiveThread and ends.
     */
    public class ClientThread extends Thread{
        Socket socket;
        String hostAddress;
        public ClientThread(InetAddress groupOwnerAddress){
            // The address is read as a string once. Each retry builds a fresh socket address from
            // it.
            hostAddress = groupOwnerAddress.getHostAddress();
            socket = new Socket();
        }

        @Override
        public void run() {

            while (true) {
                try {
                    // Port 8888 must match ServerThread. The timeout is 500 ms; while the host is
                    // not yet listening, the client tries again every half second, until leaving
                    // the screen interrupts this thread.
                    socket.connect(new InetSocketAddress(hostAddress, 8888),500);

                    // dataThread is written on this background thread and read on the main thread
                    // by goToAnotherActivity and the teardown code.
                    dataThread = new ReceiveThread(socket);
                    dataThread.start();
                    return;

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
                // A failed connect closes its socket, so each try takes a new one.
                socket = new Socket();
            }
        }
    }


    /**
     * Listens once on port 8888, accepts a single client, and passes that socket to a
     * ReceiveThread. Any IOException, including the one from closing serverSocket during teardown,
     * ends the thread.
     */
    public class ServerThread extends Thread{
        ServerSocket serverSocket;
        Socket clientSocket;

        @Override
        public void run() {
            try {
                // serverSocket stays null until this line runs, so the main thread's close calls
                // depend on the thread having reached it.
                serverSocket = new ServerSocket(8888);
                Log.i(LOG_TAG,"serversocket"+serverSocket.toString());

                // accept blocks until the client connects, or until serverSocket is closed from
                // the main thread.
                clientSocket = serverSocket.accept();
                Log.i(LOG_TAG,"serversocket sock"+clientSocket.toString());
                dataThread = new ReceiveThread(clientSocket);
                dataThread.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Owns one connected socket. It reads incoming bytes into messageHandler and writes outgoing
     * ones through send.
     */
    private class ReceiveThread extends Thread{
        private Socket socket;
        private InputStream input;
        private OutputStream output;

        /**
         * Both streams are taken at construction. If getting them throws, the error is only logged
         * and the fields stay null.
         */
        public ReceiveThread(Socket skt) {

                socket = skt;
                try {
                    input = socket.getInputStream();
                    output = socket.getOutputStream();


                } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Also closes the socket: interrupt() alone does not wake a thread blocked in read, and a
         * closed socket makes the read fail, which ends this thread.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes all the bytes in one call, with no length prefix or delimiter. The reader
         * receives whatever one read returns, up to 1024 bytes.
         */
        public void send(byte[] bytes){
            try {
                output.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // One buffer is reused for every read and passed by reference to the handler, so a
            // later read can overwrite bytes that have not yet been decoded.
            byte[] buffer = new byte[1024];
            int bytes;
            while(socket!=null){
                try
                {
                    bytes= input.read(buffer);
                    // A read of 0 posts nothing; -1 means the stream has ended, and so does the thread.
                    if (bytes < 0) break;
                    if (bytes > 0)
                    {
                        // Message code 1 matches the switch in messageHandler. arg1 carries the
                        // byte count, and arg2 is unused.
                        messageHandler.obtainMessage(1, bytes, -1, buffer).sendToTarget();
                    }
                } catch (IOException e) {
                    // A closed socket throws here on every pass, so the thread ends.
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

}
