/*
 * The start: runs the app under Robolectric, its host here. It launches the activity that the
 * manifest names as the launcher, has the meter's stand-in serve a readings file (-Dreadings=FILE,
 * stubs/host/sample-readings.txt by default), taps Connect and prints what the main screen then
 * shows. The README's start command runs it; the plain test run leaves it out.
 */
package com.dalravo.android.h100bleeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MeterStandIn.fromFile(System.getProperty("readings", "stubs/host/sample-readings.txt")).advertise();
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        main.findViewById(R.id.imageButtonBTConnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print(main.getWindow().getDecorView());
    }

    // Each text on the screen, top to bottom, and each image button's word in brackets.
    private static void print(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ImageButton) System.out.println("[" + view.getContentDescription() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
