/*
 * Supplies one page of a 21-cell emoticon grid: twenty image cells drawn from the emotion
 * manager's drawables, plus a delete cell in the last slot. The page number chooses which run of
 * twenty images is shown.
 */
package com.dalvinix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dalvinix.core.R;
import com.dalvinix.core.media.EmotionManager;

public final class EmoteGridAdapter extends BaseAdapter {

    /**
     * Drawable resource ids copied once, in the iteration order of the manager's map; the cell
     * arithmetic below reaches only the first 40.
     */
    private List<Integer> emoteIds = new ArrayList<Integer>();
    private Context context;
    private int page;

    public EmoteGridAdapter(Context context, int page) {
        this.page = page;
        this.context = context;
        for (Map.Entry<String, Integer> entry : EmotionManager.getInstance()
                .getEmotionDrawables().entrySet()) {
            emoteIds.add((entry.getValue()));
        }

    }

    @Override
    public int getCount() {
        // Fixed at 21 cells per page whatever the list size: positions 0 to 19 are emoticons and
        // position 20 is the delete key.
        return 21;
    }

    @Override
    public Object getItem(int arg0) {
        return emoteIds.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        EmoteViewHolder holder;
        if (arg1 == null) {
            arg1 = LayoutInflater.from(context).inflate(
                    R.layout.im_listitem_emote, null);
            holder = new EmoteViewHolder();
            holder.imageView = (ImageView) arg1
                    .findViewById(R.id.emote_item_iv_image);
            arg1.setTag(holder);
        } else {
            holder = (EmoteViewHolder) arg1.getTag();
        }
        if (arg0 == 20) {
            holder.imageView.setImageResource(R.drawable.emotion_del_selector);
            holder.imageView.setBackgroundDrawable(null);

        } else {
            // Maps the cell to a global index. Page 1, position 5 gives 25; page 2, position 0
            // gives 40, which falls outside the handled range and shows an empty cell.
            int p = page * 20 + arg0;
            if (p < 40) {
                holder.imageView.setImageResource(emoteIds.get(p));
            } else {
                // Clearing the drawable stops a recycled cell from keeping the image of an earlier
                // position.
                holder.imageView.setImageDrawable(null);
            }

        }

        return arg1;
    }

}
