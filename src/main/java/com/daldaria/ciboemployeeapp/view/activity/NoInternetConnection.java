/*
 * Shows a no-connection screen that closes when the user taps its button or when a background
 * thread, polling the network once a second, finds a connection. The isRunning flag both ends the
 * thread's loop and keeps start from being called twice on the same Thread.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.presenter.manager.Network;

public class NoInternetConnection extends AppCompatActivity {

    Button okay;
    /**
     * Read by the worker thread on each loop pass and set from the main thread.
     */
    public boolean isRunning = false;
    private MyThread mythread;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet_connection);
        mythread = new MyThread();

        okay = (Button) findViewById(R.id.no_network_okay);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        // A Thread may be started only once. The flag stays true after the first start, so later
        // resumes skip it.
        if (!isRunning) {

            isRunning = true;
            mythread.start();
        }
    }
    class MyThread extends Thread {
        static final long DELAY = 1000;

        @Override
        public void run() {
            // Polls every DELAY milliseconds while isRunning, calling finish from this thread once
            // a connection is found.
            while (isRunning) {
                Log.d("NoInternet", "Running");
                try {
                    Network network = new Network();
                    if (network.isNetworkConnected(getApplicationContext())) {
                        finish();
                    }
                    Thread.sleep(DELAY);
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the flag, which ends the loop.
                    isRunning = false;
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (!mythread.isInterrupted()) {
                // Interrupting wakes the sleeping loop so it exits through the catch in run.
                mythread.interrupt();
                mythread.stop();
                isRunning = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
