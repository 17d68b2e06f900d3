/*
 * Drives the chat screen and its data layer under Robolectric against the test server. Signing up
 * for a job opens a conversation whose second row carries a masked contact. Tapping that row first
 * posts a copy record, then dials, copies or saves. The contact button is capped, and sending and
 * pull-to-refresh change the stored conversation. The message tab lists and deletes conversations,
 * and the message DAO is queried directly; conversation ids are a prefix, an underscore and the
 * job id.
 */
package com.hjq.kancil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.chat.*;
import com.hjq.kancil.im.IMClient;
import com.hjq.kancil.im.database.IMRoomDatabase;
import com.hjq.kancil.im.database.dao.MessageDao;
import com.hjq.kancil.ui.activity.*;
import com.hjq.kancil.util.UserDataManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.*;

public class ChatTest extends AppTestBase {
    @Before
    public void appData() {
        saveAppConfig();
    }

    @Test
    public void signUpOpensChatDialsAndLimitsFetches() {
        loginAs("13800000201");
        PositionInfoActivity detail = start(PositionInfoActivity.class, new Intent(app(), PositionInfoActivity.class)
                .putExtra("commonListItemEntity", entity("101", false, "分拣员")));
        waitFor(() -> detail.findViewById(R.id.ll_btn).isShown());
        click(detail.findViewById(R.id.tv_baoming));
        // Signing up finishes the detail screen; the chat it queues is taken from the
        // started-activity queue and started by hand, since Robolectric records started activities
        // rather than launching them.
        waitFor(detail::isFinishing);
        Intent intent = last();
        ChatActivity a = start(ChatActivity.class, intent);
        RecyclerView rv = a.findViewById(R.id.rvChat);
        // A fresh conversation holds two rows: the sign-up greeting and the contact message.
        waitFor(() -> count(rv) == 2);
        assertTrue(texts(a.findViewById(R.id.cardZhiwei)).contains("分拣员"));
        // The contact row keeps the full number as copy data; the pattern allows four numbers,
        // such as 13800001111 or 13900002222, so the test reads whichever one the server handed
        // out.
        String phone = stored("1_101").get(1).getCopyData();
        assertTrue(phone, phone.matches("13[89]0000(1111|2222)"));
        // The screen masks everything after the first seven characters: 13800001111 is shown as
        // 1380000****.
        String shown = "您好，我已报名您的职位，希望和您进一步沟通\n您好，请您拨打手机号码:\n" + phone.substring(0, 7) + "****";
        assertEquals(shown, two(rv));

        // Row 1 is the contact row; tapping its text records a copy for job 101, and the dial
        // intent then carries the full, unmasked number.
        tap(a, 1, R.id.chat_item_content_text, 101);
        Intent dial = waitStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:" + phone, dial.getAction() + " " + dial.getData());

        // Two taps on the contact button bring the list from two to four rows; the third tap is
        // refused with a toast and adds nothing.
        click(a.findViewById(R.id.llContact));
        click(a.findViewById(R.id.llContact));
        waitFor(() -> count(rv) == 4);
        click(a.findViewById(R.id.llContact));
        assertEquals("获取联系方式次数已上限", toastText());
        assertEquals(4, count(rv));

        // An empty send only toasts; a typed message is appended as row five, the input is
        // cleared, and the stored conversation gets it at index 4 with direction SEND.
        click(a.findViewById(R.id.btnSend));
        assertEquals("发送内容不能为空～", toastText());
        EditText input = a.findViewById(R.id.etContent);
        input.setText("明天几点到岗？");
        click(a.findViewById(R.id.btnSend));
        assertEquals(5, count(rv));
        assertEquals("", input.getText().toString());
        IMMessage sent = stored("1_101").get(4);
        assertEquals("明天几点到岗？ SEND", body(sent) + " " + sent.getDirection());

        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        // Pulling to refresh reloads the conversation: after the idle, the extra contact rows and
        // the sent message are gone and only the two opening rows remain.
        idleFor(2000);
        waitFor(() -> count(rv) == 2);
        assertEquals(shown, two(rv));
        // Reopening with the same intent shows the same two rows, and the store holds two
        // messages, so the extra messages did not survive in the store either.
        RecyclerView again = start(ChatActivity.class, intent).findViewById(R.id.rvChat);
        waitFor(() -> count(again) == 2);
        assertEquals(shown, two(again));
        assertEquals(2, stored("1_101").size());
    }

    @Test
    public void weChatQqAndQrContacts() throws Exception {
        loginAs("13800000202");
        // Registers a launcher activity under the WeChat package so the shadow package manager
        // reports it installed; QQ gets no such entry, so the QQ tap below takes its not-installed
        // path.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(wx, launcher);

        // Conversation 2_103 opens the chat for job 103, and its contact row masks the WeChat id
        // after seven characters.
        ChatActivity w = chat("2_103", false, "促销员", 2);
        assertEquals("您好，请您添加微信:\nhr_xiao****", row(w.findViewById(R.id.rvChat), 1));
        tap(w, 1, R.id.chat_item_content_text, 103);
        waitFor(() -> "已复制，正在打开微信".equals(toastText()));
        // The clipboard gets the full id, and the started intent targets the WeChat package.
        assertEquals("hr_xiaoli01", clip());
        assertEquals("com.tencent.mm", waitStarted().getPackage());

        // The simple-entity chat for job 102 shows its QQ id masked after four characters, so an
        // eight-character id shows its first four followed by ****.
        ChatActivity q = chat("1_102", true, "骑手", 2);
        String id = stored("1_102").get(1).getCopyData();
        assertEquals("您好，请您添加QQ:\n" + id.substring(0, 4) + "****", row(q.findViewById(R.id.rvChat), 1));
        tap(q, 1, R.id.chat_item_content_text, 102);
        waitFor(() -> "已复制，未安装QQ".equals(toastText()));
        assertEquals(id, clip());
        // With QQ absent, nothing has been started after half a second.
        idleFor(500);
        assertNull(last());

        // Conversation 1_106 has three rows: the text prompt, then an image row whose copy data is
        // the path of qr1.png or qr2.png under the files directory.
        ChatActivity a = chat("1_106", false, "装卸工", 3);
        List<IMMessage> rows = stored("1_106");
        assertEquals("您好，请您添加二维码", body(rows.get(1)));
        assertTrue(rows.get(2).getCopyData().matches(".*/files/qr[12]\\.png"));
        // Saving the image writes a file into the app's external Pictures folder; bytes 1 to 3 of
        // any PNG file are the ASCII letters PNG, which the last assertion checks.
        tap(a, 2, R.id.btn_save, 106);
        waitFor(() -> "二维码已保存到图片文件夹".equals(toastText()));
        java.io.File saved = app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        assertEquals("PNG", new String(Files.readAllBytes(saved.toPath()), 1, 3));
    }

    @Test
    public void messagesTab() {
        loginAs("13800000204");
        // Opens two conversations and sends a text in the second, so 2_103 holds the newest
        // message and is listed first.
        chat("1_101", false, "分拣员", 2);
        ChatActivity b = chat("2_103", false, "促销员", 2);
        ((EditText) b.findViewById(R.id.etContent)).setText("你好");
        click(b.findViewById(R.id.btnSend));

        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.tv_tab_message));
        // The message page is reached as the grandparent of its notification bar, and its
        // conversation list is looked up inside it.
        View page = (View) home.findViewById(R.id.llBarNotify).getParent().getParent();
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 2);
        // Each row's text splits into company name, last message and age; entity() makes the
        // company name the title plus the company suffix, and a message sent moments ago reads as
        // just now or as some seconds.
        String[] first = row(rv, 0).split("\n");
        assertEquals("促销员公司 你好", first[0] + " " + first[1]);
        assertTrue(first[2], first[2].matches("刚刚|\\d+秒前"));
        // The older conversation's preview is cut short with an ellipsis instead of showing the
        // full two-line contact message.
        assertTrue(row(rv, 1).startsWith("分拣员公司\n您好，请您拨打……\n"));

        click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("分拣员\n", texts(start(ChatActivity.class, last()).findViewById(R.id.tvTitle)));

        // Holding ACTION_DOWN for a second before ACTION_UP makes a long press: no chat opens, and
        // a delete confirmation appears instead.
        View item = rv.findViewHolderForAdapterPosition(0).itemView;
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(1000);
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(500);
        assertNull(last());
        assertTrue(dialog().contains("确认删除该会话？"));
        // Confirming removes only 2_103: the conversation and its stored messages are gone, while
        // 1_101 keeps its rows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        waitFor(() -> count(rv) == 1);
        assertNull(IMClient.getInstance().getConversation("2_103"));
        assertTrue(stored("2_103").isEmpty());
        assertFalse(stored("1_101").isEmpty());

        // The customer-service bar shows a dialog with the QQ contact; the notification bar opens
        // an empty notification screen, but after logout the same bar opens the login screen.
        click(page.findViewById(R.id.llBarCustomerService));
        assertTrue(dialog(), dialog().contains("联系客服\nQQ：800012345"));
        click(page.findViewById(R.id.llBarNotify));
        assertTrue(texts(start(SystemNotificationActivity.class, last()).findViewById(R.id.hl_status_hint))
                .contains("暂无数据"));
        UserDataManager.instance.logout();
        click(page.findViewById(R.id.llBarNotify));
        assertEquals("com.hjq.demo.ui.activity.LoginActivity", last().getComponent().getClassName());
    }

    @Test
    public void messageDaoQueries() {
        // Initialises the Room database and works on the DAO directly, with no screen involved.
        IMRoomDatabase.init(app());
        MessageDao dao = IMRoomDatabase.getInstance().getMessageDao();
        // The single-message save returns the new row's id, which is checked below against the
        // message's msgId.
        long late = dao.save(message("a", 3000, new TextMsgBody("晚")));
        ImageMsgBody image = new ImageMsgBody();
        image.setThumbUrl("u");
        // 晚 at time 3000 is saved before 早 at time 1000, yet the query below returns 早 first, so
        // results do not follow insertion order.
        dao.save(Arrays.asList(message("a", 1000, new TextMsgBody("早")), message("7", 2000, image)));

        List<IMMessage> a = dao.getByConvId("a");
        assertEquals("早 晚 " + late, body(a.get(0)) + " " + body(a.get(1)) + " " + a.get(1).getMsgId());
        // Conversation 7 is looked up by the number 7 and the id of its only message; the image
        // body and its qrCode link type come back intact.
        IMMessage qr = dao.getByConvIdAndMsgId(7, dao.getByConvId("7").get(0).getMsgId());
        assertEquals("u qrCode", ((ImageMsgBody) qr.getBody()).getThumbUrl() + " " + qr.getLinkType());
        assertEquals(qr.getMsgId(), dao.getByMsgId(qr.getMsgId()).getMsgId());

        dao.delete(a.get(0));
        // A conversation id containing quotes and OR is compared as a literal value and deletes
        // nothing; the real id then deletes its one remaining row.
        assertEquals(0, dao.deleteByConvId("a' OR '1'='1"));
        assertEquals(1, dao.deleteByConvId("a"));
        // Only the image message of conversation 7 is left before deleteAllMessage empties the
        // table.
        assertEquals("7 1", dao.getAll().get(0).getConvId() + " " + dao.getAll().size());
        dao.deleteAllMessage();
        assertTrue(dao.getAll().isEmpty());
    }

    /**
     * Image bodies get the IMAGE type and the qrCode link type; any other body is stored as TEXT
     * with no link.
     */
    private static IMMessage message(String convId, long time, MsgBody body) {
        IMMessage m = new IMMessage();
        boolean image = body instanceof ImageMsgBody;
        m.setConvId(convId);
        m.setLocalTime(time);
        m.setBody(body);
        m.setMsgType(image ? MsgType.IMAGE : MsgType.TEXT);
        m.setLinkType(image ? LinkType.qrCode : LinkType.none);
        return m;
    }

    /**
     * Casts unconditionally, so it only suits text messages; an image body would throw
     * ClassCastException.
     */
    private static String body(IMMessage m) {
        return ((TextMsgBody) m.getBody()).getMessage();
    }

    /**
     * The company name is the title plus a suffix, and the message-tab rows assert on that name.
     */
    private static CommonListItemEntity entity(String jobId, boolean simple, String title) {
        CommonListItemEntity e = new CommonListItemEntity(simple);
        e.setJobId(jobId);
        e.setTitle(title);
        e.setCompanyName(title + "公司");
        return e;
    }

    /**
     * The job id is the conversation id after its first two characters, so 2_103 gives 103; this
     * needs a one-character prefix and an underscore.
     */
    private static ChatActivity chat(String convId, boolean simple, String title, int rows) {
        ChatActivity a = start(ChatActivity.class, new Intent(app(), ChatActivity.class).putExtra("targetId", convId)
                .putExtra("commonListItemEntity", entity(convId.substring(2), simple, title)));
        waitFor(() -> count(a.findViewById(R.id.rvChat)) == rows);
        return a;
    }

    /** Taps a view in a chat row: the copy record is posted first. */
    private static void tap(ChatActivity a, int row, int id, int jobId) {
        // Snapshotting the server's copy-record count lets the wait detect exactly one new record
        // and check that it belongs to jobId.
        int copies = server().store.copies.size();
        RecyclerView rv = a.findViewById(R.id.rvChat);
        click(rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id));
        waitFor(() -> server().store.copies.size() == copies + 1);
        assertEquals(jobId, server().store.copies.get(copies).jobId);
    }

    private static List<IMMessage> stored(String convId) {
        return IMClient.getInstance().getMessageByConvId(convId);
    }

    /**
     * Returns the text of the primary clip's first item; it throws if nothing was copied.
     */
    private static String clip() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0)
                .getText().toString();
    }

    /**
     * Flattens all the text in the most recently shown dialog.
     */
    private static String dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Joins rows 0 and 1 with a newline, the same shape as the expected shown string.
     */
    private static String two(RecyclerView rv) {
        return row(rv, 0) + "\n" + row(rv, 1);
    }

    private static String row(RecyclerView rv, int i) {
        // Idles briefly so the holder for row i is bound; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        idleFor(100);
        return texts(rv.findViewHolderForAdapterPosition(i).itemView).trim();
    }

    /**
     * Drains the started-activity queue and keeps the newest intent, or returns null if there is
     * none; because it consumes everything, each later call sees only starts made after it.
     */
    private static Intent last() {
        Intent last = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) last = i;
        return last;
    }

    private static Intent waitStarted() {
        Intent[] found = new Intent[1];
        // The one-element array carries the intent out of the lambda, which can only write into
        // the contents of an effectively final reference.
        waitFor(() -> (found[0] = last()) != null);
        return found[0];
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
