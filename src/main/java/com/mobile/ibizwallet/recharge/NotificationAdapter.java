/*
 * Shows a list of FcmMessage objects in a RecyclerView. onCreateViewHolder inflates a row and
 * caches its views in CustomViewHolder, and onBindViewHolder fills the title, message and date
 * from the message at that position. The adapter keeps the list reference it was given, so the
 * caller owns the list and must notify the adapter after changing it.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CustomViewHolder> {
    private String TAG = NotificationAdapter.class.getSimpleName();
    private Context mContext;
    private List<FcmMessage> notificationList;
    Animation animFadein;
    private Dialog dialogViewMore;
    private String Message, Status, clogo;
    private String address;
    private String city;
   private String email;
    private String mobilenumber;
    private String remark;
    private String username;
    private String website, apitype;
    private String commission_url;
    private String getdeatilsOrderListUrl;
    private String ViewDeatisForSingleUser;
    ListView mRecyclerView;
    private PopupMenu popup;
    private String uid;

    public NotificationAdapter( Activity mContext,  List<FcmMessage> notificationList) {
        this.mContext = mContext;
        this.notificationList = notificationList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's own layout_ attributes are not applied, and the layout
        // manager supplies default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        FcmMessage FcmMessage = notificationList.get(i);

        customViewHolder.tv_msg.setText(FcmMessage.getMessage());
        customViewHolder.tv_title.setText(FcmMessage.getTitle());
        // Logs the sender at error level on every bind.
        Log.e(TAG, "order Id" + FcmMessage.getSender());

        // stored date is epoch milliseconds
        Date netDate = (new Date(Long.parseLong(FcmMessage.getDateTime())));
        // Long.parseLong above throws NumberFormatException for a null or non-numeric date string,
        // which fails the bind; Date.toString renders in the device's default time zone.
        customViewHolder.tv_date.setText(netDate.toString());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (notificationList != null ? notificationList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_msg, tv_date, tv_viewmore;
        private ImageView iv_notification;

        public CustomViewHolder(View view) {
            super(view);
            // The lookups run once per holder, not per bind; the title uses the view with id
            // productImage cast to TextView, which throws ClassCastException at creation if that
            // view is another type.
            tv_title = (TextView) view.findViewById(R.id.productImage);
            tv_msg = (TextView) view.findViewById(R.id.t2);
            tv_date = (TextView) view.findViewById(R.id.t3);
            tv_viewmore = (TextView) view.findViewById(R.id.tv_viewmore);
            iv_notification = (ImageView) view.findViewById(R.id.image);

        }
    }
}
