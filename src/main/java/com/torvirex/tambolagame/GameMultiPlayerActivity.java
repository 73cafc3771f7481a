package com.torvirex.tambolagame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.torvirex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The multiplayer form of GameSinglePlayerActivity, started by GameMainActivity on both devices.
 * The host listens on port 8888 and draws the numbers; the client connects to groupOwnerAddress.
 * Each player marks its own ticket, and every tile marked is sent to the peer, whose opponent 1
 * progress bar counts it, so both screens see the same side complete all options first. Messages
 * are lines of plain text: "num:47", "tick:heartred", "name:Asha".
 */
public class GameMultiPlayerActivity extends GameSinglePlayerActivity {
    volatile ServerSocket serverSocket;
    volatile Socket socket;
    PrintWriter output;
    String peerName;
    final Handler receiveHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The peer's ticket is on the peer's screen; only its progress bar is shown here.
        findViewById(R.id.rival1ticket1).setVisibility(View.GONE);
        findViewById(R.id.rival2ticket1).setVisibility(View.GONE);
        findViewById(R.id.opponent2ProgressBar).setVisibility(View.GONE);
        // Only the host draws, once the client is connected.
        pickNumberButton.setVisibility(View.INVISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }).start();
    }

    void connect() {
        try {
            if ("host".equals(extras.getString("hostOrClient"))) {
                serverSocket = new ServerSocket(8888);
                socket = serverSocket.accept();
            } else {
                socket = new Socket((InetAddress) extras.get("groupOwnerAddress"), 8888);
            }
            output = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            receiveHandler.post(new Runnable() {
                @Override
                public void run() {
                    onConnected();
                }
            });
            String line;
            while ((line = input.readLine()) != null) {
                final String message = line;
                receiveHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMessage(message);
                    }
                });
            }
        } catch (IOException e) {
            Log.i("PlayTambola", "connection closed: " + e);
        }
    }

    void onConnected() {
        if (extras.getString("deviceName") != null) {
            send("name:" + extras.getString("deviceName"));
        }
        if ("host".equals(extras.getString("hostOrClient"))) {
            pickNumberButton.setVisibility(View.VISIBLE);
        }
    }

    void onMessage(String message) {
        String[] parts = message.split(":", 2);
        if (parts[0].equals("num")) {
            randomNumber = Integer.parseInt(parts[1]);
            lastNumber = parts[1];
            randomNumberView.setText(parts[1]);
        } else if (parts[0].equals("tick")) {
            // A tile with the peer's tag counts on the opponent's progress bar.
            Button peerTile = new Button(this);
            peerTile.setTag(parts[1]);
            applyTick(peerTile, "opponent1");
        } else if (parts[0].equals("name")) {
            peerName = parts[1];
        }
    }

    void send(String message) {
        output.println(message);
    }

    /**
     * Called after the host draws a number: instead of bots marking, the number goes to the client.
     */
    @Override
    public void markRivalTickets() {
        send("num:" + lastNumber);
    }

    @Override
    public void applyTick(Button tickedButton, String playerName) {
        if (playerName.equals("player")) {
            send("tick:" + tickedButton.getTag());
        }
        super.applyTick(tickedButton, playerName);
    }

    @Override
    public void showGameOver(String activePlayer) {
        super.showGameOver(activePlayer.equals("Opponent 1") && peerName != null ? peerName : activePlayer);
    }

    void closeConnection() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every way out of the game (exit, back, a new game) starts another activity, and each ends
     * this connection.
     */
    @Override
    public void startActivity(Intent intent) {
        closeConnection();
        super.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        closeConnection();
        super.onDestroy();
    }
}
