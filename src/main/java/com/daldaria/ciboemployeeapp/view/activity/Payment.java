/*
 * Shows the no-payment-available screen, which its button closes. The nested MyThread, while
 * isRunning is true, checks the network once a second and finishes the activity when a connection
 * is found; it stops when an interrupt ends its sleep.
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

public class Payment extends AppCompatActivity {

    Button okay;
    /**
     * Loop condition for MyThread. It starts false and is cleared only inside the thread.
     */
    public boolean isRunning = false;
    private MyThread mythread;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_payment_available);

        okay = (Button) findViewById(R.id.no_payment_okay);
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
    }

    class MyThread extends Thread {
        static final long DELAY = 1000;

        @Override
        public void run() {
            // Each pass creates a Network checker, finishes the activity if connected, then sleeps
            // for DELAY milliseconds.
            while (isRunning) {
                Log.d("NoInternet", "Running");
                try {
                    Network network = new Network();
                    if (network.isNetworkConnected(getApplicationContext())) {
                        finish();
                    }
                    Thread.sleep(DELAY);
                } catch (InterruptedException e) {
                    isRunning = false;
                    e.printStackTrace();
                }
            }
        }
    }

}
