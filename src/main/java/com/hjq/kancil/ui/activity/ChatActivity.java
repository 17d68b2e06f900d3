/*
 * Runs a chat screen for one job conversation, in which the peer's messages are built locally from
 * the job's contact details. initData resolves the conversation from the target id, creating or
 * updating it through IMClient, fills the job card, then requestJobDetail fetches the job detail.
 * On success the contact button is restyled and the history is rebuilt: a greeting is sent and
 * receiveContactMsg posts a contact message, reusing the contact picked earlier the same day
 * unless a re-pick is forced. Each message is added to the adapter, then marked successful and
 * handed to IMClient by updateMsg. Tapping a contact message first calls the copy-contact API and
 * only on success opens the dialer, chat app or QR code.
 */
package com.hjq.kancil.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.CopyContactApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.kancil.R;
import com.hjq.kancil.common.widgets.CommonListItem;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.entity.chat.ChatImageBean;
import com.hjq.kancil.entity.chat.IMConversation;
import com.hjq.kancil.entity.chat.IMMessage;
import com.hjq.kancil.entity.chat.ImageMsgBody;
import com.hjq.kancil.entity.chat.LinkType;
import com.hjq.kancil.entity.chat.MsgDirection;
import com.hjq.kancil.entity.chat.MsgStatus;
import com.hjq.kancil.entity.chat.MsgType;
import com.hjq.kancil.entity.chat.TextMsgBody;
import com.hjq.kancil.httpEntity.jobDetail.RequestJobDetailEntity;
import com.hjq.kancil.httpEntity.jobDetail.ResponseJobDetailEntity;
import com.hjq.kancil.im.IMClient;
import com.hjq.kancil.ui.adapter.ChatAdapter;
import com.hjq.kancil.util.ChatUiHelper;
import com.hjq.kancil.util.OpenUtils;
import com.hjq.kancil.util.UserDataManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class ChatActivity extends AppActivity {
    private RecyclerView rvChat;
    private EditText etContent;
    private View btnSend;
    private SmartRefreshLayout refreshLayout;
    /**
     * Job card above the chat; it shows mAboveItemEntity's data and is hidden when no entity is
     * known.
     */
    private CommonListItem cardZhiwei;
    private LinearLayout llContent;

    /**
     * Icon and label of the contact button; onRefreshUI sets both from the job's contact type.
     */
    private ImageView iv_lianxifangshi;
    private TextView tv_lianxiwangshi;

    private TextView tvTitle;
    private TextView tvSubtitle;

    /**
     * Peer id from the intent; getConvId returns it unchanged, so it is also the conversation id
     * and the prefix of the daily counter key.
     */
    private String mTargetId;
    private int mUserId;
    private RelativeLayout mRlBottomLayout;

    private ChatAdapter mAdapter;
    /**
     * Job shown in the card, taken from the intent extra or, when that is absent, from the extra
     * stored on the existing conversation. While it is null, requestJobDetail and
     * requestCopyContactApi do nothing.
     */
    private CommonListItemEntity mAboveItemEntity;
    private LinearLayout llContact;
    private LinearLayout llJobDetail;
    /**
     * Job detail from the last successful request; receiveContactMsg and onRefreshUI return early
     * while it is null.
     */
    private ResponseJobDetailEntity responseJobDetailEntity;

    /**
     * 是否是第一次聊天
     */
    private boolean isFirstChat = false;

    public static void start(Context context, String targetId) {
        start(context, targetId, null);
    }

    /**
     * The job entity is optional; without it initData falls back to the one stored with the
     * conversation.
     */
    public static void start(Context context, String targetId, CommonListItemEntity chatUserInfo) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetId", targetId);
        if (chatUserInfo != null)
            intent.putExtra("commonListItemEntity", chatUserInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        iv_lianxifangshi = findViewById(R.id.iv_lianxifangshi);
        tv_lianxiwangshi = findViewById(R.id.tv_lianxiwangshi);

        tvSubtitle = findViewById(R.id.tvSubtitle);
        llContact = findViewById(R.id.llContact);
        llJobDetail = findViewById(R.id.llJobDetail);

        llContent = findViewById(R.id.llContent);
        refreshLayout = findViewById(R.id.refreshLayout);
        cardZhiwei = findViewById(R.id.cardZhiwei);
        rvChat = findViewById(R.id.rvChat);
        etContent = findViewById(R.id.etContent);
        btnSend = findViewById(R.id.btnSend);
        mRlBottomLayout = findViewById(R.id.bottom_layout);
        // Clicks on these four views are routed to onClick.
        setOnClickListener(R.id.ivBack, R.id.btnSend, R.id.llContact, R.id.llJobDetail);
        initChatUi();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    private void initChatUi() {
        ChatUiHelper mUiHelper = ChatUiHelper.with(this);
        mUiHelper.bindContentLayout(llContent)
                .bindSendButton(btnSend)
                .bindEditText(etContent)
                .bindBottomLayout(mRlBottomLayout);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatAdapter(ChatActivity.this);
        rvChat.setAdapter(mAdapter);
        // Child clicks are reported only for the views registered here, the save button and the
        // message text.
        mAdapter.addChildClickViewIds(R.id.btn_save, R.id.chat_item_content_text);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The callbacks below capture this item, so the action uses the message that was
                // tapped, not whatever sits at that position when the request returns.
                IMMessage item = mAdapter.getItem(position);

                if (view.getId() == R.id.btn_save) {  // 保存图片
                    // The copy-contact API is called first, and the QR code opens only on success;
                    // with no job entity the request is skipped and nothing happens.
                    requestCopyContactApi(new OnHttpListener<Object>() {
                        @Override
                        public void onSucceed(Object result) {
                            OpenUtils.openQrCode(getContext(), item.getCopyData());
                        }

                        @Override
                        public void onFail(Exception e) {
                            ChatActivity.super.onFail(e);
                        }
                    });
                } else {// 点击消息内容，当前消息是文本消息
                    // Only text messages react, and the switch has no branch for LinkType.none, so
                    // a tap on plain text or the greeting does nothing once the request succeeds.
                    if (item.getMsgType() == MsgType.TEXT) {
                        requestCopyContactApi(new OnHttpListener<Object>() {
                            @Override
                            public void onSucceed(Object result) {
                                switch (item.getLinkType()) {
                                    case cellPhone:
                                        OpenUtils.cellPhone(getContext(), item.getCopyData());
                                        break;
                                    case wx:
                                    case wxGroup:
                                        OpenUtils.openWx(getContext(), item.getCopyData());
                                        break;
                                    case qq:
                                    case qqGroup:
                                        OpenUtils.openQQ(getContext(), item.getCopyData());
                                        break;
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                ChatActivity.super.onFail(e);
                            }
                        });
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        rvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the list got shorter, as when the keyboard or bottom
                // panel opens; the scroll is posted so it runs after the new layout and keeps the
                // last message in view.
                if (bottom < oldBottom) {
                    rvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.getItemCount() > 0) {
                                rvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });


        rvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the panel and keyboard; returning false lets the
                // RecyclerView still handle the touch, so scrolling keeps working.
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                etContent.clearFocus();
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh reruns initData, which refetches the job detail and rebuilds the
                // history; finishRefresh is called at once, not when the request ends.
                initData();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Posts the copy-contact request for the current job and passes the result to listener; when
     * mAboveItemEntity is null it returns without ever calling listener.
     */
    private void requestCopyContactApi(OnHttpListener<?> listener) {
        if (mAboveItemEntity == null) {
            return;
        }
        EasyHttp.post(this).api(new CopyContactApi(mAboveItemEntity.getJobId(), mAboveItemEntity.isSimple())).request(listener);
    }

    @Override
    protected void initData() {
        mTargetId = getString("targetId");
        mAboveItemEntity = getSerializable("commonListItemEntity");
        // The conversation id is the targetId extra, so a missing extra closes the screen.
        String convId = getConvId();
        if (TextUtils.isEmpty(convId)) {
            toast("会话id不能为空");
            finish();
            return;
        }
        // The logged-in user's id, used as sender or receiver of each message built here.
        mUserId = UserDataManager.instance.getUserInfo().id;
        // A missing conversation is created and flagged as the first chat, so the first job-detail
        // response sends the greeting and forces a fresh contact pick.
        IMConversation conversation = IMClient.getInstance().getConversation(convId);
        if (conversation == null) {
            conversation = new IMConversation(convId);
            conversation.setExtra(mAboveItemEntity);
            //构建一个新的会话
            IMClient.getInstance().createConversation(conversation);
            isFirstChat = true;
        } else {
            // An entity passed in the intent replaces the stored one; otherwise the stored one is
            // used, which may still be null.
            if (mAboveItemEntity != null) {
                conversation.setExtra(mAboveItemEntity);
                IMClient.getInstance().updateConversation(conversation);
            } else {
                mAboveItemEntity = conversation.getExtra();
            }
        }
        if (mAboveItemEntity != null) {
            tvTitle.setText(mAboveItemEntity.getTitle());
            tvSubtitle.setText(mAboveItemEntity.getCompanyName());
            cardZhiwei.setVisibility(View.VISIBLE);
            cardZhiwei.setData(mAboveItemEntity);
        } else {
            cardZhiwei.setVisibility(View.GONE);
        }
        // Skipped when no entity is known, which leaves the chat empty.
        requestJobDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSend:
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    toast("发送内容不能为空～");
                    return;
                }
                // An empty field only shows a toast; after sending, the input is cleared.
                sendTextMsg(content);
                etContent.setText("");
                break;
            case R.id.llContact:
                //一天点击操作获取两次，0点以后更新
                receiveContactMsg(true, false);
                break;
            case R.id.llJobDetail:
                PositionInfoActivity.start(getContext(), mAboveItemEntity);
                break;
            default:
                break;
        }
    }

    /**
     * 获取sp key
     */
    private String getKey() {
        // Key of the daily counter: the conversation id, an underscore and today's yyyy-MM-dd
        // date. Since the date changes each calendar day, so does the key, which restarts the
        // count at zero.
        return getConvId() +
                "_" +
                TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * Fingerprint of the job's contact data; type 3, detail abc and single method true give
     * 3_abc_true. requestJobDetail compares it with the stored one to tell whether the contact
     * changed.
     */
    private String getIMConversationKey(String linkType, String linkDetail, boolean singleLinkMethod) {
        return linkType + "_" + linkDetail + "_" + singleLinkMethod;
    }

    /**
     * 接收联系消息
     *
     * @param limitCount 是否限制次数
     * @param check      是否重新选取联系方式（否则当天沿用已保存的联系方式）
     */
    private void receiveContactMsg(boolean limitCount, boolean check) {
        if (responseJobDetailEntity == null) {
            return;
        }
        //限制获取次数两次
        if (limitCount) {
            // The count is read and raised before any message is built: at 0 or 1 the tap proceeds
            // and stores 1 or 2, at 2 it stops, so each conversation allows two taps a day.
            int anInt = SPUtils.getInstance().getInt(getKey(), 0);
            if (anInt >= 2) {
                toast("获取联系方式次数已上限");
                return;
            }
            SPUtils.getInstance().put(getKey(), anInt + 1);
        }

        String linkType = responseJobDetailEntity.getLinkType();
        String linkDetail = responseJobDetailEntity.getLinkDetail();
        // The conversation is expected to exist, as initData creates it before requestJobDetail
        // runs. The new fingerprint is saved first, so the next job-detail response treats this
        // contact as current.
        IMConversation mConversation = IMClient.getInstance().getConversation(getConvId());
        mConversation.setDateKay(getIMConversationKey(linkType,linkDetail,responseJobDetailEntity.isSingleLinkMethod()));
        IMClient.getInstance().updateConversation(mConversation);
        if ("6".equals(linkType)) {//微信二维码
            receiveTextMsg("您好，请您添加二维码", LinkType.none, "");
            // For type 6 the detail is JSON, a list of image entries whose urls are the
            // candidates.
            List<ChatImageBean> bodyBeans = GsonUtils.fromJson(linkDetail, new TypeToken<List<ChatImageBean>>() {
            }.getType());
            // A url differing from the stored one is drawn first, then dropped if the one saved
            // today is reused below.
            String url = randomImage(bodyBeans, mConversation.getLinkDetail());
            //不重新选取且当天已保存过，则沿用已保存的联系方式
            if (!check && TimeUtils.getNowString(getDefaultFormat()).equals(mConversation.getSaveTime())) {
                url = mConversation.getLinkDetail();
            } else {
                mConversation.setLinkDetail(url);
                mConversation.setSaveTime(TimeUtils.getNowString(getDefaultFormat()));
                IMClient.getInstance().updateConversation(mConversation);
            }
            // The QR url is both the image and the copy data that btn_save later opens.
            receiveImageMessage(url, LinkType.qrCode, url);
        } else {//1:手机号码，2:qq，3:微信，4:微信公众号，5:qq群
            StringBuilder sb = new StringBuilder();
            // The detail may list several contacts separated by ASCII or full-width commas; a,b，c
            // splits into a, b and c, and one is picked, preferring one not stored last time. A
            // single contact is used as is.
            if (linkDetail.contains(",") || linkDetail.contains("，")) {
                List<String> strings = new ArrayList<>();
                String[] split = linkDetail.split(",");
                for (String s : split) {
                    String[] split1 = s.split("，");
                    for (String s1 : split1) {
                        strings.add(s1);
                    }
                }
                linkDetail = stochasticAlgorithm(strings, mConversation.getLinkDetail());
            }
            // The shown text is a line break followed by the contact, masked and highlighted as
            // HTML.
            sb.append("<br>");
            sb.append(getHighLightHtmlStyle(linkDetail));
            //不重新选取且当天已保存过，则沿用已保存的联系方式
            if (!check && TimeUtils.getNowString(getDefaultFormat()).equals(mConversation.getSaveTime())) {
                // Reuse replaces both the shown HTML and the raw contact with the ones saved
                // today, so the copied value matches the masked text.
                sb.setLength(0);
                sb.append(mConversation.getLinkDetailString());
                linkDetail = mConversation.getLinkDetail();
            } else {
                // Otherwise the new pick, its HTML and today's date are stored, so later calls on
                // the same day reuse them.
                mConversation.setLinkDetail(linkDetail);
                mConversation.setLinkDetailString(sb.toString());
                mConversation.setSaveTime(TimeUtils.getNowString(getDefaultFormat()));
                IMClient.getInstance().updateConversation(mConversation);
            }
            // The raw contact is passed as copy data, which the item click hands to the dialer or
            // chat app; a type outside 1 to 5 builds no message.
            if ("1".equals(linkType)) {
                receiveTextMsg("您好，请您拨打手机号码:" + sb.toString(), LinkType.cellPhone, linkDetail);
            } else if ("2".equals(linkType)) {
                receiveTextMsg("您好，请您添加QQ:" + sb.toString(), LinkType.qq, linkDetail);
            } else if ("3".equals(linkType)) {
                receiveTextMsg("您好，请您添加微信:" + sb.toString(), LinkType.wx, linkDetail);
            } else if ("4".equals(linkType)) {
                receiveTextMsg("您好，请您添加微信公众号:" + sb.toString(), LinkType.wxGroup, linkDetail);
            } else if ("5".equals(linkType)) {
                receiveTextMsg("您好，请您添加QQ群:" + sb.toString(), LinkType.qqGroup, linkDetail);
            }
        }
    }

    /**
     * 发送文本消息
     *
     * @param content 消息内容
     */
    private void sendTextMsg(String content) {
        // The message appears in the list at once; updateMsg then scrolls and stores it.
        IMMessage baseSendMessageInfo = getBaseSendMessage(MsgType.TEXT, LinkType.none);
        baseSendMessageInfo.setBody(new TextMsgBody(content));
        mAdapter.addData(baseSendMessageInfo);
        updateMsg(baseSendMessageInfo);
    }

    /**
     * 接收文本消息
     *
     * @param content 消息内容
     */
    private void receiveTextMsg(String content, LinkType linkType, String copyData) {
        // Builds an incoming message locally, carrying linkType and copyData so a tap on it can
        // act on the contact.
        IMMessage baseSendMessageInfo = getBaseReceiveMessage(MsgType.TEXT, linkType, copyData);
        baseSendMessageInfo.setBody(new TextMsgBody(content));
        mAdapter.addData(baseSendMessageInfo);
        updateMsg(baseSendMessageInfo);
    }

    /**
     * 发送图片
     */
    private void sendImageMessage(String imgUrl) {

        IMMessage baseSendMessageInfo = getBaseSendMessage(MsgType.IMAGE, LinkType.none);
        ImageMsgBody myImageMsgBody = new ImageMsgBody();
        myImageMsgBody.setThumbUrl(imgUrl);
        baseSendMessageInfo.setBody(myImageMsgBody);
        mAdapter.addData(baseSendMessageInfo);
        updateMsg(baseSendMessageInfo);
    }

    /**
     * @param linkType 联系方式类型
     * @param copyData 可复制的内容
     */
    private void receiveImageMessage(String imgUrl, LinkType linkType, String copyData) {
        IMMessage baseSendMessageInfo = getBaseReceiveMessage(MsgType.IMAGE, linkType, copyData);
        ImageMsgBody myImageMsgBody = new ImageMsgBody();
        myImageMsgBody.setThumbUrl(imgUrl);
        baseSendMessageInfo.setBody(myImageMsgBody);
        mAdapter.addData(baseSendMessageInfo);
        updateMsg(baseSendMessageInfo);
    }

    /**
     * Outgoing messages go from the user to the target; the link type is set, but no copy data.
     */
    private IMMessage getBaseSendMessage(MsgType msgType, LinkType linkType) {
        IMMessage baseSendMessageInfo = new IMMessage();
        baseSendMessageInfo.setConvId(getConvId());
        baseSendMessageInfo.setFrom("" + mUserId);
        baseSendMessageInfo.setTo(("" + mTargetId));
        baseSendMessageInfo.setStatus(MsgStatus.SENDING);
        baseSendMessageInfo.setMsgType(msgType);
        baseSendMessageInfo.setLinkType(linkType);
        baseSendMessageInfo.setDirection(MsgDirection.SEND);
        return baseSendMessageInfo;
    }

    /**
     * Mirrors getBaseSendMessage with sender and receiver swapped and direction RECEIVED, and also
     * keeps copyData for the item click.
     */
    private IMMessage getBaseReceiveMessage(MsgType msgType, LinkType linkType, String copyData) {
        IMMessage baseSendMessageInfo = new IMMessage();
        baseSendMessageInfo.setConvId(getConvId());
        baseSendMessageInfo.setFrom(mTargetId + "");
        baseSendMessageInfo.setTo("" + mUserId);
        baseSendMessageInfo.setStatus(MsgStatus.SENDING);
        baseSendMessageInfo.setMsgType(msgType);
        baseSendMessageInfo.setLinkType(linkType);
        baseSendMessageInfo.setCopyData(copyData);
        baseSendMessageInfo.setDirection(MsgDirection.RECEIVED);
        return baseSendMessageInfo;
    }

    private void updateMsg(IMMessage msgEntity) {
        // Scrolls to the newly added last item, then sets SUCCESS before calling sendMessage, so
        // the message is handed over already marked as delivered.
        rvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        msgEntity.setStatus(MsgStatus.SUCCESS);
        IMClient.getInstance().sendMessage(msgEntity);
    }

    private String getConvId() {
        return mTargetId;
    }

    /**
     * 隐藏手机号高光html语句
     */
    private String getHighLightHtmlStyle(String text) {
        // Keeps all but the last four characters and appends four asterisks, so abcdefgh becomes
        // abcd****, wrapped in a coloured, underlined font tag for HTML display.
        return String.format("<font color=\"#FBAF01\"><u style=\"color:#FBAF01;\">%s</u></font>", text.substring(0, text.length() - 4) + "****");
    }

    private void requestJobDetail() {
        if (mAboveItemEntity == null) {
            return;
        }
        RequestJobDetailEntity requestJobDetailEntity = new RequestJobDetailEntity(mAboveItemEntity.isSimple());
        // jobId is held as a string and parsed to an int for the request.
        requestJobDetailEntity.setJobId(Integer.parseInt(mAboveItemEntity.getJobId()));
        EasyHttp.post(this).api(requestJobDetailEntity).request(new HttpCallback<HttpData<ResponseJobDetailEntity>>(this) {

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpData<ResponseJobDetailEntity> data) {
                super.onSucceed(data);
                ResponseJobDetailEntity responseJobDetailEntity = data.getData();
                // The field is set before onRefreshUI and receiveContactMsg run, since both return
                // early while it is null.
                ChatActivity.this.responseJobDetailEntity = responseJobDetailEntity;
                onRefreshUI();
                //这里检查是否是第一次沟通，如果是则考虑是否发送消息
                if (isFirstChat) {
                    // A refresh afterwards takes the branch below, which clears before re-sending.
                    isFirstChat = false;
                    sendTextMsg("您好，我已报名您的职位，希望和您进一步沟通");
                    receiveContactMsg(false, true);
                } else {
                    // The stored history is cleared and re-sent below, so the list shown starts empty too.
                    mAdapter.setNewInstance(null);
                    // Compares the fingerprint saved with the last contact message against the
                    // current job's; a change forces a new random contact, otherwise the one saved
                    // today is reused.
                    IMConversation imConversation = IMClient.getInstance().getConversation(getConvId());
                    String dateKay = imConversation.getDateKay();
                    if (!dateKay.equals(getIMConversationKey(responseJobDetailEntity.getLinkType(),
                            responseJobDetailEntity.getLinkDetail(),
                            responseJobDetailEntity.isSingleLinkMethod()))) {
                        //清除历史消息，重新记录消息
                        IMClient.getInstance().deleteConversationMessage(imConversation);
                        sendTextMsg("您好，我已报名您的职位，希望和您进一步沟通");
                        receiveContactMsg(false, true);
                    } else {
                        //联系方式没有变化，清除历史消息，沿用当天已保存的联系方式
                        IMClient.getInstance().deleteConversationMessage(imConversation);
                        // In both branches the greeting is sent before the contact message, so the
                        // rebuilt list always starts with it.
                        sendTextMsg("您好，我已报名您的职位，希望和您进一步沟通");
                        receiveContactMsg(false, false);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Sets the contact button's label and icon from the job's contact type; types outside 1 to 6
     * fall back to the phone style.
     */
    private void onRefreshUI() {
        if (responseJobDetailEntity == null) {
            return;
        }
        String linkType = responseJobDetailEntity.getLinkType();
        String linkDetail = responseJobDetailEntity.getLinkDetail();
        if ("1".equals(linkType)) {
            iv_lianxifangshi.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_tel));
            tv_lianxiwangshi.setText("电话沟通");
        } else if ("2".equals(linkType)) {
            tv_lianxiwangshi.setText("QQ沟通");
            iv_lianxifangshi.setBackground(getContext().getResources().getDrawable(R.drawable.ic_contact_way_qq));
        } else if ("3".equals(linkType)) {
            tv_lianxiwangshi.setText("微信沟通");
            iv_lianxifangshi.setBackground(getContext().getResources().getDrawable(R.drawable.ic_contact_way_wx));
        } else if ("4".equals(linkType)) {
            tv_lianxiwangshi.setText("微信公众号");
            iv_lianxifangshi.setBackground(getContext().getResources().getDrawable(R.drawable.ic_contact_way_wx));
        } else if ("5".equals(linkType)) {
            tv_lianxiwangshi.setText("QQ群");
            iv_lianxifangshi.setBackground(getContext().getResources().getDrawable(R.drawable.ic_contact_way_qq));
        } else if ("6".equals(linkType)) {
            tv_lianxiwangshi.setText("微信二维码");
            iv_lianxifangshi.setBackground(getContext().getResources().getDrawable(R.drawable.ic_contact_way_wx));
        } else {
            iv_lianxifangshi.setBackground(getContext().getResources().getDrawable(R.drawable.ic_chat_tel));
            tv_lianxiwangshi.setText("电话沟通");
        }
    }

    /**
     * 代表集合中随机算法，尽量选取与上次不同的一项
     */
    private String stochasticAlgorithm(List<String> strings, String content) {
        String s;
        do {
            // Draws random items until one differs from content; with a single item the first draw
            // is returned. For the list a, b with content a, the result is always b.
            int randomNum = new Random().nextInt(strings.size());
            s = strings.get(randomNum);
        } while (strings.size() > 1 && content.equals(s));
        return s;
    }

    /**
     * 代表集合中随机算法，尽量选取与上次不同的图片
     */
    private String randomImage(List<ChatImageBean> strings, String content) {
        String s;
        do {
            // Same drawing as stochasticAlgorithm, comparing each entry's url with content.
            int randomNum = new Random().nextInt(strings.size());
            ChatImageBean chatImageBean = strings.get(randomNum);
            s = chatImageBean.getUrl();
        } while (strings.size() > 1 && content.equals(s));
        return s;
    }

    private SimpleDateFormat getDefaultFormat() {
        // A new formatter on each call, giving the yyyy-MM-dd strings used as the daily save time.
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
