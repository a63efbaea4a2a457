/*
 * Builds and posts status-bar notifications for incoming IM messages. It picks the title, the text
 * and the activity to open from unread counts read back from MessageDBOperator. handleMessage is
 * the single public entry point: it routes convene system messages, other system reminders, forum
 * push recommendations and ordinary chat messages to separate notification IDs, and each path ends
 * in showNotification. Each category reuses one fixed ID, so a new notification replaces the
 * earlier one of the same kind instead of stacking. The sound throttle in lastNotifyTime is shared
 * by all categories, and cancelAll resets it along with the chat, reminder and convene
 * notifications.
 */
package com.dalvinix.core.im.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalvinix.core.R;
import com.dalvinix.core.SysApplication;
import com.dalvinix.core.activity.AppInterfaceActivity;
import com.dalvinix.core.activity.ChatActivity;
import com.dalvinix.core.activity.GroupChatActivity;
import com.dalvinix.core.activity.MeetingInfoActivity;
import com.dalvinix.core.cache.MessageDBOperator;
import com.dalvinix.core.im.message.MessageItem;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.im.ChatCardMessage;
import com.dalvinix.core.model.im.ChatGroup;
import com.dalvinix.core.model.im.ChatMessage;
import com.dalvinix.core.model.im.ChatPushMessage;
import com.dalvinix.core.model.im.MessageContentType;
import com.dalvinix.core.model.im.MessageType;
import com.dalvinix.core.model.im.PushType;
import com.dalvinix.core.model.im.XMessage;
import com.dalvinix.core.utils.Utils;

import java.util.List;

public final class NotificationHelper {
    /**
     * Created lazily on the first getInstance call, using the application context so the helper
     * never holds an activity.
     */
    private static NotificationHelper instance;
    private Context context;
    /**
     * Wall-clock time of the last notification that played a sound; it changes only when a sound
     * is actually allowed.
     */
    private long lastNotifyTime;
    private MessageDBOperator messageStore;
    private NotificationManager notificationManager;

    private NotificationHelper(Context appContext) {
        context = appContext;
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager) context.getSystemService("notification");
        messageStore = MessageDBOperator.getInstance();
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper(SysApplication.getContext());
        }
        return instance;
    }

    /**
     * Does nothing when intent is null, which is how callers signal that there is nothing to show;
     * notifyId decides which earlier notification this one replaces.
     */
    private void showNotification(Intent intent, String tickerText, String title, String content, int notifyId) {
        if (intent != null) {
            Notification notification = new Notification();
            // Request code 0 with FLAG_UPDATE_CURRENT means matching intents share one
            // PendingIntent whose extras are overwritten by the newest call.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.ledARGB = -16711936;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags = 17;
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = tickerText;
            long nt = System.currentTimeMillis();
            // Throttles sound to at most one per second. If sounds play at t=5000 and a
            // notification follows at t=5600, it is silent; one at t=6100 plays again because
            // 6100-5000 > 1000.
            if (nt - lastNotifyTime > 1000) {
                notification.defaults = Notification.DEFAULT_SOUND;
                lastNotifyTime = nt;
            }
            notification.vibrate = new long[]{300, 100, 300, 100};
            // setLatestEventInfo is gone from the SDK: the same title, text and intent set directly.
            notification.contentIntent = pendingIntent;
            notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
            notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * Totals unread counts across every conversation item, whatever its content type; an empty
     * list gives 0.
     */
    private int countMessage(List<MessageItem> items) {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            count += items.get(i).getUnreadCount();
        }
        return count;
    }

    // Sums unread counts only for items whose content type wants a notification
    private int countNotifyMessage(List<MessageItem> items) {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentType().isNeedNotify()) {
                count += items.get(i).getUnreadCount();
            }
        }
        return count;
    }

    /**
     * Text and target come from the stored conversation list, while the ticker line comes from the
     * message that just arrived.
     */
    private void notifyNewMessage(XMessage message) {
        Intent intent;
        String tickerText = null;
        String title = "";
        String content = "";
        // The first item's message is cast to ChatMessage below, so single-item lists must hold
        // chat messages.
        List<MessageItem> items = messageStore.listGroups(false);
        // One conversation opens that chat directly; several open the main screen; none leave
        // intent null so nothing is shown.
        if (items.size() == 1) {
            ChatMessage m = (ChatMessage) items.get(0).getMessage();
            if (m.getMessageType() == MessageType.GROUP_CHAT) {
                title = WishCache.getInstance().getWish(m.getChatGroup().getWishId()).getName() + "("
                        + m.getChatGroup().getUser().getName() + ")";
                intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("group", Utils.json(m.getChatGroup()));
            } else {
                title = m.getFromUser().getName();
                intent = new Intent(context, ChatActivity.class);
                intent.putExtra("from", Utils.json(m.getFromUser()));
            }
            // One unread shows the message text itself. Above one, the text becomes a count built
            // from the sender title, such as the sender name plus 3, and the title becomes a fixed
            // header.
            if (items.get(0).getUnreadCount() == 1) {
                content = m.getContent();
            } else if (items.get(0).getUnreadCount() > 1) {
                content = title + "发来" + items.get(0).getUnreadCount() + "条消息";
                title = "找你玩聊天：";
            } else {
                title = "";
                content = "";
            }
            intent.setAction("android.intent.action.NEW_MESSAGE");
        } else if (items.size() > 1) {
            // For 2 conversations with 1 and 4 unread, the text is built from 2 and countMessage's
            // total of 5.
            content = items.size() + "个联系人发来" + countMessage(items) + "条信息";
            title = "找你玩聊天：";
            intent = new Intent(context, AppInterfaceActivity.class);
            intent.setAction("android.intent.action.NEW_MESSAGE");
        } else {
            title = "";
            content = "";
            intent = null;
        }
        // Ticker text describes the kind of content; PROMPT builds a ticker only for group chats,
        // and every other content type shows sender name and raw content.
        switch (message.getMessageContentType()) {
            case CARD:
                tickerText = message.getFromUser().getName() + "发来了" + ((ChatCardMessage) message).getCardUser().getName()
                        + "的名片";
                break;
            case IMAGE:
                tickerText = message.getFromUser().getName() + "发来了一张图片";
                break;
            case MAP:
                tickerText = message.getFromUser().getName() + "分享了一个地理位置";
                break;
            case VOICE:
                tickerText = message.getFromUser().getName() + "发来了一条语音";
                break;
            case PROMPT:
                switch (message.getMessageType()) {
                    case GROUP_CHAT:
                        ChatGroup chatGroup = ((ChatMessage) message).getChatGroup();
                        tickerText = WishCache.getInstance().getWish(chatGroup.getWishId()).getName() + "("
                                + chatGroup.getUser().getName() + ")提示:" + message.getContent();
                        break;
                }
                break;
            default:
                tickerText = message.getFromUser().getName() + ":" + message.getContent();
                break;
        }
        // ID 10000 is shared by all chat messages, so each one replaces the previous chat
        // notification.
        showNotification(intent, tickerText, title, content, 10000);
    }

    /**
     * Uses listGroups(true) and only counts items whose content type needs a notification; the
     * ticker is always the incoming message's content.
     */
    private void notifyReminder(XMessage message) {
        String title;
        String content;
        int totalCount = 0;
        title = "";
        content = "";
        Intent intent = new Intent(context, AppInterfaceActivity.class);
        intent.setAction("android.intent.action.NEW_MESSAGE");
        List<MessageItem> items = messageStore.listGroups(true);
        // A single item whose content type does not need a notification leaves totalCount at 0, so
        // nothing is posted.
        if (items.size() == 1 && items.get(0).getContentType().isNeedNotify()) {
            totalCount = items.get(0).getUnreadCount();
            if (totalCount == 1) {
                title = items.get(0).getMessage().getFromUser().getName();
                content = items.get(0).getMessage().getContent();
            } else if (totalCount > 1) {
                title = "找你玩提醒：";
                content = "您收到了" + totalCount + "条" + items.get(0).getMessage().getMessageContentType().getDesc() + "提醒";
            } else {
                title = "";
                content = "";
            }
        } else if (items.size() > 1) {
            // Several items are summed with the notify filter; if none qualify the total is 0 and
            // nothing is posted.
            totalCount = countNotifyMessage(items);
            title = "找你玩提醒：";
            content = "您收到了" + totalCount + "条提醒";
        }
        // Also covers an empty list, where totalCount stays 0.
        if (totalCount > 0) {
            showNotification(intent, message.getContent(), title, content, 20000);
        }
    }

    /**
     * A null message is ignored. SYSTEM messages split into convene and reminder paths, PUSH
     * messages only notify for forum pushes, and everything else is treated as chat.
     */
    public final void handleMessage(XMessage message) {
        Intent intent;
        String title;
        if (message != null) {
            if (message.getMessageType() == MessageType.SYSTEM) {
                if (message.getMessageContentType() == MessageContentType.CONVENE) {
                    title = "";
                    intent = new Intent(context, AppInterfaceActivity.class);
                    intent.setAction("android.intent.action.NEW_MESSAGE");
                    // The title gains the count only when more than one convene message is unread;
                    // with 0 unread nothing is posted.
                    int unreadCount = this.messageStore.countUnread(MessageContentType.CONVENE);
                    if (unreadCount == 1) {
                        title = "朋友圈召集：";
                    } else if (unreadCount > 1) {
                        title = "朋友圈召集-" + unreadCount + "：";
                    }
                    if (unreadCount > 0) {
                        showNotification(intent, message.getContent(), title, message.getContent(), 30000);
                    }
                } else {
                    notifyReminder(message);
                }
            } else if (message.getMessageContentType() == MessageContentType.PUSH) {
                // The cast assumes every PUSH message is a ChatPushMessage; PUSH messages of other
                // push types produce no notification.
                if (((ChatPushMessage) message).getPushType() == PushType.FORUM) {
                    ChatPushMessage pushMessage = (ChatPushMessage) message;
                    title = "";
                    intent = null;
                    // Exactly one unread push opens that forum's detail screen with its id and
                    // JSON; more than one opens the main screen with the count in the title.
                    int unreadCount2 = this.messageStore.countUnread(MessageContentType.PUSH);
                    if (unreadCount2 == 1) {
                        title = "活动推荐：";
                        Forum forum = pushMessage.getPushForum();
                        intent = new Intent(context, MeetingInfoActivity.class);
                        intent.setAction("android.intent.action.NEW_MESSAGE");
                        intent.putExtra("forumId", forum.getId());
                        intent.putExtra("forum", Utils.json(forum));
                    } else if (unreadCount2 > 1) {
                        title = "活动推荐-" + unreadCount2 + "：";
                        intent = new Intent(context, AppInterfaceActivity.class);
                        intent.setAction("android.intent.action.NEW_MESSAGE");
                    }
                    // Posted under its own ID 40000, separate from the chat, reminder and convene
                    // IDs.
                    if (unreadCount2 > 0) {
                        showNotification(intent, pushMessage.getContent(), title, pushMessage.getContent(), 40000);
                    }
                }
            } else {
                notifyNewMessage(message);
            }
        }
    }

    /**
     * Resetting lastNotifyTime lets the very next notification play its sound again.
     */
    public final void cancelAll() {
        lastNotifyTime = 0;
        notificationManager.cancel(10000);
        notificationManager.cancel(20000);
        notificationManager.cancel(30000);
    }
}
