/*
 * Shows a location message as a bubble with the address text, with arrow and background chosen by
 * message direction. Tapping opens a location screen that receives the whole message serialized as
 * JSON. Latitude and longitude are copied from the message when the holder is created.
 */
package com.dalvinix.core.im.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvinix.core.R;
import com.dalvinix.core.UserSession;
import com.dalvinix.core.activity.LocationDisplayActivity;
import com.dalvinix.core.model.im.ChatMapMessage;
import com.dalvinix.core.utils.Utils;
import com.dalvinix.core.view.OperateListener;

public final class MapMessageHolder extends BaseMessageHolder implements
        View.OnClickListener {
    private RelativeLayout contentLayout;
    private TextView addressText;
    private ChatMapMessage message7;
    /**
     * Public coordinates copied once in the constructor; nothing in this class updates them
     * afterwards.
     */
    public double latitude;
    public double longitude;

    public MapMessageHolder(Context context, ChatMapMessage message,
                            OperateListener listener, long current) {
        super(context, message, listener, current);
        this.message7 = message;
        this.latitude = message.getLatitude();
        this.longitude = message.getLongitude();
    }

    @Override
    protected void onBindView() {
        View view = inflater.inflate(R.layout.im_message_map, null);

        contentContainer.addView(view);
        addressText = (TextView) view.findViewById(R.id.message_map_text);
        leftArrow = (ImageView) view.findViewById(R.id.message_item_left_arrow);
        rightArrow = (ImageView) view.findViewById(R.id.message_item_right_arrow);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        // The same direction rule as image messages: sent bubbles point right, received ones point
        // left.
        if (message7.isSend(UserSession.getInstance().getCurrentUser().getUid())) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            contentLayout.setBackgroundResource(R.drawable.btn_message_item_send_bg);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            contentLayout.setBackgroundResource(R.drawable.btn_message_item_receive_bg);
        }
        addressText.setText(message7.getAddress());
        // The click is set on the outer container, so a tap anywhere in the content area opens the
        // map; long presses there still show the base popup.
        contentContainer.setOnClickListener(this);
    }

    @Override
    protected void onBindExtra() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, LocationDisplayActivity.class);
        // The message is passed as JSON under the key message, not as separate fields.
        intent.putExtra("message", Utils.json(message7));
        context.startActivity(intent);
    }
}
