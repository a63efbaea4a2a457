package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.model.common.User;
import com.dalvinix.core.model.im.MessageStatus;
import com.dalvinix.core.model.im.SystemRecommendMessage;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.UserHeadView;

import java.util.List;
import java.util.Map;

/**
 * List of users with an optional map of recommend messages keyed by uid. That map marks rows as
 * unread.
 */
public final class UserListAdapter2 extends SelectableAdapter {
    private Context context;
    private List<User> users;
    private UserListHolder holder;
    private Map<String, SystemRecommendMessage> recommendMessages;

    public UserListAdapter2(Context context, List<User> users) {
        this.users = users;
        this.context = context;
    }

    public UserListAdapter2(Context context, List<User> users,
                            Map<String, SystemRecommendMessage> recommendMessages) {
        this.users = users;
        this.context = context;
        this.recommendMessages = recommendMessages;
    }

    public User getUser(int pos) {
        return users.get(pos);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getUser(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the item id, so ids are not stable across changes to the list.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        if (arg1 == null) {
            holder = new UserListHolder();
            arg1 = LayoutInflater.from(context).inflate(R.layout.item_simple_user_layout,null);
            holder.headView = (UserHeadView) arg1.findViewById(R.id.user_head);
            holder.nameView = (TextView) arg1.findViewById(R.id.name);
            holder.genderAgeView = (LinearLayout) arg1.findViewById(R.id.gender_age_view);
            holder.genderView = (ImageView) arg1.findViewById(R.id.user_gender);
            holder.ageView = (TextView) arg1.findViewById(R.id.user_age);
            holder.relationView = (TextView) arg1.findViewById(R.id.tv_relation);
            holder.detailLayout = (LinearLayout) arg1.findViewById(R.id.detail_layout);
            arg1.setTag(holder);
        } else {
            holder = (UserListHolder) arg1.getTag();
        }

        User user = users.get(arg0);
        if (user != null) {
            // The background is set only for users that have an entry in the map. Other rows keep
            // whatever background their recycled view had before.
            if ((recommendMessages != null)
                    && (recommendMessages.containsKey(user.getUid()))) {
                SystemRecommendMessage message = recommendMessages.get(user.getUid());
                if ((message != null)
                        && (message.getMessageStatus() != MessageStatus.READ)) {
                    arg1.setBackgroundResource(R.drawable.item_unread_bg);
                } else {
                    arg1.setBackgroundResource(R.drawable.item_common_bg);
                }
            }
            holder.headView.setUser(user.getUid(), user.getAvatartime(), false);
            holder.nameView.setText(user.getName());
            // A gender of "0" selects the female icon and the selected state. Any other value,
            // including an empty string, is shown as male. A null gender throws.
            holder.genderAgeView.setSelected(user.getGender().equals(
                    "0"));
            holder.genderView.setBackgroundResource(user.getGender()
                    .equals("0") ? R.drawable.img_female_icon
                    : R.drawable.img_male_icon);
            holder.genderView.setSelected(user.getGender().equals(
                    "0"));
            holder.ageView.setText(Tool.getAge(user.getBirthday()));
            holder.relationView.setText(user.getRelation());
            // A relationType of 0 hides the relation label.
            holder.relationView.setVisibility(user.getRelationType() == 0 ? View.GONE
                    : View.VISIBLE);
        }
        return arg1;
    }
}
