/*
 * Shows stored push notifications. On each view creation it opens a GcmMessageDataSource and reads
 * messages with the argument "1000". It then either shows a Data not Found toast when none come
 * back, or binds them to the RecyclerView through NotificationAdapter and scrolls to the last one.
 */
package com.mobile.ibizwallet.recharge;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.ibizwallet.recharge.sqlite.GcmMessageDataSource;

import java.util.List;

public class NotificationnFragment extends Fragment {
    private String TAG = "FCMmessageActivity";
    private RecyclerView rv_notification;
    private NotificationAdapter notificationAdapter;
    private ImageView backarrow;
    private Button buttonclearall, buttonrereg;

    List<FcmMessage> gMessagesList;
    /**
     * Static, so it is shared by every instance of this fragment and survives view recreation.
     */
    public static GcmMessageDataSource gcmMessageDataSource;
    private RelativeLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_noti, container, false);
        // Must run first, since the adapter setup below uses rv_notification.
        initComponent(v);

        // A new data source is created and opened on every view creation. It is stored in a static
        // field, so all instances share it and each new view closes the one it replaces.
        if (gcmMessageDataSource != null) {
            gcmMessageDataSource.close();
        }
        gcmMessageDataSource =new GcmMessageDataSource(getActivity());
        gcmMessageDataSource.open();

        gMessagesList = gcmMessageDataSource.get("1000");

        // size() is called outside the try, so a null result throws here instead of reaching the
        // catch.
        Log.e(TAG, "Size..." + gMessagesList.size());

        try {
            // With no messages the RecyclerView gets no adapter at all, so nothing is drawn.
            if (gMessagesList.size() <= 0) {
                Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();

            } else {
                notificationAdapter = new NotificationAdapter(getActivity(), gMessagesList);
                rv_notification.setLayoutManager(new LinearLayoutManager(rv_notification.getContext()));
                rv_notification.setAdapter(notificationAdapter);
                // Scrolls to the last position, e.g. index 4 of 5 messages, so the end of the list
                // is visible first.
                rv_notification.scrollToPosition(gMessagesList.size() - 1);
            }
        } catch (Exception e) {
            // Any failure while binding shows the same toast as an empty result.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    private void initComponent(View v) {
        rv_notification = (RecyclerView) v.findViewById(R.id.rv_notofication);
    }
}
