/*
 * Runs once per app process start and subscribes the device to five Firebase Cloud Messaging
 * topics: Admin, MasterDistributor, Distributor, Dealer and User.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Application;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The try wraps only the synchronous start of the subscriptions. An exception thrown
        // there, such as from getInstance, is caught and ignored and skips the remaining
        // subscriptions; asynchronous failures arrive through each Task instead.
        try {
            // Each subscribeToTopic call returns a Task that completes later, so the five calls
            // are started in order without waiting for one another.
            FirebaseMessaging.getInstance().subscribeToTopic("Admin")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        // The success callback is empty and no failure listener is attached, so
                        // the result of each subscription is not acted on.
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
            FirebaseMessaging.getInstance().subscribeToTopic("MasterDistributor")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });

            FirebaseMessaging.getInstance().subscribeToTopic("Distributor")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });

            FirebaseMessaging.getInstance().subscribeToTopic("Dealer")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });

            FirebaseMessaging.getInstance().subscribeToTopic("User")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
        }
        catch (Exception e){

        }

    }
}
