/*
 * Shows the signed-in employee's profile, lets them edit and resubmit it, and handles logout.
 * onCreate runs init to bind the views and create the database, preference and image helpers, then
 * runs listener to wire the clicks. Each onResume reloads the profile from the server through
 * callServiceForProfile, which fills the fields with setEditTextValue. Tapping the edit icon
 * unlocks the text fields and reveals the submit button. Submit first copies the field text into
 * the str fields with getDataET and only then calls callServiceForProfileEdit, which reads those
 * fields. Logout clears stored preferences, stops the background service, closes the database and
 * restarts at SignIn.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.db.ConversationDB;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.profile.ProfileDataSubResponse;
import com.daldaria.ciboemployeeapp.domain.profile.ProfileMainResponse;
import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.presenter.manager.ImageLoader;
import com.daldaria.ciboemployeeapp.presenter.manager.Network;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;
import com.daldaria.ciboemployeeapp.presenter.utility.MyService;
import com.daldaria.ciboemployeeapp.presenter.utility.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends AppCompatActivity {
    /**
     * Conversation database opened in init with the application context and closed on logout.
     */
    private ConversationDB conversationDB;
    /**
     * Preference store holding the signed-in employee's data; the empId read from it decides whose
     * profile is loaded, and logout clears it.
     */
    private MySingleton mySingleton;

    private ImageView back, editableIv;
    private RoundedImageView profileImage;
    private EditText empName,empDob,empMail,empAddress1,empAddress2,empZip,empPhone,empMobile;
    private TextView empId,accessPin,logout;
    private Button submit;
    private ProgressBar progressBar;

    /**
     * Snapshot of the field text taken by getDataET on submit; callServiceForProfileEdit sends
     * these values instead of reading the views, so they are only current right after getDataET
     * runs.
     */
    private String strId,strAccessPin,strName,strDob,strMail,strAddress1,strZip,strPhone,strMobile;

    ImageLoader imageLoader;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);



        init();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shared static flag, set while this screen is in the foreground and cleared again in
        // onPause.
        MyApplication.activityVisible=true;
        Network network = new Network();
        // Runs on every resume, so the profile is refetched after returning from another screen;
        // when offline, the NoInternetConnection screen opens instead and the fetch is retried
        // when this activity resumes again.
        if (network.isNetworkConnected(getApplicationContext())){
            callServiceForProfile();
        } else {
            startActivity(new Intent(Profile.this,NoInternetConnection.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityVisible=false;
    }

    private void listener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editableIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Profile.this, "edit now", Toast.LENGTH_SHORT).show();
                // Submit stays hidden from init until the edit icon is tapped, and nothing in this
                // activity hides it again afterwards.
                submit.setVisibility(View.VISIBLE);
                editableET();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text must be captured before the request is built, because
                // callServiceForProfileEdit reads only the str fields.
                getDataET();
                callServiceForProfileEdit();
            }
        });

        //logout
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teardown runs before SignIn starts: stored preferences are cleared, MyService is
                // stopped and the conversation database is closed.
                mySingleton.clearData();
                stopService(new Intent(Profile.this, MyService.class));
                conversationDB.close();
                Intent mainAct = new Intent(getApplicationContext(), SignIn.class);
                mainAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // setFlags replaces rather than adds, so this call decides the final flags: SignIn
                // starts as the root of a new task with the existing back stack cleared, and Back
                // cannot return to this screen.
                mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainAct);
                finish();
            }
        });
    }

    private void init() {
        conversationDB = new ConversationDB(getApplicationContext());

        back = (ImageView)findViewById(R.id.back_profile);
        editableIv = (ImageView)findViewById(R.id.profile_editable_iv);
        profileImage = (RoundedImageView) findViewById(R.id.prof_image_view);
        empId = (TextView)findViewById(R.id.profile_employee_id);
        accessPin = (TextView)findViewById(R.id.profile_access_pin);
        empName = (EditText) findViewById(R.id.profile_employee_name);
        empDob = (EditText) findViewById(R.id.profile_dob);
        empMail = (EditText) findViewById(R.id.profile_email);
        empAddress1 = (EditText) findViewById(R.id.profile_address);
        empZip = (EditText) findViewById(R.id.profile_zip);
        empPhone = (EditText) findViewById(R.id.profile_phone);
        empMobile = (EditText)findViewById(R.id.profile_mobile);
        submit = (Button)findViewById(R.id.profile_edit_submit);
        // Hidden until the edit icon reveals it.
        submit.setVisibility(View.GONE);
        logout = (TextView)findViewById(R.id.profile_logout_tv);
        progressBar = (ProgressBar)findViewById(R.id.profile_progress_bar);

        mySingleton = MySingleton.getInstance(getApplicationContext());
        imageLoader = new ImageLoader(Profile.this);

    }

    private void editableET() {
        // Enables touch focus on the seven editable fields so they accept input; the employee id
        // and access pin are TextViews and are left out, so they stay read-only.
        empName.setFocusableInTouchMode(true);
        empDob.setFocusableInTouchMode(true);
        empMail.setFocusableInTouchMode(true);
        empAddress1.setFocusableInTouchMode(true);
        empZip.setFocusableInTouchMode(true);
        empPhone.setFocusableInTouchMode(true);
        empMobile.setFocusableInTouchMode(true);
    }

    private void setEditTextValue(ProfileDataSubResponse profileData) {
        // Fills every view from one profile record; the access pin view shows the record's
        // password value.
        empId.setText(profileData.getEmpId());
        accessPin.setText(profileData.getPassword());
        empName.setText(profileData.getFirstName());
        empDob.setText(profileData.getDob());
        empMail.setText(profileData.getEmail());
        empAddress1.setText(profileData.getAddress());
        empZip.setText(profileData.getPincode());
        empPhone.setText(profileData.getPhone());
        empMobile.setText(profileData.getMobile());

        // Loads the profile picture from the record's image value, passing the user_icon drawable
        // along with the target view.
        imageLoader.displayImage(profileData.getImage().toString(),R.drawable.user_icon,profileImage);
    }

    private void getDataET() {
        // Copies the current text of each view into the matching str field; values are taken
        // exactly as typed, with no checks here.
        strId = empId.getText().toString();
        strAccessPin = accessPin.getText().toString();
        strName = empName.getText().toString();
        strDob = empDob.getText().toString();
        strMail = empMail.getText().toString();
        strAddress1 = empAddress1.getText().toString();
        strZip = empZip.getText().toString();
        strPhone = empPhone.getText().toString();
        strMobile = empMobile.getText().toString();
    }

    private void callServiceForProfile() {

        // Builds the service from the shared client and requests the profile for the empId kept in
        // preferences.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<ProfileMainResponse> call = apiService.postRequestForProfileView(mySingleton.getData("empId"));
        call.enqueue(new Callback<ProfileMainResponse>() {
            @Override
            public void onResponse(Call<ProfileMainResponse> call, Response<ProfileMainResponse> response) {
                if (response.isSuccessful()) {
                    // The body's result must equal SUCCESS, ignoring case; only then does the
                    // first entry of its data list fill the fields, and every branch, including
                    // onFailure, hides the progress bar.
                    if (response.body().getResult().equalsIgnoreCase("SUCCESS")) {
                        setEditTextValue(response.body().getData().get(0));
                        progressBar.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(Profile.this, "No result found", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(Profile.this, "Server Side Error", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ProfileMainResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void callServiceForProfileEdit() {
        // Shows the progress bar for the update; every callback branch below hides it again.
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends the captured field values in the order the API method takes them, with fixed
        // literal strings in the third, ninth and eleventh positions.
        final Call<ProfileMainResponse> call = apiService.postRequestForProfileEdit(strId, strName, "sing", strDob, strAddress1, strPhone, strMobile, strMail,
                "abc", strZip, "good");
        call.enqueue(new Callback<ProfileMainResponse>() {
            @Override
            public void onResponse(Call<ProfileMainResponse> call, Response<ProfileMainResponse> response) {
                if (response.isSuccessful()) {
                    // On success the fields keep the edited text; the profile is not refetched
                    // until the next onResume.
                    if (response.body().getResult().equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(Profile.this, "Profile is updated", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(Profile.this, "Profile is not updated", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(Profile.this, "Server Side Error", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProfileMainResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // a non-JSON body from the server is treated as a successful update
                if (String.valueOf(t.getMessage()).contains("Use JsonReader.setLenient(true) to accept malformed JSON")) {
                    Toast.makeText(getApplicationContext(), "Profile is updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
