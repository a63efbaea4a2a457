/*
 * Lists the moods from the emotion resources as cells with a name and a picture. The cell matching
 * the current state is drawn fully opaque and the rest are faded to 30 percent. Calling setState
 * moves the highlight and redraws the cells. The mood list is built once in the constructor from
 * parallel arrays of description ids and drawable ids.
 */
package com.dalvinix.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.media.EmotionResources;
import com.dalvinix.core.utils.LogUtils;

import java.util.Vector;

public final class MoodAdapter extends BaseAdapter {
    private Vector<Boolean> selections = new Vector<Boolean>();
    private Vector<MoodItem> moods = new Vector<MoodItem>();
    private Context context;
    private MoodViewHolder holder;

    /**
     * Position of the highlighted mood. It starts at 2, so the third mood is opaque until setState
     * is called; a value outside the list dims every cell.
     */
    private int state = 2;

    public MoodAdapter(Context c) {
        this.context = c;
        // The drawable array sets the count, and the description at the same index is paired with
        // it, so the description array must be at least as long.
        for (int i = 0; i < EmotionResources.getInstance().getMoodDrawables().length; i++) {
            MoodItem temItem = new MoodItem();
            temItem.setTextId(EmotionResources.getInstance().getMoodDescriptions()[i]);
            temItem.setImageId(EmotionResources.getInstance().getMoodDrawables()[i]);            
            moods.add(temItem);
        }
        // One false entry per mood, in the same order as the moods.
        for (int i = 0; i < moods.size(); i++) {
            selections.add(false);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        LogUtils.e("TAG","changeState "+newState);
        this.state = newState;
        // Notifying makes the list rebind its visible cells so the new highlight and fading take
        // effect.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return moods.size();
    }

    @Override
    public Object getItem(int arg0) {
        return moods.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        if (arg1 == null) {
            arg1 = LayoutInflater.from(context).inflate(R.layout.item_self_mood_adapter,null);
            holder = new MoodViewHolder();
            holder.nameView = (TextView) arg1.findViewById(R.id.mood_name);
            holder.picView = (ImageView) arg1.findViewById(R.id.mood_pic);
            arg1.setTag(holder);
        } else {
            holder = (MoodViewHolder) arg1.getTag();
        }
        holder.nameView.setText(moods.get(position).getTextId());
        holder.picView.setBackgroundResource(moods.get(position).getImageId());

        // On API levels above 10 the whole cell is faded through View.setAlpha. Older levels lack
        // that method, so only the image alpha is set, and it is 0 to 255 there, so the same
        // opacities are scaled to that range.
        if (state == position) {
            if(Build.VERSION.SDK_INT>10){
                arg1.setAlpha(1f);
            }else{
                holder.picView.setAlpha(255);
            }
        } else {
            if(Build.VERSION.SDK_INT>10){
                arg1.setAlpha(0.3f);
            }else{
                // 0.3 times 255 is 76.5, which the int cast truncates to 76.
                holder.picView.setAlpha((int) (0.3f * 255));
            }
        }
        return arg1;
    }
}
