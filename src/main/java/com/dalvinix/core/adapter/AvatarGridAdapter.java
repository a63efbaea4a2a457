/*
 * Shows a grid of rounded avatar thumbnails for the signed-in user. For each non-null photo name,
 * getView strips the extension and builds a small-avatar address from the current user's uid, the
 * name parts and the thumbnail suffix. It then hands that address to PhotoUtils for display. A
 * null name leaves a recycled cell showing whatever it held before.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.utils.PhotoUtils;
import com.dalvinix.core.utils.Tool;
import com.dalvinix.core.view.SquareLayout;

import java.util.List;

/**
 * 头像展示适配器
 */
public final class AvatarGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared across calls, so it only ever holds the holder of the cell currently being bound.
     */
    private AvatarHolder holder;
    private List<String> photoNames;
    private int mode;
    private String photoName;
    /**
     * Kept between calls and reassigned only for names that contain a dot. A dotless name
     * therefore passes on the parts of the last dotted name drawn, or null if there was none yet.
     */
    private String[] nameParts = null;

    public AvatarGridAdapter(Context context, List<String> photoNames, int mode) {
        this.context = context;
        this.photoNames = photoNames;
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return photoNames.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = (SquareLayout) LayoutInflater.from(this.context).inflate(R.layout.item_grid_add_avatar_layout, null);
            this.holder = new AvatarHolder(this);
            this.holder.icon = (ImageView) view.findViewById(R.id.icon);
            view.setTag(this.holder);
        } else {
            this.holder = (AvatarHolder) view.getTag();
        }
        if (photoNames.get(position) != null) {
            photoName = photoNames.get(position);
            if(photoName.contains(".")){
                // For example, "face.jpg" splits into "face" and "jpg", which leaves photoName as
                // "face". The dot is escaped because split takes a regular expression.
                nameParts = photoName.split("\\.");
                photoName = nameParts[0];
            }
            PhotoUtils.showRoundCornerPhoto(holder.icon, Tool.
                    convertSmallAvatarAddress(Tool.getUserPhotoAddress(UserSession.getInstance().getCurrentUser().getUid(), nameParts, UserSession.getInstance().getCurrentUser().getThumbSuffix())));
        }
        return view;
    }

}
