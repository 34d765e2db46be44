package com.obraren.wifipro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.wifipro.host.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Starts the app the way Android does: the manifest's content providers and the Application named in it,
 * then the manifest's launcher activity; follows each screen that the app opens next and prints what it
 * shows. Run with the README's start command (not part of the test suite: its name doesn't end in Test).
 */
@RunWith(AppStartRunner.class)
public class AppStart {

    private static final int MAX_SCREENS = 6;

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("No launcher activity in the manifest.");
            return;
        }
        Intent next = new Intent(launcher).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        for (int screen = 0; screen < MAX_SCREENS && next != null; screen++) {
            next = show(next);
        }
    }

    /** Starts one screen, lets its timers run, prints its texts and gives the screen it opened. */
    private Intent show(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Screen " + intent.getComponent().getClassName() + " is not in the build.");
            return null;
        }
        Activity activity;
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                if (Shadows.shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing()) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            stopped(type, e);
            return null;
        }
        System.out.println("== Screen " + type.getName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Prints where the screen stopped: the first cause and the app's own frame it came through. */
    private void stopped(Class<?> type, Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        System.out.println("== Screen " + type.getName() + " stopped: " + cause);
        for (StackTraceElement at : cause.getStackTrace()) {
            if (at.getClassName().startsWith("com.obraren.") || at.getClassName().startsWith("unnamed.")) {
                System.out.println("  at " + at);
                return;
            }
        }
    }

    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
