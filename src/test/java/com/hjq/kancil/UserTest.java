/*
 * Robolectric tests of the user-facing flows against the stub server: SMS login, the one-key
 * fallback, the mine tab, profile and resume editing, settings, and the browser, about and hint
 * pages. Each test starts real activities, enters text with type, presses views with click, and
 * uses waitFor to let replies that arrive on other threads be handled on the main looper. Results
 * are checked on both sides: in the server store's user record, found through user, and in
 * UserDataManager. App config is saved before every test so agreement links point at the stub
 * server.
 */
package com.hjq.kancil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.OneKeyLoginActivity;
import com.hjq.demo.ui.activity.*;
import com.hjq.demo.ui.fragment.MineFragment;
import com.hjq.kancil.ui.activity.*;
import com.hjq.kancil.util.UserDataManager;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.hjq.http.EasyConfig;
import com.hjq.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class UserTest extends AppTestBase {

    @Before
    public void appData() {
        // JUnit runs the base class's @Before first, so this writes into the freshly reset
        // UserDataManager; the mine tab and login agreement links read these URLs.
        saveAppConfig();
    }

    /**
     * Sets the text directly, with no key events or focus change.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static Store.User user(String phone) {
        // Throws NoSuchElementException when no stored user has this phone.
        return server().store.users.stream().filter(u -> u.phone.equals(phone)).findFirst().get();
    }

    private static boolean tokenGiven(String phone) {
        // Reads under the store's lock because it is polled while the login request may still be
        // in progress.
        synchronized (server().store) {
            return server().store.users.stream().anyMatch(u -> u.phone.equals(phone) && u.token != null);
        }
    }

    /** Lets delayed main-thread work run (waitFor alone does not move the clock). */
    private static boolean tick() {
        // Advances the main looper's clock by 50 ms and returns true, so it can lead an && inside
        // a waitFor condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /** Clicks a view of the dialog shown last. */
    private static void dialogClick(int id) {
        // The dialog is taken before the click, because the click is expected to dismiss it, which
        // the assert checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, "1380000");
        type(login, R.id.et_sms_code, "1234");
        // A seven-digit phone is rejected before any code is requested.
        click(login.findViewById(R.id.cv_countdown));
        assertEquals("请输入正确的手机号", toastText());
        type(login, R.id.et_login_phone, "13800000001");
        click(login.findViewById(R.id.btn_login_commit));
        // With a valid phone, committing without ticking the agreement is refused with this toast.
        assertEquals("\u8bf7\u52fe\u9009\u9690\u79c1\u534f\u8bae", toastText());

        View countdown = login.findViewById(R.id.cv_countdown);
        click(countdown);
        // Passes once the server has recorded a code for the phone and the countdown view has
        // disabled itself while counting.
        waitFor(() -> server().smsCode("13800000001") != null && !countdown.isEnabled());
        assertEquals("验证码已发送，请注意查收", toastText());

        // Ticks the agreement so later commits reach the server.
        click(login.findViewById(R.id.llAgreement));
        type(login, R.id.et_sms_code, "99999");
        click(login.findViewById(R.id.btn_login_commit));
        // The wrong-code reply is asynchronous, so the toast is polled for rather than read at
        // once.
        waitFor(() -> "验证码错误".equals(toastText()));
        assertFalse(UserDataManager.instance.isLogin());

        // the login goes through but the user info request fails: the button comes back
        type(login, R.id.et_sms_code, server().smsCode("13800000001"));
        TextView commit = login.findViewById(R.id.btn_login_commit);
        // Clicks by hand instead of with click, which would idle the looper and deliver the login
        // reply before the server is switched.
        idleFor(1000);
        commit.performClick();
        // the reply waits on the main looper, which is not run until the server is switched
        for (int i = 0; i < 500 && !tokenGiven("13800000001"); i++) Thread.sleep(20);
        // From here every request fails, so the user info request that follows the login reply
        // cannot succeed.
        useStoppedServer();
        // The button first shows the failure text and then becomes enabled again for a retry.
        waitFor(() -> tick() && "失败".contentEquals(commit.getText()));
        waitFor(() -> tick() && commit.isEnabled());
        assertFalse(login.isFinishing());

        // Points the app back at the working server, so the second commit completes the login.
        EasyConfig.getInstance().setServer(server().getBaseUrl());
        click(commit);
        waitFor(() -> tick() && login.isFinishing());
        assertEquals("13800000001", UserDataManager.instance.getUserInfo().phone);
        // The saved user id is the store's numeric id as a string.
        assertEquals(String.valueOf(user("13800000001").id), UserDataManager.instance.getUserId());
    }

    @Test
    public void oneKeyLoginFallsBackToSms() {
        // Built by hand like start: the SDK answers with a failure here, so the activity finishes
        // on its own.
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        idle();
        assertTrue(oneKey.isFinishing());
        // 100 is the result code that carries a token back, so its absence means no token was
        // passed on.
        assertNotEquals(100, shadowOf(oneKey).getResultCode());
        assertTrue(toastText().contains("请使用验证码登录"));
        assertFalse(UserDataManager.instance.isLogin());
    }

    /**
     * Opens home, switches to the mine tab and returns its fragment, failing if none is attached.
     */
    private MineFragment mine() {
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.tv_tab_mine));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError();
    }

    @Test
    public void mineTabLoggedOut() {
        View view = mine().getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvNoLogin).getVisibility());
        click(view.findViewById(R.id.llUserInfo));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mineTabLoggedIn() {
        loginAs("13800000002");
        View view = mine().getView();
        // The phone is shown with its middle four digits masked: 13800000002 becomes 138****0002.
        waitFor(() -> "138****0002".contentEquals(((TextView) view.findViewById(R.id.tvName)).getText()));
        assertEquals(View.GONE, view.findViewById(R.id.tvNoLogin).getVisibility());
        // A freshly logged-in user with no resume shows 0%.
        assertEquals("0%", ((TextView) view.findViewById(R.id.apvJianLiProgress)).getText().toString());
        RecyclerView rv = view.findViewById(R.id.rv);
        // One entry per menu row by adapter position; null marks the row that opens a dialog
        // instead of an activity.
        Class<?>[] screens = {CollectJobActivity.class, PublishRecruitmentActivity.class, null, FeedbackActivity.class,
                BrowserActivity.class, BrowserActivity.class, AboutActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            while (nextStarted() != null) ;
            click(rv.findViewHolderForAdapterPosition(i).itemView);
            if (screens[i] == null) {
                assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("QQ：800067890"));
                continue;
            }
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Row 4 is expected to open the user agreement page from the saved app config.
            if (i == 4) assertTrue(intent.getStringExtra("url").endsWith("agreement.html"));
        }
        click(view.findViewById(R.id.ll_hint));
        assertEquals(MinHintActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myInfoSavesAvatarNameSignAndTags() throws Exception {
        loginAs("13800000003");
        // More tags are appended so the tag list wraps onto several lines for the layout check
        // below.
        UserDataManager.instance.getAppData().userTag += ",暑假工,寒假工,夜班,周末,家教,跑腿";
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info.findViewById(R.id.ivHead));
        // The avatar click must ask to pick content; a three-byte temp file is then returned as
        // the picked image.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File png = File.createTempFile("head", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // mAvatarUrl is set only once the upload reply has been handled.
        waitFor(() -> field(info, "mAvatarUrl") != null);
        type(info, R.id.etName, "小王");
        type(info, R.id.etSign, "认真负责");
        RecyclerView label = info.findViewById(R.id.label);
        for (int i = 1; i < label.getChildCount(); i++) {
            View before = label.getChildAt(i - 1), tag = label.getChildAt(i);
            // a tag right of the one before it is on the same line, level with it
            if (tag.getLeft() > before.getLeft()) assertEquals(before.getTop(), tag.getTop());
        }
        // Selecting the tag at position 1 is expected to leave 宝妈 as the user's only saved tag.
        click(label.findViewHolderForAdapterPosition(1).itemView);
        // The title bar's right view saves the profile and finishes the screen.
        info.getTitleBar().getRightView().performClick();
        waitFor(info::isFinishing);
        Store.User user = user("13800000003");
        assertEquals("小王", user.userName);
        assertEquals("认真负责", user.signature);
        assertEquals("宝妈", user.userTag);
        assertTrue(user.photo.startsWith(server().getBaseUrl()));
        assertEquals("小王", UserDataManager.instance.getUserInfo().userName);
    }

    @Test
    public void resumeSaved() {
        loginAs("13800000004");
        MyJianLiActivity resume = start(MyJianLiActivity.class);
        click(resume.findViewById(R.id.llBoy));
        type(resume, R.id.etName, "王小明");
        type(resume, R.id.etDes, "做事认真");
        click(resume.findViewById(R.id.llAge));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 4, 4);
        click(resume.findViewById(R.id.llZhiye));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 1, 1);
        resume.getTitleBar().getRightView().performClick();
        waitFor(resume::isFinishing);
        Store.User user = user("13800000004");
        assertEquals("M", user.gender);
        assertEquals(20, user.age);
        assertEquals("2", user.profession);
        assertEquals("非学生", user.operatingPost);
        assertEquals("做事认真", user.userInfo);
        // Gender, name, age, profession and description are all filled, so the resume counts as
        // complete.
        assertEquals(100, UserDataManager.instance.getUserInfo().resumePercent);
    }

    @Test
    public void settings() throws Exception {
        loginAs("13800000005");
        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.sbPush));
        // A new settings screen showing the switch on proves the push setting was stored.
        assertTrue(((SwitchButton) start(SettingActivity.class).findViewById(R.id.sbPush)).isChecked());

        // Writes 4096 bytes into the cache dir; a new screen is started so the cache size is read
        // again.
        Files.write(new File(setting.getCacheDir(), "junk").toPath(), new byte[4096]);
        setting = start(SettingActivity.class);
        SettingBar cache = setting.findViewById(R.id.sbCache);
        assertNotEquals("0K", cache.getRightText().toString());
        click(cache);
        dialogClick(R.id.tvConfirm);
        // Clearing runs asynchronously, so the size text is polled until it reads 0K.
        waitFor(() -> "0K".contentEquals(cache.getRightText()));

        SettingBar version = setting.findViewById(R.id.sbVersionUpdate);
        assertEquals("1.0", version.getRightText().toString());
        click(version);
        // The app is 1.0 and the server offers 1.1, so a new-version toast appears.
        assertEquals("发现新版本 1.1", toastText());
        click(setting.findViewById(R.id.sbRatings));
        assertEquals("market://details?id=com.hjq.kancil", nextStarted().getDataString());

        click(setting.findViewById(R.id.sbExit));
        // Cancelling the exit dialog must leave the user logged in.
        dialogClick(R.id.tvCancel);
        assertTrue(UserDataManager.instance.isLogin());
        click(setting.findViewById(R.id.sbDestroyAccount));
        // Confirming account removal logs out, clears the stored user and finishes the screen.
        dialogClick(R.id.tvConfirm);
        assertFalse(UserDataManager.instance.isLogin());
        assertNull(UserDataManager.instance.getUserInfo());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void browserAboutAndHint() {
        LoginActivity login = start(LoginActivity.class);
        TextView agreement = login.findViewById(R.id.tvAgreement);
        Spanned text = (Spanned) agreement.getText();
        while (nextStarted() != null) ;
        // The second clickable span of the agreement text opens the privacy page.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(agreement);
        Intent intent = nextStarted();
        assertTrue(intent.getStringExtra("url").endsWith("privacy.html"));
        BrowserActivity browser = start(BrowserActivity.class, intent);
        WebView web = browser.findViewById(R.id.wv_browser_view);
        // The browser loads exactly the URL passed in the intent's url extra.
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        AboutActivity about = start(AboutActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        assertTrue(texts(start(MinHintActivity.class).getWindow().getDecorView()).contains("押金"));
    }
}
