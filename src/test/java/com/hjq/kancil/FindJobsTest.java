/*
 * Exercises the job-finding screens under Robolectric against the test server. The home feed and
 * category lists page ten jobs at a time and show empty or network-error states. Search keeps a
 * newest-first history beside hot tags and hot jobs. The job detail records browsing, toggles a
 * favourite and checks sign-up rules against the user's profile, and the company screen shows its
 * ratings. Screens are started by hand from the intents they queue, and helpers at the end load
 * more, find views by text and read the favourite icon.
 */
package com.hjq.kancil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.User;
import com.hjq.kancil.httpEntity.jobDetail.ResponseJobDetailEntity;
import com.hjq.kancil.ui.activity.ChatActivity;
import com.hjq.kancil.ui.activity.CompanyInfoActivity;
import com.hjq.kancil.ui.activity.HomeActivity;
import com.hjq.kancil.ui.activity.HomeRecruitListActivity;
import com.hjq.kancil.ui.activity.PositionInfoActivity;
import com.hjq.kancil.ui.activity.SearchActivity;
import com.hjq.kancil.ui.fragment.HomeFragment;
import com.hjq.kancil.util.SearchHistoryManager;
import com.hjq.kancil.util.UserDataManager;
import com.hjq.server.Store;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class FindJobsTest extends AppTestBase {

    @Before
    public void appConfig() {
        saveAppConfig();
    }

    @Test
    public void homeFeedPagesAndOpensDetailSearchAndCategory() {
        HomeActivity home = start(HomeActivity.class);
        View page = null;
        // Picks the HomeFragment among the activity's fragments; its root view holds the feed
        // list.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) page = f.getView();
        }
        RecyclerView rv = page.findViewById(R.id.rv);
        // The first page holds ten jobs and each load-more adds ten, up to thirty, after which the
        // layout refuses another load.
        waitFor(() -> count(rv) == 10);
        SmartRefreshLayout sm = page.findViewById(R.id.sm);
        loadMore(sm, rv, 20);
        loadMore(sm, rv, 30);
        assertFalse("last page reached", sm.autoLoadMore());

        // Clicks the parent of the title text, the row's clickable container, and checks that the
        // queued detail intent carries job 101.
        click((View) find(rv, "仓库分拣员日结").getParent());
        Intent detail = nextStarted();
        assertEquals(PositionInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", ((CommonListItemEntity) detail.getSerializableExtra("commonListItemEntity")).getJobId());
        click(page.findViewById(R.id.ll_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The high-salary shortcut opens the category list under its title, which holds four jobs.
        click(page.findViewById(R.id.tv_xzg));
        HomeRecruitListActivity list = start(HomeRecruitListActivity.class, nextStarted());
        assertEquals("薪资高", ((TextView) list.findViewById(R.id.tv)).getText().toString());
        waitFor(() -> count(list.findViewById(R.id.rv)) == 4);
    }

    @Test
    public void categoryListPagesAndShowsEmptyAndErrorStates() throws Exception {
        // The dcs category has eleven jobs, ten on the first page and one after load-more; a
        // refresh goes back to the first ten.
        HomeRecruitListActivity dcs = category("dcs");
        RecyclerView rv = dcs.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 10);
        SmartRefreshLayout sm = dcs.findViewById(R.id.sm);
        loadMore(sm, rv, 11);
        assertTrue(sm.autoRefresh());
        idleFor(2000);
        waitFor(() -> count(rv) == 10);
        assertEquals("大厂商", ((TextView) dcs.findViewById(R.id.tv)).getText().toString());

        // The jxzw category has no jobs and shows the empty state.
        StatusLayout empty = category("jxzw").findViewById(R.id.sl);
        waitFor(() -> empty.isShow() && texts(empty).contains("暂无数据"));

        // With the server stopped, the same dcs category shows the network-error state.
        useStoppedServer();
        StatusLayout error = category("dcs").findViewById(R.id.sl);
        waitFor(() -> error.isShow() && texts(error).contains("网络错误"));
    }

    @Test
    public void searchKeepsHistoryHotTagsAndHotJobs() {
        SearchActivity search = start(SearchActivity.class);
        RecyclerView panel = search.findViewById(R.id.rv_history_search);
        RecyclerView results = search.findViewById(R.id.rv);
        // With no history, the panel has six items, starting with the hot-search tags and then the
        // hot-recommend jobs.
        waitFor(() -> count(panel) == 6);
        assertTrue(shown(panel).startsWith("热门搜索\n兼职\n日结\n学生\n在家\n热门推荐\n家教老师（学生可做）"));

        EditText input = search.findViewById(R.id.ed_search);
        input.setText("超市");
        click(search.findViewById(R.id.tv_search));
        // 超市 matches one job and 日结 matches four; the history lists the latest search first.
        waitFor(() -> count(results) == 1);
        input.setText("日结");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> count(results) == 4);
        assertEquals("[日结, 超市]", SearchHistoryManager.instance.getList().toString());

        // Clearing the input brings the panel back with two more items: the history header, its
        // delete control and the saved terms, placed ahead of hot search.
        input.setText("");
        waitFor(() -> panel.isShown() && count(panel) == 8);
        assertTrue(shown(panel).startsWith("历史推荐\n删除\n日结\n超市\n热门搜索"));
        // Searching with an empty input keeps the panel shown instead of running a search.
        click(search.findViewById(R.id.tv_search));
        assertTrue(panel.isShown());
        // Tapping a history term fills the input and runs that search.
        click((View) find(panel, "超市").getParent());
        assertEquals("超市", input.getText().toString());
        waitFor(() -> results.isShown() && count(results) == 1);

        input.setText("");
        waitFor(() -> count(panel) == 8);
        // Delete clears the history: the panel drops back to six items and the manager's list is
        // empty.
        click(find(panel, "删除"));
        waitFor(() -> count(panel) == 6);
        assertTrue(SearchHistoryManager.instance.getList().isEmpty());
    }

    @Test
    public void detailLoadsRecordsBrowseAndTogglesFavourite() {
        // Opened before any login, both the favourite button and sign-up route to the login
        // screen.
        PositionInfoActivity logout = detail("101");
        click(logout.getTitleBar().getRightView());
        assertEquals("com.hjq.demo.ui.activity.LoginActivity", nextStarted().getComponent().getClassName());
        click(logout.findViewById(R.id.tv_baoming));
        assertEquals("com.hjq.demo.ui.activity.LoginActivity", nextStarted().getComponent().getClassName());

        // Logs in and plants an application with state 1 for job 101; once the user info is saved,
        // the screen opened while logged out switches to the signed-up label and drops its click
        // listener.
        User user = loginAs("13800000101");
        Store.Apply applied = new Store.Apply();
        applied.userId = user.id;
        applied.jobId = 101;
        applied.dataState = "1";
        server().store.applications.add(applied);
        UserDataManager.instance.saveUserInfo(user, true);
        TextView signUp = logout.findViewById(R.id.tv_baoming);
        waitFor(() -> "已报名".contentEquals(signUp.getText()));
        assertNull(shadowOf(signUp).getOnClickListener());

        // A fresh detail shows the address, three list rows and the tv_djdzk view, and the server
        // records a browse for this user and job.
        PositionInfoActivity a = detail("101");
        assertEquals("杭州市西湖区文三路90号", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        waitFor(() -> count(a.findViewById(R.id.rv)) == 3 && a.findViewById(R.id.tv_djdzk).isShown());
        waitFor(() -> has(server().store.browses, user.id, 101));

        // The favourite icon flips from unfilled to filled and back; the new collect record's id
        // is kept in the activity's responseJobDetailEntity, read by reflection, and a second tap
        // removes the record.
        assertEquals(R.drawable.icon_un_shouchang, icon(a));
        click(a.getTitleBar().getRightView());
        waitFor(() -> icon(a) == R.drawable.icon_shouchang);
        assertTrue(has(server().store.collects, user.id, 101));
        Integer collectId = server().store.collects.get(server().store.collects.size() - 1).id;
        assertEquals(collectId, ((ResponseJobDetailEntity) field(a, "responseJobDetailEntity")).getCollectId());
        click(a.getTitleBar().getRightView());
        waitFor(() -> icon(a) == R.drawable.icon_un_shouchang);
        assertFalse(has(server().store.collects, user.id, 101));
    }

    @Test
    public void signUpChecksProfileAndRequirements() {
        // Job 103 opens a profile popup, and confirming it empty leaves the popup open.
        User user = loginAs("13800000102");
        PositionInfoActivity a = detail("103");
        click(a.findViewById(R.id.tv_baoming));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        click(popup.findViewById(R.id.tv_confirm));
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.et_name)).setText("李四");
        click(popup.findViewById(R.id.tv_girl));
        ((EditText) popup.findViewById(R.id.et_age)).setText("20");
        click(popup.findViewById(R.id.tv_student));
        // Name, female, age 20 and student are stored as 李四 20 F 1 on the application for job 103,
        // and the detail screen hands over to the chat.
        click(popup.findViewById(R.id.tv_confirm));
        waitFor(() -> a.isFinishing());
        Store.Apply apply = server().store.applications.get(server().store.applications.size() - 1);
        assertEquals("李四 20 F 1 103", apply.applyName + " " + apply.age + " " + apply.gender + " " + apply.studentStatus + " " + apply.jobId);
        assertEquals(ChatActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Job 104 is refused on age for this user; after the user is changed to a 30-year-old
        // male, job 105 is refused as female-only and job 107 as non-student-only.
        refuse("104", "报名年龄不符合职位要求！");
        user.gender = "M";
        user.age = 30;
        refuse("105", "该职位只限女生报名！");
        refuse("107", "此职位仅限非学生报名！");
        // With profession set to 2, job 106 passes without any popup input, finishes with the
        // signed-up label and opens the chat.
        user.profession = "2";
        PositionInfoActivity passing = detail("106");
        click(passing.findViewById(R.id.tv_baoming));
        waitFor(() -> passing.isFinishing());
        assertEquals("已报名", ((TextView) passing.findViewById(R.id.tv_baoming)).getText().toString());
        assertEquals(ChatActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(106, server().store.applications.get(server().store.applications.size() - 1).jobId);
    }

    @Test
    public void companyScreenShowsDetailsAndStars() {
        PositionInfoActivity a = detail("101");
        // The company screen is started from the intent the company row queues, and its name
        // appears once the details load.
        click(a.findViewById(R.id.ll_company));
        CompanyInfoActivity company = start(CompanyInfoActivity.class, nextStarted());
        waitFor(() -> "杭州星联物流有限公司".equals(((TextView) company.findViewById(R.id.tv_company_name)).getText().toString()));
        String shown = texts(company.findViewById(R.id.sl));
        // The status layout's text must hold the certification, rating and registration lines in
        // this order, and the star list shows five stars.
        assertTrue(shown, shown.contains("已认证\n综合评分\n4.5\n诚信度 98%\n消息回复率\n95%\n处理速度\n1小时内"));
        assertTrue(shown, shown.contains("注册资本\n500万元") && shown.contains("登记机关\n市场监督管理局"));
        RecyclerView stars = company.findViewById(R.id.rv_star);
        assertEquals(5, count(stars));
    }

    private void refuse(String jobId, String message) {
        // Snapshots the application count so a refusal can be shown to add nothing; the toast is
        // trimmed, and the screen must stay open.
        int before = server().store.applications.size();
        PositionInfoActivity a = detail(jobId);
        click(a.findViewById(R.id.tv_baoming));
        assertEquals(message, toastText().trim());
        idleFor(500);
        assertEquals(before, server().store.applications.size());
        assertFalse(a.isFinishing());
    }

    private PositionInfoActivity detail(String jobId) {
        // Only the job id is set on a non-simple entity; the screen loads the rest, and the wait
        // on ll_btn marks the load as done.
        CommonListItemEntity entity = new CommonListItemEntity(false);
        entity.setJobId(jobId);
        PositionInfoActivity a = start(PositionInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PositionInfoActivity.class).putExtra("commonListItemEntity", entity));
        waitFor(() -> a.findViewById(R.id.ll_btn).isShown());
        return a;
    }

    private HomeRecruitListActivity category(String type) {
        // The type extra selects the category; dcs and jxzw are the values used here.
        return start(HomeRecruitListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeRecruitListActivity.class).putExtra("type", type));
    }

    private static void loadMore(SmartRefreshLayout sm, RecyclerView rv, int expected) {
        // Expected is the running row total, not the page size (10, then 20, then 30 on the home
        // feed); the assertion fails if the layout refuses to start loading.
        assertTrue(sm.autoLoadMore());
        idleFor(2000);
        waitFor(() -> count(rv) == expected);
        idleFor(2000);
    }

    private static boolean has(java.util.List<Store.Record> records, int userId, int jobId) {
        // Scans linearly for a record matching both user and job; the browse and collect lists
        // share the Record type.
        for (Store.Record r : records) if (r.userId == userId && r.jobId == jobId) return true;
        return false;
    }

    private static int icon(PositionInfoActivity a) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, and the shadow reports the
        // resource it was created from.
        return shadowOf(a.getTitleBar().getRightView().getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static String shown(View root) {
        // Idles first so the list has laid out its rows.
        idleFor(100);
        return texts(root);
    }

    /** The laid-out view under root showing exactly this text. */
    private static View find(View root, String text) {
        // Idles so rows are laid out; returns null when nothing matches.
        idleFor(100);
        return search(root, text);
    }

    private static View search(View root, String text) {
        // Searches depth-first with children in index order, so the first match in that order
        // wins; TextView subclasses such as buttons count too, and the whole text must equal the
        // target.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = search(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
