/*
 * Shows the user's chat conversations in a list, each row with its name, a preview of its newest
 * message, a relative time and a rounded avatar. On every resume, and on pull-to-refresh or after
 * a delete, refreshAllConversation asks IMClient for all conversations and their messages. It
 * attaches each conversation's newest message and hands the list to the adapter. The adapter must
 * already exist from initView before that runs, and the status layout then switches from loading
 * to complete or empty. Tapping a row opens the chat, a long press offers deletion, and the two
 * header bars open system notices or a contact popup.
 */
package com.hjq.demo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.MyActivityUtils;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.kancil.R;
import com.hjq.kancil.entity.chat.IMConversation;
import com.hjq.kancil.entity.chat.IMMessage;
import com.hjq.kancil.entity.chat.LinkType;
import com.hjq.kancil.entity.chat.MsgType;
import com.hjq.kancil.entity.chat.TextMsgBody;
import com.hjq.kancil.im.IMClient;
import com.hjq.kancil.ui.activity.ChatActivity;
import com.hjq.kancil.ui.activity.HomeActivity;
import com.hjq.kancil.ui.activity.SystemNotificationActivity;
import com.hjq.kancil.ui.popup.ConfirmPopup;
import com.hjq.kancil.ui.popup.ContactWayPopup;
import com.hjq.kancil.util.GlideUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public final class MessageFragment extends TitleBarFragment<HomeActivity> implements StatusAction {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    private StatusLayout mStatusLayout;
    private SmartRefreshLayout sm;
    private RecyclerView rv;
    private MessageAdapter mAdapter;

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.hl_status_hint);
        sm = findViewById(R.id.sm);
        rv = findViewById(R.id.rv);

        setOnClickListener(R.id.llBarNotify, R.id.llBarCustomerService);

        // The adapter is created here because refreshAllConversation, first called from onResume,
        // dereferences mAdapter.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter = new MessageAdapter());

        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            IMConversation imConversation = mAdapter.getItem(i);
            // Only the conversation id is passed, so the chat screen looks the conversation up
            // itself.
            ChatActivity.start(getContext(), imConversation.getConvId());
        });
        mAdapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            IMConversation imConversation = mAdapter.getItem(i);
            final ConfirmPopup confirmPopup = new ConfirmPopup(getContext());
            confirmPopup.setContent("确认删除该会话？")
                    .setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IMClient.getInstance().deleteConversation(imConversation);
                            // The whole list is rebuilt rather than one row removed, so the status
                            // also turns to empty when the last conversation was deleted.
                            refreshAllConversation();
                        }
                    })
                    .showDialog();

            // Consumed, so the long press does not also open the chat.
            return true;
        });

        // Loading is synchronous, so the indicator can be finished right after the rebuild with no
        // callback.
        sm.setOnRefreshListener(refreshLayout -> {
            refreshAllConversation();
            refreshLayout.finishRefresh();

        });
    }

    @Override
    protected void initData() {
        // This loading state lasts only until onResume runs refreshAllConversation, which replaces
        // it with complete or empty.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up messages sent or received while another screen, such
        // as a chat, was in front.
        refreshAllConversation();
    }

    /**
     * Fills in each conversation's last message from its stored messages, then replaces the
     * adapter data wholesale.
     */
    final void refreshAllConversation() {
        List<IMConversation> allConversation = IMClient.getInstance().getAllConversation();

        for (IMConversation conversation : allConversation) {
            List<IMMessage> messages = IMClient.getInstance().getMessageByConvId(conversation.getConvId());
            // A conversation with no messages keeps whatever lastMessage it already had, which may
            // be null and then shows blank text and time.
            if (!CollectionUtils.isEmpty(messages)) {
                // Messages are taken as stored in time order, so for [m1, m2, m3] index size() - 1
                // = 2 picks m3 as the preview.
                conversation.setLastMessage(messages.get(messages.size() - 1));
            }
        }

        mAdapter.setNewInstance(allConversation);

        // The adapter's data is checked rather than the local list, so the state matches what is
        // actually on screen.
        if (mAdapter.getData().size() > 0) {
            showComplete();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBarNotify:
                // 系统消息
                MyActivityUtils.startActivity(getActivity(), SystemNotificationActivity.class);
                break;
            case R.id.llBarCustomerService:
                // 联系客服
                new ContactWayPopup(getContext(), ContactWayPopup.Type.customerService).showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    class MessageAdapter extends BaseQuickAdapter<IMConversation, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_message);
        }

        @Override
        protected void convert(BaseViewHolder holder, IMConversation imConversation) {
            // Content and time are derived from the same last message, so both stay blank together
            // when it is null.
            holder.setText(R.id.tvName, imConversation.getConvName());
            IMMessage lastMessage = imConversation.getLastMessage();
            holder.setText(R.id.tvContent, getShowContent(lastMessage));
            holder.setText(R.id.tvTime, getShowTime(lastMessage));

            // The corner radius is the dp_8 dimension converted to pixels for the current screen
            // density.
            GlideUtils.loadRoundedPic(getContext(), imConversation.getConvIcon(imConversation.getConvId()),
                    holder.getView(R.id.ivHead),
                    getContext().getResources().getDimensionPixelSize(com.hjq.base.R.dimen.dp_8));
        }

        private String getShowContent(IMMessage msg) {
            // A message without a body yields empty text rather than reaching the cast in
            // getContent.
            if (msg == null || msg.getBody() == null) {
                return "";
            }
            if (msg.getMsgType() == MsgType.TEXT) {
                return getContent(msg);
            } else if (msg.getMsgType() == MsgType.IMAGE) {
                return "您好，请您添加……";
            }

            // Any message type other than TEXT or IMAGE gets this generic placeholder.
            return "[未知消息]";
        }

        private String getShowTime(IMMessage msg) {
            if (msg == null) {
                return "";
            }
            // The local time is rendered relative to now instead of as an absolute timestamp.
            return TimeUtils.getFriendlyTimeSpanByNow(msg.getLocalTime());
        }

        private String getContent(IMMessage imMessage) {
            LinkType linkType = imMessage.getLinkType();
            String str = "";
            // Only plain text (none) shows the real body; every contact-link type is replaced by a
            // fixed prompt, and any unlisted type returns the empty string.
            switch (linkType) {
                case cellPhone:
                    str = "您好，请您拨打……";
                    break;
                case wx:
                case wxGroup:
                case qq:
                case qrCode:
                case qqGroup:
                    str = "您好，请您添加……";
                    break;
                case none:
                    str = ((TextMsgBody) imMessage.getBody()).getMessage();
                    break;
                default:
                    break;
            }
            return str;
        }

    }
}
