package com.daldaria.ciboemployeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaria.ciboemployeeapp.presenter.utility.HorizontalListView;
import com.daldaria.ciboemployeeapp.view.activity.Attandance;
import com.daldaria.ciboemployeeapp.view.activity.MySchedule;
import com.daldaria.ciboemployeeapp.view.activity.Reports;
import com.daldaria.ciboemployeeapp.view.activity.ScheduleListClick;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class ScheduleAttendanceReportTest extends ApiTest {

    @Test
    public void scheduleShowsTheMonthsShiftsSideBySideAndAShiftsDetails() throws Exception {
        signedIn();
        MySchedule schedule = Robolectric.buildActivity(MySchedule.class).setup().get();
        final HorizontalListView list = (HorizontalListView) schedule.findViewById(R.id.hlv);
        waitUntil(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(new SimpleDateFormat("MMMM").format(new Date()), text(schedule, R.id.schedule_date));
        assertTrue(list.getChildCount() >= 12);
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        assertTrue(list.getChildAt(1).getLeft() >= list.getChildAt(0).getRight());

        ViewGroup shifts = (ViewGroup) list.getChildAt(0).findViewById(R.id.schedule_item_shifts);
        TextView shift = (TextView) shifts.getChildAt(0).findViewById(R.id.schedule_shift_text);
        assertTrue(shift.getText().toString().matches("(?s)\\w+\\n\\w+\\n\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
        final ImageView picture = (ImageView) shifts.getChildAt(0).findViewById(R.id.schedule_shift_image);
        // The stand-in serves 64-pixel pictures; the placeholder user_icon is 96.
        waitUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
        shifts.getChildAt(0).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScheduleListClick click = Robolectric.buildActivity(ScheduleListClick.class, details).setup().get();
        assertEquals(shift.getText().toString().split("\n")[0], text(click, R.id.chat_title));
        assertEquals(shift.getText().toString().split("\n")[1], text(click, R.id.user_position));
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.schedule_item_date)).getText().toString(), text(click, R.id.user_date));

        details.putExtra("userPos", "");
        click = Robolectric.buildActivity(ScheduleListClick.class, details).setup().get();
        assertEquals("position unavailable", text(click, R.id.user_position));
    }

    @Test
    public void aMonthWithoutShiftsShowsNoSchedule() throws Exception {
        signedIn();
        server.shifts.clear();
        MySchedule schedule = Robolectric.buildActivity(MySchedule.class).setup().get();
        final HorizontalListView list = (HorizontalListView) schedule.findViewById(R.id.hlv);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Schedule ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pickDate(schedule, R.id.schedule_date_selector, LocalDate.now().plusMonths(1));
        assertEquals(new SimpleDateFormat("MMMM").format(Date.from(LocalDate.now().plusMonths(1)
                .atStartOfDay(ZoneId.systemDefault()).toInstant())), text(schedule, R.id.schedule_date));
    }

    @Test
    public void attendanceListsTheMonthThenTheChosenRange() throws Exception {
        signedIn();
        Attandance attendance = Robolectric.buildActivity(Attandance.class).setup().get();
        final RecyclerView rows = (RecyclerView) attendance.findViewById(R.id.attaindance_emp_list);
        waitUntil(() -> rows.getAdapter() != null);
        LocalDate today = LocalDate.now();
        int expected = 1;
        for (int daysAgo = 1; daysAgo <= 4; daysAgo++) {
            expected += today.minusDays(daysAgo).getMonth() == today.getMonth() ? 1 : 0;
        }
        assertEquals(expected, rows.getAdapter().getItemCount());

        final RecyclerView.Adapter<?> monthly = rows.getAdapter();
        pickDate(attendance, R.id.fromdate_attaindance, today.minusDays(6));
        pickDate(attendance, R.id.todate_attaindance, today.minusDays(2));
        waitUntil(() -> rows.getAdapter() != monthly);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(today.minusDays(4).toString(), ((TextView) rows.getChildAt(0).findViewById(R.id.attandance_date)).getText());
        assertEquals("18:05", ((TextView) rows.getChildAt(0).findViewById(R.id.attandance_check_out)).getText());
        assertEquals("8.58", ((TextView) rows.getChildAt(0).findViewById(R.id.attandance_hours)).getText());

        final RecyclerView.Adapter<?> ranged = rows.getAdapter();
        pickDate(attendance, R.id.fromdate_attaindance, today);
        pickDate(attendance, R.id.todate_attaindance, today.minusDays(1));
        assertEquals("Please Select Valid Date", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ranged, rows.getAdapter());

        pickDate(attendance, R.id.fromdate_attaindance, today.minusDays(300));
        pickDate(attendance, R.id.todate_attaindance, today.minusDays(200));
        waitUntil(() -> "No Attendance ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, attendance.findViewById(R.id.attaindance_progress_bar).getVisibility());
    }

    @Test
    public void reportShowsTheDaysFiguresThenThoseOfTheChosenDate() throws Exception {
        signedIn();
        final Reports reports = Robolectric.buildActivity(Reports.class).setup().get();
        waitUntil(() -> !text(reports, R.id.report_total_sales).isEmpty());
        assertEquals("193.00", text(reports, R.id.report_total_sales));
        assertEquals("158.00", text(reports, R.id.report_sales_by_card));
        assertEquals("35.00", text(reports, R.id.report_sales_by_cash));
        assertEquals("7.50", text(reports, R.id.report_total_discount));
        assertEquals("47.00", text(reports, R.id.report_total_salse_drink));
        assertEquals("153.50", text(reports, R.id.report_total_sales_dishes));
        assertEquals("4", text(reports, R.id.report_sales_by_customers));
        assertEquals("0.50", text(reports, R.id.report_total_working_hours));
        assertEquals("4.00", text(reports, R.id.report_total_tips));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickDate(reports, R.id.report_date_picker, yesterday);
        waitUntil(() -> text(reports, R.id.report_sales_by_customers).equals("1"));
        assertEquals("40.00", text(reports, R.id.report_total_sales));
        assertEquals("7.63", text(reports, R.id.report_total_working_hours));
        assertEquals(yesterday.getDayOfMonth() + " " + new SimpleDateFormat("MMM").format(Date.from(
                yesterday.atStartOfDay(ZoneId.systemDefault()).toInstant())) + " " + yesterday.getYear(),
                text(reports, R.id.report_title_for_date));

        // A day without the employee's activity has no employee summary.
        pickDate(reports, R.id.report_date_picker, LocalDate.now().minusDays(40));
        waitUntil(() -> text(reports, R.id.report_sales_by_customers).equals("0"));
        assertEquals("0.00", text(reports, R.id.report_total_sales));
        assertEquals("", text(reports, R.id.report_total_working_hours));
    }
}
