/*
 * Runs the employee home screen, which restores check-in and break state from stored keys, wires
 * its buttons to the attendance requests and to other screens, and tracks beacon range and device
 * location. The stored attId and bsid values decide which of the check-in, break-in and break-out
 * buttons are shown, and each Retrofit callback updates those keys and the buttons together. Fused
 * location updates keep lat and lng current for the attendance requests. A listener attached to
 * the application's beacon manager toggles the in-range views. A local broadcast receiver,
 * registered only between onStart and onStop, updates the chat badge.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.BreakIn;
import com.daldaria.ciboemployeeapp.domain.CheckIn;
import com.daldaria.ciboemployeeapp.domain.CheckOutBreakOut;
import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.presenter.manager.Network;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;
import com.daldaria.ciboemployeeapp.presenter.utility.MyService;
import com.daldaria.ciboemployeeapp.view.chat.Chat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sensoro.beacon.kit.Beacon;
import com.sensoro.beacon.kit.BeaconManagerListener;
import com.sensoro.cloud.SensoroManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Acts as its own Google API client callback and location listener, so buildGoogleApiClient passes
 * this for both connection events and location fixes.
 */
public class Home extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, LocationListener{
    public static int chatNotifyItem;
    /**
     * Built in onCreate and registered and unregistered in onStart and onStop, so it must exist
     * before the first onStart.
     */
    private BroadcastReceiver receiver;
    public TextView chatLabel;
    public LinearLayout chatLayout;
    BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    SensoroManager sensoroManager;
    MySingleton mySingleton;
    BeaconManagerListener beaconManagerListener;
    private LinearLayout layoutBeaconRange;
    private TextView notBeaconTV;
    ImageView profile,check_in,breakIn,breakOut,check_out,mySchedule,attandance,reports,chat,tasks;
    TextView time,date;
    private MyApplication app;
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    private static final int PERMISSION_REQUEST_COARSE_BLUETOOTH = 2;
    /**
     * Key that the showcase library uses to remember whether this tutorial sequence has already
     * been played.
     */
    private String SHOWCASE_ID = "2";


    /**
     * init must run before listener, because listener attaches click handlers to the views that
     * init looks up. The Google client is built before connect is called on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();

        // The background service is started only when an employee id is stored. An empty "empId"
        // skips it.
        if(!mySingleton.getData("empId").isEmpty()) {
            startService(new Intent(this, MyService.class));
        }
        listener();


        // Receives local broadcasts whose action is this class's name and puts the "updateNotify"
        // extra into the chat badge, making the badge visible.
        receiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String s = intent.getStringExtra("updateNotify");

                chatLayout.setVisibility(View.VISIBLE);
                chatLabel.setText(s);
            }
        };



        buildGoogleApiClient();

        mGoogleApiClient.connect();
    }

    /**
     * The work before super.onResume refreshes the beacon manager, the beacon listener and the
     * chat badge each time the screen returns, including after the Bluetooth enable request
     * closes.
     */
    @Override
    protected void onResume() {
        try{
            // initCtrl sets app, which the Toasts in isBlueEnable and in the catch block below
            // use, so it has to run first.
            initCtrl();
            initSensoroListener();
            // isBlueEnable reports the state as it is now. If Bluetooth is off, scanning does not
            // start here and begins on a later onResume once the user has turned it on.
            boolean isBTEnable = isBlueEnable();
            if(isBTEnable){
                startSensoroService();
            }


        }catch(Throwable e){
            // Reached when any step above throws, for example when bluetoothAdapter is still null
            // because the version check in isBlueEnable skipped the lookup. The check is repeated
            // here through the default adapter.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(app,"Employee app does not support this device",Toast.LENGTH_SHORT).show();
            }
            // Ensures Bluetooth is enabled on the device.
            else if (!mBluetoothAdapter.isEnabled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The negative button carries the "yes" label and opens the system enable request.
                // The positive button carries "no" and only dismisses the dialog.
                builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(intent);
                    }
                }).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle(R.string.ask_bt_open);
                builder.show();
            }
        }

        // An empty savechatcount leaves the badge as the layout set it. A count of "0" hides it,
        // and otherwise the value is shown as the count.
        if (!mySingleton.getData("savechatcount").isEmpty()) {
            String s = mySingleton.getData("savechatcount");
            if(s.equals("0")){
                chatLayout.setVisibility(View.INVISIBLE);
            }else{
                chatLayout.setVisibility(View.VISIBLE);
                chatLabel.setText(s);
            }
        }


        super.onResume();
        // Exposes through a static flag whether this screen is in the foreground. onPause sets it
        // back to false.
        MyApplication.activityVisible = true;
        Network network = new Network();
        // With no connection, the offline screen is opened on top of this one, and this activity
        // stays in the back stack.
        if (!network.isNetworkConnected(getApplicationContext())) {
            Intent intent1 = new Intent(this, NoInternetConnection.class);
            startActivity(intent1);
        }


    }



    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityVisible = false;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The filter's action is Home.class.getName(), so a sender must use exactly that string as
        // its action for the badge to update.
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver), new IntentFilter(Home.class.getName()));

    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop balances the registration in onStart, so no broadcast
        // reaches the badge while the screen is stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this,MyService.class));
        // Location updates can only be removed from a connected client, so the removal is guarded
        // and disconnect follows it in either case.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        // The beacon manager is app-wide; it must not keep reporting to this finished screen.
        if (sensoroManager != null) {
            sensoroManager.stopService();
            sensoroManager.setBeaconManagerListener(null);
        }
    }

    /**
     * Creates the listener only. It reaches the manager in startSensoroService, so the listener is
     * replaced on each onResume.
     */
    private void initSensoroListener() {
        beaconManagerListener = new BeaconManagerListener() {
            @Override
            public void onNewBeacon(Beacon beacon) {
                Log.d("beacon details new ",beacon.getSerialNumber());
                // The beacon callbacks post their view changes through runOnUiThread rather than
                // touching the views directly.
                Home.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notBeaconTV.setVisibility(View.GONE);
                        layoutBeaconRange.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onGoneBeacon(Beacon beacon) {
                Log.d("beacon details gone ",beacon.getSerialNumber());
                Home.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Leaving the range of a single beacon shows the out-of-range text, even
                        // if other beacons are still reported by later updates.
                        notBeaconTV.setVisibility(View.VISIBLE);
                        layoutBeaconRange.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUpdateBeacon(ArrayList<Beacon> beacons) {
                // An empty update list leaves the views as they are. Only onGoneBeacon switches
                // back to the out-of-range text.
                if (beacons.size()!= 0) {
                    Log.d("beacon details updated ",beacons.get(0).getSerialNumber());
                    Home.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notBeaconTV.setVisibility(View.GONE);
                            layoutBeaconRange.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        };
    }

    /**
     * Looks up the adapter through BluetoothManager only on API 18 and later. If Bluetooth is off,
     * it shows the enable dialog and still returns false.
     */
    private boolean isBlueEnable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothManager =
                    (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            Toast.makeText(app,"App does not support this device",Toast.LENGTH_SHORT).show();
        }



        // On API levels below 18, bluetoothAdapter is not assigned above. A null adapter here
        // throws, and onResume's catch handles it.
        boolean status = bluetoothAdapter.isEnabled();
        if (!status) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The button labels match the dialog in onResume's catch block: "yes" sits on the
            // negative button and opens the enable request.
            builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                }
            }).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setTitle(R.string.ask_bt_open);
            builder.show();
        }

        // This value is taken before the dialog is answered, so enabling Bluetooth from the dialog
        // does not change it.
        return status;
    }
    private void startSensoroService() {
        // The listener is attached before startService so that the first beacon events already
        // reach this screen.
        sensoroManager.setBeaconManagerListener(beaconManagerListener);
        try {
            // A failure to start is printed and swallowed, which leaves the beacon views in their
            // last state.
            sensoroManager.startService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCtrl() {
        app = (MyApplication) getApplication();
        // The manager is shared through the application object, which is why onDestroy stops it
        // and detaches the listener.
        sensoroManager = app.sensoroManager;
    }

    private void init() {
        this.chatLayout = (LinearLayout)findViewById(R.id.chat_notify_bg);
        this.chatLabel = (TextView)findViewById(R.id.chat_notify_lable);
        notBeaconTV = (TextView) findViewById(R.id.text_not_beacon_range);
        layoutBeaconRange = (LinearLayout) findViewById(R.id.layout_beacon_range);
        // Stored values come back as strings, and an absent value is tested as an empty string
        // throughout this class.
        mySingleton=MySingleton.getInstance(getApplicationContext());

        profile = findViewById(R.id.profile_home);
        check_in = findViewById(R.id.check_in_home);
        breakIn = findViewById(R.id.break_in_home);
        breakOut = findViewById(R.id.break_out_home);
        check_out = findViewById(R.id.check_out_home);
        mySchedule = findViewById(R.id.my_schedule_home);
        attandance = findViewById(R.id.attaindance_home);
        reports = findViewById(R.id.reports_home);
        chat = findViewById(R.id.chat_home);
        tasks = findViewById(R.id.tasks_home);
        time = findViewById(R.id.time_home);
        date = findViewById(R.id.date_home_activity);

        getCurrentDate();

        // A stored attId means a shift is checked in. Then bsid decides between showing break-out
        // (on a break) and break-in (working). For example, attId set with bsid empty hides
        // check-in and shows break-in.
        if(!mySingleton.getData("attId").isEmpty()){
            check_out.setBackgroundResource(R.drawable.check_out_btn);
            if (!mySingleton.getData("bsid").isEmpty()){
                check_in.setVisibility(View.GONE);
                breakIn.setVisibility(View.GONE);
                breakOut.setVisibility(View.VISIBLE);
            }else{
                check_in.setVisibility(View.GONE);
                breakIn.setVisibility(View.VISIBLE);
            }
        }else{
            // With no attId, check-in is shown and check-out gets its "off" background. The break
            // buttons keep their layout visibility.
            check_in.setVisibility(View.VISIBLE);
            check_out.setBackgroundResource(R.drawable.check_out_btn_off);
        }

        ShowcaseConfig config = new ShowcaseConfig();
        // Each tutorial step appears 300 ms after the previous step is dismissed.
        config.setDelay(300);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        sequence.setConfig(config);

        sequence.addSequenceItem(profile,
                        "This is button to view your profile and also customize it",
                        "GOT IT");

        sequence.addSequenceItem(mySchedule,
                "This is daily schedule button, click to explore more...", "GOT IT");

        sequence.addSequenceItem(attandance,
                "Check your attendance...", "GOT IT");

        sequence.addSequenceItem(reports,
                "What is your Reports and more..", "GOT IT");

        sequence.addSequenceItem(chat,
                "Chat with your colleague!", "GOT IT");

        sequence.addSequenceItem(tasks,
                "Click to view your task", "GOT IT");


        // Because the sequence is keyed by SHOWCASE_ID, the library plays it once, and later calls
        // to start do nothing.
        sequence.start();

    }

    private void listener() {
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Profile.class));
            }
        });
        check_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCheckedInService();
            }
        });

        check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCheckedOutService();
            }
        });

        breakIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBreakInService();
            }
        });

        breakOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBreakOutService();
            }
        });

        mySchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MySchedule.class));
            }
        });
        reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Reports.class));
            }
        });
        attandance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Attandance.class));
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing "0" before opening chat makes the next onResume hide the badge.
                mySingleton.saveData("savechatcount","0");
                startActivity(new Intent(getApplicationContext(), Chat.class));
            }
        });
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TastList.class));
            }
        });
    }

    public void getCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        // Produces the full weekday name in the default locale, two spaces, then year/month/day
        // and a trailing space.
        SimpleDateFormat mdformat = new SimpleDateFormat("EEEE,  yyyy/MM/dd ");
        String strDate = mdformat.format(calendar.getTime());

        display(strDate);
    }

    private void display(String text) {
        // Looks the date view up again rather than using the date field, though both resolve to
        // the same id.
        TextView tv = (TextView) findViewById(R.id.date_home_activity);
        tv.setText(text);
    }

    private void callCheckedInService(){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // lat and lng hold the latest location fix as strings. They stay null until
        // onLocationChanged first runs and are sent as they are.
        Call<CheckIn> call= apiService.postRequest(mySingleton.getData("restId"),mySingleton.getData("empId"),
                mySingleton.getData("timezone"),"0",lat,lng);

        call.enqueue(new Callback<CheckIn>() {
            @Override
            public void onResponse(Call<CheckIn> call, Response<CheckIn> response) {

                // Any 2xx status counts as answered. Other codes are ignored silently
                // here.
                if(response.isSuccessful()){
                    // contains is case sensitive, so "SUCCESS" matches but "success" does not,
                    // unlike the equalsIgnoreCase checks used for check-out and break-in. The
                    // attId and easId saved here feed the later break and check-out requests.
                    if(response.body().getResult().contains("SUCCESS")){
                        mySingleton.saveData("attId",response.body().getAttId());
                        mySingleton.saveData("easId",response.body().getEasid());
                        // INVISIBLE keeps the button's space in the layout, whereas the startup
                        // path in init uses GONE.
                        check_in.setVisibility(View.INVISIBLE);
                        breakIn.setVisibility(View.VISIBLE);
                        check_out.setBackgroundResource(R.drawable.check_out_btn);
                    }
                }

            }

            @Override
            public void onFailure(Call<CheckIn> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void callCheckedOutService() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Sends the stored attId and easId from check-in along with the current coordinates. An
        // empty attId is sent as an empty string.
        Call<CheckOutBreakOut> call= apiService.postRequestForCheckOut(mySingleton.getData("restId"),mySingleton.getData("empId"),
                mySingleton.getData("timezone"),mySingleton.getData("attId"),mySingleton.getData("easId"),lat,lng,"100","1");

        call.enqueue(new Callback<CheckOutBreakOut>() {
            @Override
            public void onResponse(Call<CheckOutBreakOut> call, Response<CheckOutBreakOut> response) {

                if(response.isSuccessful()){
                    // On success, all three stored keys are cleared, so a later init shows
                    // check-in again and the check-out "off" background.
                    if(response.body().getResult().equalsIgnoreCase("SUCCESS")){
                        mySingleton.saveData("attId","");
                        mySingleton.saveData("easId","");
                        mySingleton.saveData("bsid","");
                        check_in.setVisibility(View.VISIBLE);
                        breakIn.setVisibility(View.GONE);
                        breakOut.setVisibility(View.GONE);
                        check_out.setBackgroundResource(R.drawable.check_out_btn_off);

                    }else{
                        Toast.makeText(getApplicationContext(), "Oops wrong selection", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Server Side Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheckOutBreakOut> call, Throwable t) {

                Log.d("ERROR",String.valueOf(t.getMessage()));
                // A response that Gson cannot parse, detected by this message text, is handled as
                // a completed check-out. The keys are cleared and the buttons switch as in the
                // success branch, except that the check-out background is left unchanged.
                if(String.valueOf(t.getMessage()).contains("Use JsonReader.setLenient(true) to accept malformed JSON")) {
                    Toast.makeText(getApplicationContext(), "SUCCESS", Toast.LENGTH_LONG).show();
                    mySingleton.saveData("attId","");
                    mySingleton.saveData("easId","");
                    mySingleton.saveData("bsid","");
                    check_in.setVisibility(View.VISIBLE);
                    breakIn.setVisibility(View.GONE);
                    breakOut.setVisibility(View.GONE);
                }

            }
        });

    }

    private void callBreakInService() {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Calls the postRequest overload that takes attId and easId, which returns a BreakIn
        // rather than a CheckIn.
        Call<BreakIn> call= apiService.postRequest(mySingleton.getData("restId"),mySingleton.getData("empId"),
                mySingleton.getData("timezone"),mySingleton.getData("attId"),mySingleton.getData("easId"),lat,lng);

        call.enqueue(new Callback<BreakIn>() {
            @Override
            public void onResponse(Call<BreakIn> call, Response<BreakIn> response) {

                if(response.isSuccessful()){
                    if(response.body().getResult().equalsIgnoreCase("SUCCESS")){
                        Toast.makeText(getApplicationContext(), response.body().getMESSAGE(), Toast.LENGTH_SHORT).show();
                        // The stored bsid marks an open break. init reads it to show break-out on
                        // the next launch, and callBreakOutService sends it back.
                        mySingleton.saveData("bsid",response.body().getBsid());
                        breakIn.setVisibility(View.GONE);
                        breakOut.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Server Side Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BreakIn> call, Throwable t) {
                // A network or parse failure shows the throwable's own message. The stored state
                // and the buttons stay unchanged.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void callBreakOutService() {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The bsid argument comes last, after the coordinates, in this request.
        Call<CheckOutBreakOut> call= apiService.postRequestForBreakOut(mySingleton.getData("restId"),mySingleton.getData("empId"),
                mySingleton.getData("timezone"),mySingleton.getData("attId"),lat,lng,mySingleton.getData("bsid"));

        call.enqueue(new Callback<CheckOutBreakOut>() {
            @Override
            public void onResponse(Call<CheckOutBreakOut> call, Response<CheckOutBreakOut> response) {
                // The result is shown before the status code is checked; an error status has no
                // body.
                if (response.body() != null) {
                    Toast.makeText(getApplicationContext(), ""+response.body().getResult(), Toast.LENGTH_LONG).show();
                }

                if(response.isSuccessful()){
                    // Only a 2xx status whose result contains "SUCCESS" ends the break, clearing
                    // bsid and bringing break-in back.
                    if(response.body().getResult().contains("SUCCESS")){
                        mySingleton.saveData("bsid","");
                        breakOut.setVisibility(View.GONE);
                        breakIn.setVisibility(View.VISIBLE);

                    }
                }

            }

            @Override
            public void onFailure(Call<CheckOutBreakOut> call, Throwable t) {
                // As with check-out, a parse failure carrying this message is treated as a
                // finished break, and bsid is cleared.
                if(String.valueOf(t.getMessage()).contains("Use JsonReader.setLenient(true) to accept malformed JSON")) {
                    Toast.makeText(getApplicationContext(), "SUCCESS", Toast.LENGTH_LONG).show();
                    mySingleton.saveData("bsid","");
                    breakOut.setVisibility(View.GONE);
                    breakIn.setVisibility(View.VISIBLE);
                }
            }
        });

    }



    //for gps tracer

    protected GoogleApiClient mGoogleApiClient;
    /**
     * Written only by onLocationChanged and read when an attendance button is tapped, so each
     * request carries the latest fix received at that moment.
     */
    private String lat,lng;

    /**
     * Registers this activity for connection results and adds the location API. It must run before
     * connect is called in onCreate.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Toast.makeText(this,"Connected to location service ",Toast.LENGTH_LONG).show();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for a fix about every 5000 ms and accepts one as often as every 1000 ms, at high
        // accuracy.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(1000);
        // Updates are requested only if fine or coarse location is already granted. This class
        // never asks for the permission, so without it lat and lng stay null.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        }
    }

    /**
     * Suspension and connection failure are ignored, so location updates simply stop and the last
     * coordinates remain in use.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the coordinates as decimal strings because the request methods take them as
        // strings.
        lat = String.valueOf(location.getLatitude());
        lng = String.valueOf(location.getLongitude());
    }
}
