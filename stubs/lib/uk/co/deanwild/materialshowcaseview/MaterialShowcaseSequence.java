/*
 * Stand-in for the guided-tour library's MaterialShowcaseSequence (not served by a registry here);
 * written from this app's calls only. Each item shows as a dialog naming its view, one after the
 * other, after the configured delay. A sequence id that has started once is remembered on the
 * device and never shown again.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    static final String PREFS = "material_showcase_prefs";

    private final Activity activity;
    private final String id;
    private ShowcaseConfig config = new ShowcaseConfig();
    private final List<String[]> items = new ArrayList<>();

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addSequenceItem(View target, String content, String dismiss) {
        items.add(new String[]{content, dismiss});
    }

    public void start() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(id, false)) {
            return;
        }
        prefs.edit().putBoolean(id, true).commit();
        showAfterDelay(0);
    }

    private void showAfterDelay(final int index) {
        if (index >= items.size()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(items.get(index)[0])
                        .setCancelable(false)
                        .setPositiveButton(items.get(index)[1], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showAfterDelay(index + 1);
                            }
                        })
                        .show();
            }
        }, config.delay);
    }
}
