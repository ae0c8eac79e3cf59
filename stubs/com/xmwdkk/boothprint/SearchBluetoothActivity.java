// Replacement for the boothprint demo's SearchBluetoothActivity (not served): lists the paired Bluetooth printers (only those of the "macList" extra when one is given) and returns the one tapped.
package com.xmwdkk.boothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SearchBluetoothActivity extends Activity {

    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> macList = getIntent().getStringArrayListExtra("macList");
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (macList == null || macList.isEmpty() || macList.contains(device.getAddress())) {
                        devices.add(device);
                        names.add(device.getName() + "\n" + device.getAddress());
                    }
                }
            } catch (SecurityException e) {
                // without the Bluetooth permission no device is listed
                devices.clear();
                names.clear();
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(BluetoothDevice.EXTRA_DEVICE, devices.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
