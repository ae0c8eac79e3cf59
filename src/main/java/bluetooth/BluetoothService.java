/*
 * Holds one RFCOMM link to a printer. connect tears down any old link and opens a socket on a
 * background thread, write pushes bytes through that socket's output stream, and stop closes it.
 * The socket, stream and state change only under the instance lock. Any I/O failure falls back to
 * stop, so state returns to none.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial (SPP) connection to a Bluetooth receipt printer. State: 0 none, 2 connecting,
 * 3 connected. connect runs in the background; write sends only while connected.
 */
public class BluetoothService {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    /**
     * Volatile so getState can read it without taking the lock the other methods hold.
     */
    private volatile int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothService(Context context) {
        this.context = context;
    }

    public int getState() {
        return state;
    }

    public synchronized void connect(final BluetoothDevice device) {
        // A second connect while one is in flight is ignored, not queued.
        if (device == null || state == STATE_CONNECTING) {
            return;
        }
        stop();
        state = STATE_CONNECTING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // The blocking connect runs outside the lock, so write and stop are not held
                    // up while it waits.
                    s.connect();
                    synchronized (BluetoothService.this) {
                        // stop ran while this was connecting, so the new socket is no longer
                        // wanted and is closed instead of stored.
                        if (state != STATE_CONNECTING) {
                            try {
                                s.close();
                            } catch (IOException e) {
                                // already closed
                            }
                            return;
                        }
                        socket = s;
                        out = s.getOutputStream();
                        state = STATE_CONNECTED;
                    }
                } catch (IOException | SecurityException e) {
                    // SecurityException is caught alongside I/O failures, and both leave state at
                    // none with no socket.
                    stop();
                }
            }
        }, "bt-print-connect").start();
    }

    public synchronized void write(byte[] data) {
        if (state != STATE_CONNECTED || out == null || data == null) {
            return;
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            // A failed write drops the link, so later writes return early until connect succeeds
            // again.
            stop();
        }
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        socket = null;
        out = null;
        state = STATE_NONE;
    }
}
