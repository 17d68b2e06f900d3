/*
 * Drives one app start end to end and prints what a user would see: the splash runs, an agreement
 * dialog if shown is accepted, then the activity the splash asks for is built and printed once its
 * list has rows. Helpers from AppTestBase run the main looper and poll between steps.
 */
package com.hjq.kancil;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.kancil.ui.activity.SplashActivity;
import com.scwang.smart.refresh.layout.api.RefreshComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host part (not a test): launches SplashActivity under Robolectric through the real
 * Application, taps 同意 on the first-start agreement as a user would, follows on to the home screen and prints it.
 * The server is the one the start command runs, named by -Dkancil.host.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        if (System.getProperty("kancil.host") == null) {
            throw new IllegalStateException("run through scripts/start.sh, which sets -Dkancil.host");
        }
        System.out.println("server: " + System.getProperty("kancil.host"));
        // A launcher intent like the one the home screen sends, aimed at SplashActivity in the
        // Robolectric application.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup drives the activity through create, start and resume.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Runs posted main-thread work, so the splash can show its dialog or ask for the next
        // screen.
        AppTestBase.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows only on a first start; when the agreement was accepted earlier, nothing
        // is clicked.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("== first start: agreement dialog ==\n" + AppTestBase.texts(dialog.getWindow().getDecorView()));
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Intent[] next = new Intent[1];
        // Polls until the app has asked for another activity; the one-element array lets the
        // lambda hand the intent out.
        AppTestBase.waitFor(() -> (next[0] = AppTestBase.nextStarted()) != null);
        // Robolectric only records the requested activity, so it is built here from the captured
        // intent.
        Activity home = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
        View screen = home.getWindow().getDecorView();
        // Waits until some RecyclerView has at least one child on screen, meaning the feed has
        // rows.
        AppTestBase.waitFor(() -> feedShown(screen));
        StringBuilder shown = new StringBuilder();
        // Collects the visible texts only after the feed is shown, so the printout includes its
        // rows.
        printShown(screen, shown);
        System.out.println("== " + home.getClass().getSimpleName() + " ==\n" + shown);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class name the app put in the intent's component names the activity to build.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Texts of the views on screen (not the pages beside the current one, nor the pull-down header). */
    private static void printShown(View view, StringBuilder out) {
        // Hidden or gone views and the refresh header are skipped together with all their
        // children.
        if (view.getVisibility() != View.VISIBLE || view instanceof RefreshComponent) {
            return;
        }
        ViewParent parent = view.getParent();
        // A ViewPager lays pages side by side; only the page whose left edge equals the scroll
        // offset is on screen, e.g. with pages 1080 px wide and scrollX 1080 only the second page
        // prints.
        if (parent instanceof ViewPager && view.getLeft() != ((ViewPager) parent).getScrollX()) {
            return;
        }
        // Text views with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean feedShown(View view) {
        // A RecyclerView answers by its own child count without the walk looking inside it; the
        // walk returns true at the first one with children.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (feedShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
