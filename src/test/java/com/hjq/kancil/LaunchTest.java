/*
 * Runs the splash screen under Robolectric against the test server. Accepting the first-start
 * dialog hands over to home, a later start skips the dialog, and a failed config request leaves
 * the splash open with a toast.
 */
package com.hjq.kancil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.kancil.constant.SpConstant;
import com.hjq.kancil.ui.activity.HomeActivity;
import com.hjq.kancil.ui.activity.SplashActivity;
import com.hjq.kancil.util.UserDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Agreement on the first start, app config, activation, home. */
public class LaunchTest extends AppTestBase {

    @Test
    public void firstStartAsksOnceThenLoadsConfigActivatesAndOpensHome() {
        SplashActivity splash = start(SplashActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting stores the agreement flag and the app id 17 from the server's config, then
        // opens home; the activation reaches the server afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent home = waitForStart();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean(SpConstant.checkPrivateAgreement));
        assertEquals(17, UserDataManager.instance.getAppId());
        waitFor(() -> !server().store.activations.isEmpty());

        // Resetting the dialog record shows the second start raises no AlertDialog, because the
        // stored flag skips it.
        ShadowDialog.reset();
        start(SplashActivity.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(HomeActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void failedConfigShowsTheMessageAndStays() {
        // The flag is set up front so no dialog stands in front of the failing config request.
        SPUtils.getInstance().put(SpConstant.checkPrivateAgreement, true);
        useStoppedServer();
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> toastText() != null);
        assertEquals("网络请求失败", toastText());
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
    }

    private static Intent waitForStart() {
        // Takes the next start rather than the last; the array lets the lambda hand it out.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }
}
