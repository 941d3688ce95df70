/*
 * Sends the typed username and password, together with the device's ANDROID_ID, to the login
 * endpoint. On a SUCCESS result it saves the returned ids through MySingleton, then starts Home
 * and finishes itself. Any other reply shows a credentials toast, and a transport failure shows a
 * server toast, so the user stays on this screen to try again.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.Constants;
import com.daldaria.ciboemployeeapp.domain.login.LoginResponse;
import com.daldaria.ciboemployeeapp.domain.login.LoginSubResponse;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: signs the employee in with username, password and the device id, stores the
 * returned ids and opens Home.
 */
public class SignIn extends AppCompatActivity {

    EditText username, password;
    Button signIn;
    MySingleton mySingleton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        username = (EditText) findViewById(R.id.sign_in_username);
        password = (EditText) findViewById(R.id.sign_in_password);
        signIn = (Button) findViewById(R.id.sign_in_button);
        mySingleton = MySingleton.getInstance(getApplicationContext());

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLoginService();
            }
        });
    }

    private void callLoginService() {
        // The value sent as imei is the Settings.Secure ANDROID_ID.
        String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ApiClient hands back one shared Retrofit, built again only when the host property
        // changes, and it posts callbacks to the main thread, so the toasts and startActivity
        // below run on the UI thread.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginResponse> call = apiService.postRequest(username.getText().toString(),
                password.getText().toString(), imei);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Success needs both a 2xx HTTP status and a RESULT equal to SUCCESS, ignoring
                // case; a 2xx reply with any other RESULT, or an error status, falls through to
                // the wrong-credentials toast.
                if (response.isSuccessful() && response.body().getResult().equalsIgnoreCase("SUCCESS")) {
                    LoginSubResponse data = response.body().getData();
                    // saveData commits each value synchronously, so all seven are stored before
                    // Home starts.
                    mySingleton.saveData(Constants.EMP_ID, data.getEmp_id());
                    mySingleton.saveData(Constants.REST_ID, data.getSuccess());
                    mySingleton.saveData(Constants.TIME_ZONE, data.getTimezone());
                    mySingleton.saveData(Constants.OFF_SET, data.getOffset());
                    mySingleton.saveData(Constants.ATT_ID, data.getAttid());
                    mySingleton.saveData(Constants.EAS_ID, data.getEasid());
                    mySingleton.saveData(Constants.BS_ID, data.getBsid());
                    startActivity(new Intent(SignIn.this, Home.class));
                    // finish removes sign-in from the back stack, so Back from Home leaves the app
                    // instead of coming back here.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong username or password", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
            }
        });
    }
}
