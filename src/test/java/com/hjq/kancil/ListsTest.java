/*
 * Covers the list and form screens under Robolectric against the test server. Favourites page
 * newest first and lose a job that is un-favourited on its detail. Job posts and feedback need a
 * selected type before they reach the server, and feedback pictures are capped and uploaded.
 * Applications move between the applied, underway and completed tabs while the mine counters
 * follow. Records are planted straight into the server's store, and helpers read tab lists, titles
 * and adapter data.
 */
package com.hjq.kancil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hjq.demo.ui.fragment.MineFragment;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.ui.activity.*;
import com.hjq.kancil.ui.fragment.DeliverJobFragment;
import com.hjq.server.Store;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

public class ListsTest extends AppTestBase {

    @Before
    public void appConfig() {
        saveAppConfig();
    }

    @Test
    public void favouritesPageAndFollowUnCollect() {
        // Favourites job 101 through its detail screen, then plants collect records for jobs 102
        // to 112 with ids 6202 to 6212, copying each job's simple flag.
        User user = loginAs("13800000611");
        CommonListItemEntity entity = new CommonListItemEntity(false);
        entity.setJobId("101");
        PositionInfoActivity first = start(PositionInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PositionInfoActivity.class).putExtra("commonListItemEntity", entity));
        waitFor(() -> first.findViewById(R.id.ll_btn).isShown());
        click(first.getTitleBar().getRightView());
        waitFor(() -> icon(first, R.drawable.icon_shouchang));
        for (int job = 102; job <= 112; job++) {
            Store.Record r = new Store.Record();
            r.id = 6100 + job;
            r.jobId = job;
            r.userId = user.id;
            r.isSimple = job(job).isSimple;
            server().store.collects.add(r);
        }

        // Twelve favourites page as ten plus two: job 112, the newest, is first, and 101,
        // favourited first, is last after load-more.
        CollectJobActivity list = start(CollectJobActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 10);
        assertEquals("112", jobIds(rv).get(0));
        assertTrue(((SmartRefreshLayout) list.findViewById(R.id.sm)).autoLoadMore());
        idleFor(2000);
        waitFor(() -> count(rv) == 12);
        assertEquals("101", jobIds(rv).get(11));

        // Un-favouriting job 112 on its detail and going back reloads the list: eleven remain, ten
        // on the first page, with 111 on top.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_clicks));
        PositionInfoActivity detail = start(PositionInfoActivity.class, nextStarted());
        waitFor(() -> detail.findViewById(R.id.ll_btn).isShown());
        click(detail.getTitleBar().getRightView());
        waitFor(() -> icon(detail, R.drawable.icon_un_shouchang));
        click(detail.getTitleBar().getLeftView());
        assertTrue(detail.isFinishing());
        waitFor(() -> count(rv) == 10 && !jobIds(rv).contains("112"));
        assertEquals("111", jobIds(rv).get(0));
    }

    @Test
    public void postingNeedsContactTypeThenIsStored() {
        // Submitting with text and contact but no contact type toasts and stores nothing.
        PublishRecruitmentActivity a = start(PublishRecruitmentActivity.class);
        int before = server().store.postJobs.size();
        ((TextView) a.findViewById(R.id.etContent)).setText("招聘周末促销员两名");
        ((TextView) a.findViewById(R.id.etTel)).setText("wx_abc123");
        click(a.findViewById(R.id.btnSubmit));
        assertEquals("请选择联系方式", toastText());
        idleFor(500);
        assertEquals(before, server().store.postJobs.size());
        assertFalse(a.isFinishing());

        RecyclerView rv = a.findViewById(R.id.rv);
        // Row 1 of the contact-type list is WeChat; tapping it switches its icon to the selected
        // drawable, and the post is then stored with linkType 2.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        idleFor(100);
        ImageView wx = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivHead);
        assertEquals(R.drawable.ic_contact_wx_sel, shadowOf(wx.getDrawable()).getCreatedFromResId());
        click(a.findViewById(R.id.btnSubmit));
        waitFor(a::isFinishing);
        JsonObject post = server().store.postJobs.get(before);
        assertEquals("招聘周末促销员两名", post.get("postJobDetail").getAsString());
        assertEquals("wx_abc123", post.get("linkDetail").getAsString());
        assertEquals(2, post.get("linkType").getAsInt());
    }

    @Test
    public void feedbackNeedsTypeUploadsPicturesAndIsStored() throws Exception {
        // Submitting with no feedback type toasts and stores nothing.
        FeedbackActivity a = start(FeedbackActivity.class);
        int before = server().store.feedbacks.size();
        click(a.findViewById(R.id.btnSubmit));
        assertEquals("请选择反馈的类型", toastText());
        idleFor(500);
        assertEquals(before, server().store.feedbacks.size());

        // Row 1 of the type list is the suggestion type, stored later as tagId 2.
        click(((RecyclerView) a.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView);
        // The picture list starts with just the add slot, which has no delete button.
        RecyclerView img = a.findViewById(R.id.rvImg);
        assertEquals(1, count(img));
        assertEquals(View.GONE, holder(img, 0).findViewById(R.id.ivDel).getVisibility());
        click(holder(img, 0).findViewById(R.id.ivContent));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Builds a four-item pick result; each temp file's first byte is its index, so the files
        // hold 0,1,2 then 1,1,2 and so on.
        ClipData clip = null;
        for (int i = 0; i < 4; i++) {
            File png = File.createTempFile("pick", ".png");
            Files.write(png.toPath(), new byte[]{(byte) i, 1, 2});
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(png));
            else clip.addItem(new ClipData.Item(Uri.fromFile(png)));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        long uploads = feedbackUploads();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // Only three of the four pictures are uploaded and shown, and with three pictures every
        // row, including row 2, is a picture with a delete button.
        waitFor(() -> feedbackUploads() == uploads + 3);
        assertEquals(3, count(img));
        assertEquals(View.VISIBLE, holder(img, 2).findViewById(R.id.ivDel).getVisibility());

        // Deleting picture 1 keeps three rows because the add slot returns at the end; deleting
        // the new row 1 leaves the first picture and the add slot, so of pictures 0,1,2 only
        // picture 0 survives.
        click(holder(img, 1).findViewById(R.id.ivDel));
        assertEquals(3, count(img));
        assertEquals(View.GONE, holder(img, 2).findViewById(R.id.ivDel).getVisibility());
        click(holder(img, 1).findViewById(R.id.ivDel));
        assertEquals(2, count(img));

        ((TextView) a.findViewById(R.id.etContent)).setText("建议增加夜班岗位");
        ((TextView) a.findViewById(R.id.etTel)).setText("13800000612");
        click(a.findViewById(R.id.btnSubmit));
        waitFor(a::isFinishing);
        JsonObject feedback = server().store.feedbacks.get(before);
        assertEquals("建议增加夜班岗位", feedback.get("feedbackDetail").getAsString());
        assertEquals("13800000612", feedback.get("linkPhone").getAsString());
        assertEquals(2, feedback.get("tagId").getAsInt());
        assertEquals("意见建议", feedback.get("tagName").getAsString());
        // Only the remaining picture's URL is submitted; its file name maps to the uploaded bytes
        // 0,1,2, which come from the first picked file.
        String[] urls = feedback.get("feedbackImg").getAsString().split(",");
        assertEquals(1, urls.length);
        assertTrue(urls[0], urls[0].startsWith(server().getBaseUrl() + "files/feedback_"));
        assertArrayEquals(new byte[]{0, 1, 2}, server().store.uploads.get(urls[0].substring(urls[0].lastIndexOf('/') + 1)));
    }

    @Test
    public void applicationTabsMoveByStateAndMineCountsFollow() {
        // Plants applications for jobs 101 and 102 in state 1 and job 103 in state 2; the mine
        // counters read applied, underway and completed, giving 2 1 0.
        User user = loginAs("13800000616");
        apply(user, 101, "1");
        apply(user, 102, "1");
        apply(user, 103, "2");
        // Built with a controller so the home screen can be paused and resumed later to refresh
        // the counters.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.tv_tab_mine));
        View panel = home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        waitFor(() -> "2 1 0".equals(counts(panel)));

        while (nextStarted() != null) ;
        // The started-activity queue was drained just before, so the next start is the
        // applications screen.
        click(panel.findViewById(R.id.ll_registered));
        MyDeliverJobActivity a = start(MyDeliverJobActivity.class, nextStarted());
        // Tab 1 lists 102 above 101; its right button moves 102 to tab 2, beside 103.
        waitFor(() -> titles(tab(a, 1)).equals(List.of(title(102), title(101))));
        click(row(tab(a, 1), 102).findViewById(R.id.kr_common_list_item_btn_right));
        waitFor(() -> titles(tab(a, 1)).equals(List.of(title(101))));
        waitFor(() -> titles(tab(a, 2)).size() == 2 && titles(tab(a, 2)).contains(title(102)));

        // On the underway tab, the left button opens the chat whose target id is the company id
        // joined to the job id by an underscore.
        View underway = row(tab(a, 2), 102);
        while (nextStarted() != null) ;
        click(underway.findViewById(R.id.kr_common_list_item_btn_left));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(job(102).companyId + "_102", chat.getStringExtra("targetId"));

        // The right button completes the job: it moves to tab 3 with the completed label, leaving
        // 103 underway.
        click(underway.findViewById(R.id.kr_common_list_item_btn_right));
        waitFor(() -> titles(tab(a, 3)).equals(List.of(title(102))));
        waitFor(() -> titles(tab(a, 2)).equals(List.of(title(103))));
        assertEquals("已完成", ((TextView) row(tab(a, 3), 102).findViewById(R.id.kr_common_list_item_state)).getText().toString());

        // Pause and resume reload the counters; one job in each state gives 1 1 1.
        home.pause().resume();
        waitFor(() -> "1 1 1".equals(counts(panel)));
    }

    private static void apply(User user, int jobId, String state) {
        Store.Apply p = new Store.Apply();
        // Ids are 6600 plus the job id, and state goes into the application's dataState string.
        p.id = 6600 + jobId;
        p.jobId = jobId;
        p.userId = user.id;
        p.dataState = state;
        server().store.applications.add(p);
    }

    private static String counts(View mine) {
        return ((TextView) mine.findViewById(R.id.tvApplyNum)).getText() + " "
                + ((TextView) mine.findViewById(R.id.tvUnderwayNum)).getText() + " "
                + ((TextView) mine.findViewById(R.id.tvCompleteNum)).getText();
    }

    /** Swipes to the tab and returns its list. */
    private static RecyclerView tab(MyDeliverJobActivity a, int type) {
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(type - 1);
        // Tabs are numbered from 1 while pages count from 0; after the swipe, the fragment whose
        // type argument matches and whose view exists supplies the list, and a missing one fails
        // the test.
        idleFor(100);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeliverJobFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("tab " + type);
    }

    private static List<String> titles(RecyclerView rv) {
        idleFor(100);
        List<String> titles = new ArrayList<>();
        // Reads only attached children, so rows that are not laid out are left out and the order
        // is the on-screen order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.kr_common_list_item_title)).getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView rv, int jobId) {
        // Looks the row up by its job's title; if the title is not on screen, indexOf gives -1 and
        // getChildAt returns null.
        return rv.getChildAt(titles(rv).indexOf(title(jobId)));
    }

    private static Store.Job job(int id) {
        // Fails with NoSuchElementException when the store has no job with that id.
        return server().store.jobs.stream().filter(j -> j.id == id).findFirst().get();
    }

    private static String title(int jobId) {
        return job(jobId).jobTitle;
    }

    private static boolean icon(PositionInfoActivity a, int res) {
        // Index 2 is the right-hand drawable, and a missing drawable counts as no match.
        Drawable d = a.getTitleBar().getRightView().getCompoundDrawables()[2];
        return d != null && shadowOf(d).getCreatedFromResId() == res;
    }

    private static long feedbackUploads() {
        // Counts upload keys with the feedback_ prefix while holding the store's monitor.
        synchronized (server().store) {
            return server().store.uploads.keySet().stream().filter(k -> k.startsWith("feedback_")).count();
        }
    }

    private static List<String> jobIds(RecyclerView rv) {
        // Reads the adapter's data rather than the attached views, so it sees every loaded row,
        // including ones off screen.
        return ((BaseQuickAdapter<CommonListItemEntity, ?>) rv.getAdapter()).getData().stream()
                .map(CommonListItemEntity::getJobId).collect(Collectors.toList());
    }

    private static View holder(RecyclerView rv, int position) {
        // Idles so the holder is bound; null comes back for a position that is not laid out.
        idleFor(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
