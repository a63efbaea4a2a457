/*
 * Builds and fills the view for one chat message row. The static create factory picks a subclass
 * by content type and inflates a prompt, send or receive template around it. It then sets up the
 * sender name and send-status widgets and hands the inner content container to the subclass
 * through onBindView. Callers then call bind, which shows or hides the timestamp, lets the
 * subclass refresh through onBindExtra and attaches the sender avatar. A long press on the content
 * opens an operation popup whose choices depend on the message's class and send status, and the
 * chosen operation goes to the shared OperateListener.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.SensorCallback;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.model.OperateType;
import com.dalvinix.core.model.im.ChatCardMessage;
import com.dalvinix.core.model.im.ChatFeedbackMessage;
import com.dalvinix.core.model.im.ChatImageMessage;
import com.dalvinix.core.model.im.ChatInviteMessage;
import com.dalvinix.core.model.im.ChatMapMessage;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatPromptMessage;
import com.dalvinix.core.model.im.ChatPushMessage;
import com.dalvinix.core.model.im.ChatRichmediaMessage;
import com.dalvinix.core.model.im.ChatTextMessage;
import com.dalvinix.core.model.im.ChatVoiceMessage;
import com.dalvinix.core.model.im.ChatWishExpireMessage;
import com.dalvinix.core.model.im.MessageSendStatus;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.view.OperateListener;
import com.dalvinix.core.view.OperatePopup;
import com.dalvinix.core.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息基类
 */
public abstract class BaseMessageHolder implements View.OnLongClickListener {

    /**
     * Root of the inflated template; create sets it, not the constructor, so it is null until
     * create has run.
     */
    protected View itemView;

    /**
     * Area where each subclass adds its own content view in onBindView; it is also the anchor for
     * the long-press popup.
     */
    protected LinearLayout contentContainer;

    private TextView nameText;

    private RelativeLayout timeContainer;

    private TextView timeText;

    private UserHeadView headView;

    protected ImageView leftArrow;
    protected ImageView rightArrow;

    /**
     * Found only in the send template, together with sendProgress, so both stay null for received
     * and prompt rows.
     */
    private TextView sendFailText;

    protected ProgressBar sendProgress;

    protected LayoutInflater inflater;

    protected XMessage message;

    protected MessageType messageType;

    protected Context context;

    /**
     * True when the send time and the current time fall in different 180-unit blocks; bind reads
     * it to show or hide the time header.
     */
    protected boolean showTime = false;

    private OperateListener listener;

    /**
     * Popup choices, built on the first long press and reused on later presses.
     */
    private List<OperateType> operateTypes;

    public BaseMessageHolder(Context context, XMessage message, OperateListener listener, long current) {
        this.message = message;
        this.context = context;
        inflater = LayoutInflater.from(context);
        messageType = message.getMessageType();
        this.listener = listener;
        // Integer division groups times into blocks of 180. With send time 359 and current 360 the
        // blocks are 1 and 2, so the time shows; with 360 and 539 both are 2, so it is hidden.
        showTime = message.getSendTime() / 180L != current / 180L;
    }

    @SuppressWarnings("incomplete-switch")
    public static BaseMessageHolder create(Context context,
                                           XMessage message, OperateListener listener, long currentTime, SensorCallback callback) {
        BaseMessageHolder holder = null;
        // Each cast relies on the content type being carried by the matching message class; a
        // content type not listed leaves holder null, and create then returns null.
        switch (message.getMessageContentType()) {
            case TEXT:
                holder = new TextMessageView(context, (ChatTextMessage) message,
                        listener, currentTime);
                break;
            case IMAGE:
                holder = new ImageMessageHolder(context,
                        (ChatImageMessage) message, listener, currentTime);
                break;
            case MAP:
                holder = new MapMessageHolder(context,
                        (ChatMapMessage) message, listener, currentTime);
                break;
            case VOICE:
                holder = new VoiceMessageView(context,
                        (ChatVoiceMessage) message, listener, currentTime, callback);
                break;
            case CARD:
                holder = new CardMessageHolder(context,
                        (ChatCardMessage) message, listener, currentTime);
                break;
            case CHAT_INVITE:
                holder = new InviteMessageHolder(context,
                        (ChatInviteMessage) message, listener, currentTime);
                break;
            case PROMPT:
                holder = new PromptMessageView(context,
                        (ChatPromptMessage) message, listener, currentTime);
                break;
            case FEEDBACK:
                holder = new FeedbackMessageHolder(context,
                        (ChatFeedbackMessage) message, listener, currentTime);
                break;
            case RICHMEDIA:
                holder = new RichMediaMessageView(context,
                        (ChatRichmediaMessage) message, listener, currentTime);
                break;
            case WISH_EXPIRE:
                holder = new WishExpireMessageView(context,
                        (ChatWishExpireMessage) message, listener, currentTime);
                break;
            case PUSH:
                holder = new PushMessageHolder(context,
                        (ChatPushMessage) message, listener, currentTime);
                break;
        }
        if (holder != null) {
            // Prompt rows use their own template with no avatar or name, so headView, nameText and
            // the send widgets stay null and bind skips the avatar.
            if (holder.message instanceof ChatPromptMessage) {
                holder.itemView = holder.inflater.inflate(R.layout.im_message_group_prompt_template, null);
            } else {
                // The send template is used when the current user's uid matches the sender, and
                // only that template carries the failure text and the progress bar.
                if (message.isSend(UserSession.getInstance().getCurrentUser().getUid())) {
                    holder.itemView = holder.inflater.inflate(R.layout.im_message_group_send_template, null);
                    holder.sendFailText = (TextView) holder.itemView.findViewById(R.id.message_send_fail);
                    holder.sendProgress = (ProgressBar) holder.itemView.findViewById(R.id.message_send_animationd);
                } else {
                    holder.itemView = holder.inflater.inflate(R.layout.im_message_group_receiver_template, null);
                }
                holder.headView = (UserHeadView) holder.itemView.findViewById(R.id.user_head);
                holder.nameText = (TextView) holder.itemView.findViewById(R.id.message_user_name);
                // Only group-chat rows show the sender's name; all other message types hide it.
                if (holder.messageType == MessageType.GROUP_CHAT) {
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(holder.message.getFromUser().getName());
                } else {
                    holder.nameText.setVisibility(View.GONE);
                }
            }
            if (message instanceof ChatMessage) {
                // A non-null progress bar means the send template was used, so received rows skip
                // status display. SENDING shows the progress bar and leaves the failure text as
                // the template inflated it.
                if (holder.sendProgress != null) {
                    switch (((ChatMessage) message).getSendStatus()) {
                        case SEND_SUCCESSFUL:
                            holder.sendProgress.setVisibility(View.GONE);
                            holder.sendFailText.setVisibility(View.GONE);
                            break;
                        case SEND_FAILED:
                            holder.sendProgress.setVisibility(View.GONE);
                            holder.sendFailText.setVisibility(View.VISIBLE);
                            break;
                        case SENDING:
                            holder.sendProgress.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            // Order matters: contentContainer and the time views must be found before onBindView,
            // because subclasses add their content into contentContainer.
            if (holder.itemView != null) {
                final View view = holder.itemView;
                holder.timeContainer = (RelativeLayout) view.findViewById(R.id.message_layout_timecontainer);
                holder.timeText = (TextView) view.findViewById(R.id.message_timestamp_htv_time);
                // 信息容器
                holder.contentContainer = (LinearLayout) view.findViewById(R.id.message_layout_messagecontainer);
                holder.contentContainer.setOnLongClickListener(holder);
                // 绑定响应事件
                holder.onBindView();
            }
        }
        return holder;
    }

    /**
     * 绑定视图
     */
    protected abstract void onBindView();

    /**
     * 绑定额外的数据
     */
    protected abstract void onBindExtra();

    /**
     * Call only on a holder returned by create, because it uses timeContainer and timeText found
     * there.
     */
    public final void bind() {
        if (showTime) {
            timeContainer.setVisibility(View.VISIBLE);
            String time = ServerTimeManager.formatTime(message.getSendTime());
            // An empty formatted time keeps whatever text the view already had instead of clearing
            // it.
            if (!"".equals(time))
                timeText.setText(time);
        } else {
            timeContainer.setVisibility(View.GONE);
        }
        onBindExtra();
        // headView is null for prompt rows, so only chat rows get an avatar and its tap handler.
        if (headView != null) {
            headView.setUser(message.getFromUser().getUid(), message.getFromUser().getAvatartime());
            headView.setOnClickListener(new UserHeadClickListener(this));
        }
    }

    public final View getItemView() {
        return itemView;
    }

    /**
     * Returns true so the long press is consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        // DELETE is always offered, COPY only for text messages and RESEND only for a chat message
        // whose send failed. The list is kept after the first press, so it reflects the send
        // status at that moment.
        if (operateTypes == null) {
            operateTypes = new ArrayList<OperateType>();
            operateTypes.add(OperateType.DELETE);
            if (message instanceof ChatTextMessage) {
                operateTypes.add(OperateType.COPY);
            }
            if (message instanceof ChatMessage) {
                if (((ChatMessage) message).getSendStatus() == MessageSendStatus.SEND_FAILED) {
                    operateTypes.add(OperateType.RESEND);
                }
            }
        }
        // The popup passes the chosen operation and this message to the listener given to create.
        OperatePopup popup = OperatePopup.obtain(context, operateTypes, message);
        popup.setListener(listener);
        popup.show(contentContainer, 0, 0);
        return true;
    }
}
