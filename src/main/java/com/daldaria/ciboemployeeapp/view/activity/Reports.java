/*
 * Shows one day's sales and work report for the signed-in employee, for today by default or for a
 * date chosen in a picker. init binds the views and sets year, month, day and currDate to today.
 * onResume calls getReport when connected, and the picker listener updates those same fields,
 * retitles the screen and calls getReport again. getReport asks the server for the restaurant and
 * employee stored in preferences, with currDate as both ends of the range, and setUpData copies
 * the daily and employee summaries into the views. Because currDate persists, a later resume
 * refetches the chosen date, not today.
 */
package com.daldaria.ciboemployeeapp.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.ciboemployeeapp.R;
import com.daldaria.ciboemployeeapp.data.pref.MySingleton;
import com.daldaria.ciboemployeeapp.domain.report.ReportDailySummary;
import com.daldaria.ciboemployeeapp.domain.report.ReportEmpSubResponse;
import com.daldaria.ciboemployeeapp.domain.report.ReportResponse;
import com.daldaria.ciboemployeeapp.presenter.MyApplication;
import com.daldaria.ciboemployeeapp.presenter.manager.Network;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiClient;
import com.daldaria.ciboemployeeapp.presenter.retrofit.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reports extends AppCompatActivity {
    private TextView checkIn,checkOut,totalWorkingHours,custerServed,salesByCard,salesByCash,totalSales,
            tipsByCard,tipsByCash,decareTips,totalTips,totalDiscount,totalSalesDrink,totalSalesDishes,totalOrder;
    private RelativeLayout checkInRL,checkOutRL,totalWorkingHoursRL,custerServedRL,salesByCardRL,salesByCashRL,totalSalesRL,
            tipsByCardRL,tipsByCashRL,decareTipsRL,totalTipsRL,totalDiscountRL,totalSalesDrinkRL,totalSalesDishesRL,salesByCustomerRL;
    private TextView reportTitle;
    /**
     * Date sent to the server: yyyy-MM-dd as set in init, or year-month-day without zero padding
     * after a pick.
     */
    private String currDate;
    /**
     * Picker state; month is zero-based as in Calendar, so the first month is 0.
     */
    private int year,month,day;
    private ImageView back,dateDd,profile;
    private RelativeLayout titleBarReport;
    private MySingleton mySingleton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        init();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityVisible=true;
        Network network = new Network();
        // Fetches on every resume with whatever currDate holds; when offline, the
        // NoInternetConnection screen opens and the fetch is retried on the next resume.
        if (network.isNetworkConnected(getApplicationContext())){
            getReport();
        } else {
            startActivity(new Intent(Reports.this,NoInternetConnection.class));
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

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Profile.class));
            }
        });

        dateDd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog is the deprecated managed-dialog API: the activity calls
                // onCreateDialog for this id the first time and reuses that same dialog on later
                // calls.
                showDialog(DATE_PICKER_ID);
            }
        });
        // tapping the title bar also opens the date picker
        titleBarReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_PICKER_ID);
            }
        });
    }

    /**
     * Dialog id shared by the showDialog calls and the switch in onCreateDialog.
     */
    static final int DATE_PICKER_ID = 1112;
    static final int DATE_PICKER_ID_RL = 1122;
    private void init() {
        // date picker
        reportTitle = (TextView)findViewById(R.id.report_title_for_date);
        titleBarReport = (RelativeLayout)findViewById(R.id.report_title_bar_rl);
        dateDd = (ImageView)findViewById(R.id.report_date_picker);

        back = (ImageView)findViewById(R.id.back_daily_reports);
        profile = (ImageView)findViewById(R.id.profile_daily_reports);
        progressBar = (ProgressBar)findViewById(R.id.report_progress_bar);

        mySingleton = MySingleton.getInstance(getApplicationContext());

        // current date
        Calendar c = Calendar.getInstance();
        year  = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day   = c.get(Calendar.DAY_OF_MONTH);
        // The logged month is the zero-based Calendar value.
        Log.d("date","y "+year+" m "+month+" d "+day);

        // Zero-padded pattern, so today is sent as a four-digit year with two-digit month and day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        currDate = df.format(c.getTime());

        checkIn = (TextView)findViewById(R.id.report_check_in_time);
        checkOut = (TextView)findViewById(R.id.report_check_out_time);
        totalWorkingHours = (TextView)findViewById(R.id.report_total_working_hours);
        custerServed = (TextView)findViewById(R.id.report_customer_served);

        salesByCard = (TextView)findViewById(R.id.report_sales_by_card);
        salesByCash = (TextView)findViewById(R.id.report_sales_by_cash);
        totalSales = (TextView)findViewById(R.id.report_total_sales);

        tipsByCard = (TextView)findViewById(R.id.report_tip_by_card);
        tipsByCash = (TextView)findViewById(R.id.report_tip_by_cash);
        decareTips = (TextView)findViewById(R.id.report_decare_tips);
        totalTips = (TextView)findViewById(R.id.report_total_tips);

        totalDiscount = (TextView)findViewById(R.id.report_total_discount);
        totalSalesDrink = (TextView)findViewById(R.id.report_total_salse_drink);
        totalSalesDishes = (TextView)findViewById(R.id.report_total_sales_dishes);

        totalOrder = (TextView)findViewById(R.id.report_sales_by_customers);

    }

    private void getReport() {
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // restId and empId come from preferences, and passing currDate as both range ends limits
        // the report to that single day.
        final Call<ReportResponse> call = apiService.postRequestForReport(mySingleton.getData("restId"),currDate,currDate,mySingleton.getData("empId"));
        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                if (response.isSuccessful()) {
                    // Only a SUCCESS result, ignoring case, reaches setUpData; every other branch,
                    // including onFailure, shows a toast and hides the progress bar.
                    if (response.body().getResult().equalsIgnoreCase("SUCCESS")){
                        ReportDailySummary dailySummary = response.body().getData().getDaily_summary();
                        // The employee summary is empty for a day without the employee's activity.
                        ReportEmpSubResponse empSummary = response.body().getData().getEmployee_summary().isEmpty()
                                ? new ReportEmpSubResponse() : response.body().getData().getEmployee_summary().get(0);
                        setUpData(dailySummary,empSummary);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Side Error", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Server not responding", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setUpData(ReportDailySummary dailySummary, ReportEmpSubResponse empSummary) {
        // Working hours and declared tips come from the employee summary, which is a new empty
        // object when the server returned no entry; every other figure comes from the daily
        // summary.
        totalWorkingHours.setText(empSummary.getTotal_working_hours());
        totalTips.setText(empSummary.getTotal_tip_declared());
        totalDiscount.setText(dailySummary.getTotal_discount());
        salesByCard.setText(dailySummary.getTotal_card_sales());
        salesByCash.setText(dailySummary.getTotal_cash_sales());
        totalSales.setText(dailySummary.getSales_subtotal());
        totalSalesDrink.setText(dailySummary.getTotal_drink_sales());
        totalSalesDishes.setText(dailySummary.getTotal_dish_sales());
        totalOrder.setText(dailySummary.getTotal_order_count());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog = null;
        switch (id) {
            case DATE_PICKER_ID:
                // The picker opens on year, month and day as they stand when the dialog is first
                // created; since the dialog is reused, later openings keep the picker's own last
                // state.
                datePickerDialog = new DatePickerDialog(this, pickerListener, year, month, day);

                // Dates after the moment the dialog is built cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                break;
        }
        return datePickerDialog;
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // Month is stored zero-based, so one is added; the parts are not zero-padded, so month
            // index 2 and day 5 give a string ending in -3-5, which getMonth still parses.
            currDate = ""+year+"-"+(month+1)+"-"+day;
            String strDate = null;
            try {
                // If parsing fails, strDate stays null and the title is set to empty text, but the
                // report is still requested.
                strDate = getMonth(currDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            reportTitle.setText(strDate);
            // Refetches at once for the new currDate; getReport shows the progress bar again
            // during the call.
            getReport();
        }
    };

    /**
     * Turns a yyyy-MM-dd string into day, short month name and year separated by spaces, so a
     * string ending in -3-5 gives 5 Mar followed by the year. The input is parsed with the English
     * locale, while the month name is formatted with the device's default locale.
     */
    private static String getMonth(String dataDate) throws ParseException {
        Date dt;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dt = sdf.parse(dataDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        String dateFormat = new SimpleDateFormat("MMM").format(cal.getTime());
        return cal.get(Calendar.DATE)+" "+dateFormat+" "+cal.get(Calendar.YEAR);
    }

}
