/*
 * Binds meeting entries (Forum objects) to list rows. Each row shows the wish name with a member
 * count, the title, tags, a picture, the gathering time and place, the poster's head and relation,
 * and an optional voice clip. listMode picks the status area: 1 shows the gathering state and the
 * history block, 0 colours the wish name by wish type, and any other value shows the publish date.
 * Picture loads report back through MeetingImageLoadingListener. Voice clips play through the
 * shared VoicePlayer2 via SpeechPlayClickListener, and a tap on the head opens the user's profile
 * through UserHeadClickListener.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.im.messaging.ServerTimeManager;
import com.dalvinix.core.media.PlaybackProgressView;
import com.dalvinix.core.media.VoicePlayer2;
import com.dalvinix.core.media.WishCache;
import com.dalvinix.core.model.common.Forum;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.common.Wish;
import com.dalvinix.core.utils.DateUtils;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议列表适配器
 */
public final class NearbyActivityAdapter extends SelectableAdapter {

    /**
     * context and forums are package-visible because the click listeners read them and resolve
     * their row from forums at click time.
     */
    Context context;
    List<Forum> forums;
    /**
     * wish, user and forum are overwritten at the start of each getView and describe only the row
     * being bound. The listeners do not read them.
     */
    private Wish wish = null;
    private User user = null;
    private Forum forum = null;
    private int listMode;
    /**
     * Positions whose picture has already faded in once. MeetingImageLoadingListener fills this
     * list.
     */
    List<Integer> animatedPositions = new ArrayList<Integer>();

    public NearbyActivityAdapter(Context context, List<Forum> forums, int listMode) {
        this.context = context;
        this.forums = forums;
        this.listMode = listMode;
    }

    @Override
    public final int getCount() {
        return this.forums.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.forums.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        NearbyActivityHolder holder;
        PlaybackProgressView voiceAnimProgressView;

        // A newly inflated row gets its holder and one PlaybackProgressView tied to its voice
        // widgets. The progress view is kept as the play button's tag, so a recycled row reuses it
        // instead of creating another.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_nearby_activity_layout, null);
            holder = new NearbyActivityHolder(this);
            holder.wishContent = (TextView) view.findViewById(R.id.meeting_wish_content);
            holder.wishName = (TextView) view.findViewById(R.id.nearby_wish_name);
            holder.address = (TextView) view.findViewById(R.id.meeting_address);
            holder.userHead = (ImageView) view.findViewById(R.id.user_head);
            holder.meetingPic = (ImageView) view.findViewById(R.id.meeting_meeting_pic);
            holder.voiceLength = (TextView) view.findViewById(R.id.meeting_voice_lenght);
            holder.voicePlayButton = (ImageView) view.findViewById(R.id.meeting_voice_play_button);
            holder.voicePlayLayout = (RelativeLayout) view.findViewById(R.id.meeting_voice_play_layout);
            holder.voiceLayout = (RelativeLayout) view.findViewById(R.id.meeting_voice_layout);
            holder.voiceProgressBar = (ProgressBar) view.findViewById(R.id.voice_progressbar);
            holder.label = (TextView) view.findViewById(R.id.meeting_label);
            holder.labelTagLayout = (RelativeLayout) view.findViewById(R.id.label_tag_layout);
            holder.historyInfoLayout = (RelativeLayout) view.findViewById(R.id.history_info_layout);
            holder.time = (TextView) view.findViewById(R.id.meeting_time);
            holder.publishTime = (TextView) view.findViewById(R.id.meeting_publish_time);
            holder.stateText = (TextView) view.findViewById(R.id.meeting_state_text);
            holder.labelTagIcon = (ImageView) view.findViewById(R.id.label_tag_icon);
            holder.voiceLoadingProgressBar = (ProgressBar) view.findViewById(R.id.voice_loading_progressbar);
            holder.relation = (TextView) view.findViewById(R.id.tv_relation);
            view.setTag(holder);
            voiceAnimProgressView = new PlaybackProgressView(holder.voiceProgressBar, holder.voiceLoadingProgressBar, holder.voicePlayButton);
            holder.voicePlayButton.setTag(voiceAnimProgressView);
        } else {
            holder = (NearbyActivityHolder) view.getTag();
            voiceAnimProgressView = (PlaybackProgressView) holder.voicePlayButton.getTag();
        }

        forum = forums.get(position);
        user = forum.getUser();
        // The wish is looked up by id in WishCache, and its name is used in the wish line below.
        wish = WishCache.getInstance().getWish(forum.getWishId());

        if (listMode == 1) {
            // visible is a string that only changes the state text when Tool.isBoolean accepts it.
            // Boolean.valueOf then maps "true" (any case) to gathering and anything else to
            // paused. Otherwise a recycled row keeps its earlier state text.
            if (Tool.isBoolean(this.forum.getVisible())) {
                if (Boolean.valueOf(this.forum.getVisible())) {
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.meeting_bein_gather_state_bg_color));
                    holder.stateText.setText("正在召集");
                } else {
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.meeting_pause_gather_state_bg_color));
                    holder.stateText.setText("暂停召集");
                }
            }
            // A deadline overrides the state set above. It is compared with the server time in
            // seconds, so a deadline of "1000" against a time of 1200 reads as ended. A deadline
            // that is not a number makes parseLong throw.
            if (this.forum.getDeadline() != null) {
                if (ServerTimeManager.getInstance().currentTimeSeconds() > Long.parseLong(this.forum.getDeadline()) ) {
                    holder.stateText.setTextColor(context.getResources().getColor(R.color.meeting_stop_gather_state_bg_color));
                    holder.stateText.setText("已经结束");
                }
            }

            holder.wishName.setVisibility(View.INVISIBLE);
            holder.publishTime.setVisibility(View.INVISIBLE);
            holder.historyInfoLayout.setVisibility(View.VISIBLE);

        } else if ((listMode == 0)) {
            // Wish type "2" gets the related-wish colour, while null or any other type gets the
            // normal colour.
            if (this.forum.getWishtype() != null && this.forum.getWishtype().equals("2")) {
                holder.wishName.setTextColor(context.getResources().getColor(R.color.meeting_item_relate_wish_color));
            } else
                holder.wishName.setTextColor(context.getResources().getColor(R.color.meeting_item_normal_wish_color));
            holder.publishTime.setVisibility(View.INVISIBLE);
            holder.historyInfoLayout.setVisibility(View.GONE);
        } else {
            holder.publishTime.setVisibility(View.VISIBLE);
            // A missing creation time is treated as 0 before being formatted as a day string
            // followed by the publish suffix.
            String createTime = forum.getCtime();
            if (createTime == null)
                createTime = "0";
            holder.publishTime.setText(DateUtils.getDayString(Long.parseLong(createTime)) + "   发布");
            holder.stateText.setVisibility(View.INVISIBLE);
            holder.publishTime.setVisibility(View.VISIBLE);
            holder.wishName.setVisibility(View.INVISIBLE);
            holder.historyInfoLayout.setVisibility(View.VISIBLE);
        }

        // This runs after the mode branch, so the wish name is visible in every mode.
        holder.wishName.setVisibility(View.VISIBLE);
        // For example, a wish named Hiking with 5 members reads "Hiking   (5人)".
        holder.wishName.setText(wish.getName() + "   (" + this.forum.getMemberCount() + "人)");
        if (TextUtils.isEmpty(this.forum.getTags())) {
            holder.labelTagLayout.setVisibility(View.GONE);
        } else {
            holder.labelTagLayout.setVisibility(View.VISIBLE);
            holder.label.setText(this.forum.getTags());
        }
        holder.wishContent.setText(this.forum.getTitle());
        holder.relation.setText(user.getRelation());
        holder.relation.setVisibility(user.getRelationType() == 0 ? View.INVISIBLE : View.VISIBLE);
        // The position tag lets MeetingImageLoadingListener fade each row's picture in only once.
        holder.meetingPic.setTag(position);
        holder.meetingPic.setLayoutParams(Tool.getMeetingPicLayoutHeight(context, holder.meetingPic));
        // A picture is loaded only when both the picture name and its type are present. Otherwise
        // the recycled row's pending load is cancelled and its previous image cleared.
        if (!TextUtils.isEmpty(this.forum.getWishpic()) && !TextUtils.isEmpty(this.forum.getPictype())) {
            // The address is built from the picture type, wish id, forum id and picture name. A
            // new listener is made for each bind and holds this row's holder.
            PhotoUtils.showMeetingPhoto(5, holder.meetingPic, Tool.
                    getMeetingPicAddress(this.forum.getPictype(), this.forum.getWishId(), this.forum.getId(), this.forum.getWishpic()), selectable, new MeetingImageLoadingListener(this, holder));
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.meetingPic);
            holder.meetingPic.setImageDrawable(null);
        }
        // label text set content
        if ((TextUtils.isEmpty(forums.get(position).getTags()) ? false : true)) {
            // Tags decide both the label text and the tag icon's visibility, on top of the tag
            // layout toggled above.
            holder.label.setText(this.forum.getTags());
            holder.labelTagIcon.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.labelTagIcon.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
        }

        // speech play layout set visibility with play button
        if ((TextUtils.isEmpty(this.forum.getSpeech()) ? false : true)) {
            // A row without speech hides the whole voice layout.
            holder.voiceLayout.setVisibility(View.VISIBLE);
            holder.voiceProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.voiceProgressBar.setVisibility(View.INVISIBLE);
            holder.voiceLayout.setVisibility(View.GONE);
        }
        // The duration is shown with a trailing double quote, so 12 reads as 12".
        holder.voiceLength.setText(forum.getSpeechDuration() + "\"");
        // The progress bar ends hidden in both cases, because it is hidden again here after the
        // speech check.
        holder.voiceProgressBar.setVisibility(View.INVISIBLE);
        // An empty gathering time falls back to the not_available string.
        holder.time.setText(Tool.isEmpty(this.forum.getGatherTime()) ? context.getString(R.string.not_available) : this.forum.getGatherTime());
        // Without a place, the address shows the distance, or not_available if the distance is
        // null. With a place, it shows the place, two spaces and then the distance or nothing.
        if (Tool.isEmpty(this.forum.getGatherPlace())) {
            holder.address.setText(this.forum.getDistance() != null ? this.forum.getDistance() : context.getString(R.string.not_available));
        } else {
            holder.address.setText(this.forum.getGatherPlace() + "  " + (this.forum.getDistance() != null ? this.forum.getDistance() : ""));
        }
        // set speech play click listener
        holder.voicePlayLayout.setOnClickListener(new SpeechPlayClickListener(this, holder, position, voiceAnimProgressView));
        // Only the row whose speech path is the player's current one listens to playback. Any
        // other row detaches its recycled progress view, so it stops following another row's clip,
        // and then updates it with fixed values.
        if (VoicePlayer2.getInstance(context).isCurrentUrl(Tool.getSpeechPath(forums.get(position).getId(), forums.get(position).getSpeech()))) {
            VoicePlayer2.getInstance(context).addListener(voiceAnimProgressView);
        } else {
            VoicePlayer2.getInstance(context).removeListener(voiceAnimProgressView);
            voiceAnimProgressView.updateView(3, 0, 0);
        }
        // The poster's head is loaded by uid and avatar time, and each bind gets a new tap
        // listener for this position.
        PhotoUtils.showHeadImage(this.user.getUid(), user.getAvatartime(), holder.userHead);
        holder.userHead.setOnClickListener(new UserHeadClickListener(this, position));
        return view;
    }

}
