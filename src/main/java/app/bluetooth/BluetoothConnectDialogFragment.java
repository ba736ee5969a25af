/*
 * A Bluetooth GPS picker dialog with four buttons. Two buttons launch a vendor GNSS status app, or
 * open its store page when the app isn't installed. One opens the system Bluetooth settings and
 * toggles discovery, and one fills the list with bonded devices. Row taps only work after
 * toggleDiscovery has run once, because that method is what installs the list's click handler.
 * State is shared with the activity through S1ViewerActivity statics: the bluetoothConnecting
 * flag, the GPS and GPS-off buttons, and the progress views.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import app.geo.GisUtils;
import app.util2.AnalyticsHelper;
import app.util2.ThemeUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.map.S1ViewerActivity;

import java.util.Set;

/**
 * Lists Bluetooth devices and hands the tapped bonded device to S1ViewerActivity, whose
 * getInstance() result must be a DeviceSelectedListener for the assignment below to compile.
 */
public class BluetoothConnectDialogFragment extends DialogFragment {

    /**
     * Looked up once per view creation and used unguarded by toggleDiscovery and the paired
     * button.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Reassigned from getBondedDevices() both when the paired list is shown and again on every row
     * tap, so a tap matches against the bonds current at that moment.
     */
    public Set<BluetoothDevice> pairedDevices;
    public ListView deviceList;
    public ArrayAdapter<String> deviceAdapter;
    /**
     * Survives across taps and, thanks to setRetainInstance, across view recreation; a tap that
     * matches no bonded device leaves the earlier value in place.
     */
    public BluetoothDevice selectedDevice;
    public View layout;

    public String deviceName;
    /**
     * Filled from S1ViewerActivity.getInstance() in onCreateView, so it is valid only after the
     * view has been built.
     */
    public DeviceSelectedListener deviceSelectedListener;

    public interface DeviceSelectedListener {
        void onDeviceSelected(BluetoothDevice device);
    }

    /**
     * On each ACTION_FOUND broadcast the list is redrawn from the adapter's current rows; the
     * found device in the intent's extras is not read. Any exception is printed and swallowed.
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                if(BluetoothDevice.ACTION_FOUND.equals(action)) {
                    deviceAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Walks the tree depth first, detaching each background drawable's callback, then empties each
     * plain ViewGroup after its children are done. This lets discarded views be released even if
     * their drawables outlive them.
     */
    public final void clearViewTree(View v) {
        if(v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }

        // children of AdapterViews are not walked
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clearViewTree(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    /**
     * Runs only on a real cancel (back press or outside tap). Paths that close via
     * dismissAllowingStateLoss skip it, which is why the vendor and search buttons clear the flag
     * themselves.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        S1ViewerActivity.bluetoothConnecting = false;
    }

    /**
     * The style must be set before super.onCreate creates the dialog. Retaining the instance keeps
     * the adapter and selectedDevice fields while the view is rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int style = DialogFragment.STYLE_NORMAL, theme = ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragment);
        setStyle(style, theme);
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layout = inflater.inflate(R.layout.bluetooth_connect, container, false);
        ThemeUtils.setupFragmentToolbar(this, layout, getResources().getString(R.string.bluetoothGPS));
        // The row handler in toggleDiscovery calls this listener.
        deviceSelectedListener = S1ViewerActivity.getInstance();
        S1ViewerActivity.getBluetoothGpsButton().setEnabled(false);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceList = (ListView) layout.findViewById(R.id.listDevices);
        // Rows are "name\naddress" strings; picking a row is matched back to a bonded device by
        // address.
        deviceAdapter = new ArrayAdapter<>(S1ViewerActivity.getInstance(), android.R.layout.simple_list_item_1);
        deviceList.setAdapter(deviceAdapter);
        Button juniperButton = (Button) layout.findViewById(R.id.juniperSBAS);
        Button trimbleButton = (Button) layout.findViewById(R.id.trimbleSBAS);
        Button searchBt = (Button) layout.findViewById(R.id.search);
        Button pairedDevicesBt = (Button) layout.findViewById(R.id.paired);
        // A single listener serves all four buttons, dispatching on view id. The vendor and search
        // branches clear bluetoothConnecting; the paired branch leaves it alone.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
            
            case R.id.juniperSBAS:
                S1ViewerActivity.bluetoothConnecting = false;
                String juniperGeode = "com.juniper.geode2a";

                // When the package is installed it is launched directly; otherwise GisUtils opens
                // the store listing or a browser. The dialog is dismissed in both cases.
                if (GisUtils.isAppInstalled(juniperGeode)) {
                    Intent geodeIntent = S1ViewerActivity.getInstance().getPackageManager().getLaunchIntentForPackage(juniperGeode);
                    startActivity(geodeIntent);
                } else {
                    String uri = "https://play.google.com/store/apps/details?id=" + juniperGeode + "&hl=en";
                    GisUtils.openStoreOrBrowser(getContext(), uri);
                }

                // Dismissing with state loss allowed avoids an exception if the activity has
                // already saved its state.
                this.dismissAllowingStateLoss();
                break;
            case R.id.trimbleSBAS:
                S1ViewerActivity.bluetoothConnecting = false;
                String trimble = "com.trimble.mcs.gnssstatus";

                if(GisUtils.isAppInstalled(trimble)) {
                    Intent trimbleIntent = S1ViewerActivity.getInstance().getPackageManager().getLaunchIntentForPackage(trimble);
                    startActivity(trimbleIntent);
                } else {
                    String uri = "https://play.google.com/store/apps/details?id=" + trimble +"&hl=en&referrer=utm_source%3Dgoogle%26utm_medium%3Dorganic%26utm_term%3Dandroid+trimble+gnss&pcampaignid=APPU_1_jm4qVt-iBcbyoASMrKhg";
                    GisUtils.openStoreOrBrowser(getContext(), uri);
                }

                this.dismissAllowingStateLoss();
                break;
            case R.id.search:
                // Analytics tracking
                AnalyticsHelper.logItemSelected("S1_PairBluetooth");

                S1ViewerActivity.bluetoothConnecting = false;
                Intent sintent = new Intent();
                sintent.setAction("android.settings.BLUETOOTH_SETTINGS");
                startActivity(sintent);
                // Opening the settings screen does not stop local discovery. If discovery was
                // running, this press cancels it instead of restarting it.
                toggleDiscovery();

                break;
            case R.id.paired:
                // The list is cleared here as well, since a press while discovery runs only
                // cancels it and would otherwise append the bonded devices again.
                toggleDiscovery();
                deviceAdapter.clear();
                // Counts the rows added. For example, two bonded devices give two "name\naddress"
                // rows and pc = 2, so no toast; with none bonded, the list stays empty and the
                // toast asks for pairing.
                int pc = 0;
                pairedDevices = bluetoothAdapter.getBondedDevices();

                for(BluetoothDevice bt : pairedDevices) {
                    deviceAdapter.add(bt.getName() + "\n" + bt.getAddress());
                    pc++;
                }

                if(pc == 0) {
                    Toast.makeText(S1ViewerActivity.getInstance().getApplicationContext(),
                            "No Bluetooth devices currently paired.  You must pair a device first.",
                            Toast.LENGTH_LONG).show();
                }
            }
        };
        // A button missing from the layout would make setOnClickListener throw here.
        Button[] buttons = new Button[] { juniperButton, trimbleButton, searchBt, pairedDevicesBt };
        for (Button btn : buttons) btn.setOnClickListener(listener);

        return layout;
    }

    /**
     * After the tree is cleared, the fragment is also removed from the activity's manager, so
     * tearing down the view ends the retained instance as well. An IllegalStateException from the
     * transaction is printed and ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            clearViewTree(layout);
            layout = null;
            FragmentManager fragmentManager = S1ViewerActivity.getInstance().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * If discovery is running, it is cancelled. Otherwise the list is cleared, discovery starts,
     * and discoveryReceiver is registered on the activity for ACTION_FOUND. The receiver is
     * unregistered only in the row click handler below. Every call also replaces the list's click
     * listener.
     */
    public final void toggleDiscovery() {
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        } else {
            deviceAdapter.clear();
            bluetoothAdapter.startDiscovery();
            IntentFilter discoveryIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            S1ViewerActivity.getInstance().registerReceiver(discoveryReceiver, discoveryIntent);
        }
        
        // set listener for the device list
        deviceList.setOnItemClickListener((parent, view, position, id) -> {
            // The bonded device whose address ends the tapped row sets selectedDevice. With no
            // match, the previous selectedDevice, possibly null, is still passed on.
            try {
                pairedDevices = bluetoothAdapter.getBondedDevices();

                for (BluetoothDevice bt : pairedDevices) {
                    String deviceString = (String) parent.getItemAtPosition(position);
                    deviceName = bt.getName();

                    // Matches on the address after the newline. For example, the row "GPS
                    // Unit\nAA:BB:CC:DD:EE:FF" selects the bonded device whose getAddress() is
                    // AA:BB:CC:DD:EE:FF; the name part is not compared.
                    if (deviceString.endsWith("\n" + bt.getAddress())) {
                        selectedDevice = bt;
                        S1ViewerActivity.getProgressLayout().setVisibility(View.VISIBLE);
                        S1ViewerActivity.getStatusText().setText("Initializing\nBluetooth Connection");
                        Toast.makeText(S1ViewerActivity.getInstance(), bt.getName() + ", " + deviceString, Toast.LENGTH_SHORT).show();
                    }
                }

                deviceSelectedListener.onDeviceSelected(selectedDevice);
                
                // unregisterReceiver throws IllegalArgumentException when the receiver isn't
                // registered, for instance on a second tap after an earlier one already
                // unregistered it; that case is printed and ignored here.
                try {
                    S1ViewerActivity.getInstance().unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when no row matched, since it sits after the loop rather than inside
                // it.
                S1ViewerActivity.getGpsOffButton().setEnabled(false);
                this.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
