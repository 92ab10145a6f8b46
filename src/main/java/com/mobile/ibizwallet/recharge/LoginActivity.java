/*
 * Runs the login screen: on creation it requests runtime permissions and overlay access, restores
 * remembered credentials and the chosen server, starts a background version check, and wires the
 * buttons. A login click validates input and calls loginMethod, which fetches the response on a
 * worker thread and hands it to a Handler on the main thread. Success stores the user details,
 * opens MainActivity and registers the push token through saveToken. An "Invalid ApiAuthKey" reply
 * starts device verification instead: getOTPMethod, then openOTPdialog, then verifyOTP, which
 * calls loginMethod again. These steps share the default SharedPreferences keys userid, password,
 * rememberme, server_pref and fcmtoken, plus static request fields on Apputils.
 */
package com.mobile.ibizwallet.recharge;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.ibizwallet.recharge.permissionutils.AskagainCallback;
import com.mobile.ibizwallet.recharge.permissionutils.FullCallback;
import com.mobile.ibizwallet.recharge.permissionutils.PermissionEnum;
import com.mobile.ibizwallet.recharge.permissionutils.PermissionManager;
import com.mobile.ibizwallet.recharge.permissionutils.PermissionUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class LoginActivity extends AppCompatActivity implements FullCallback {
    private EditText un, pw;
    private Button ok;
    private TextView txtVersion,textforgotpass;
    private CheckBox chkbxremember, checkboxPrivacyPolicy;
    private Button btn_signup;
    /**
     * Filled by the login response handler; when the Data array has several entries, each one
     * overwrites these, so the last entry wins.
     */
    private String status, message, Balance, UserName, usertype;
    protected Context contlog;
    private TextView tvPrivacyPolicy;
    private Button imagepermission;
    /**
     * Holds the OTP dialog currently on screen, so openOTPdialog can dismiss an earlier one before
     * it builds a new one.
     */
    private Dialog viewDialog112;
    private RadioButton radioButtonServer1, radioButtonServer2;
    /**
     * Request code passed with the overlay-settings screen started in onCreate.
     */
    private int REQUEST_CODE_OVERLAY_PERMISSION = 1234;

    /**
     * Sets up the screen in order: permissions, views, the overlay check, click handlers, the
     * version check, then saved preferences. The un and pw fields must be bound here before
     * onResume adds their filters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        contlog = this;

        // Allowing everything stops StrictMode from flagging disk or network work done on this
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Below Android 13 the request covers external storage and phone calls; from Android 13 on
        // it covers media images and phone calls instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            askRequiredPermissions2();
        } else {
            askRequiredPermissions();
        }

        txtVersion = findViewById(R.id.txtVersion);
        textforgotpass = findViewById(R.id.textforgotpass);
        chkbxremember = (CheckBox) findViewById(R.id.chkbxremember);
        checkboxPrivacyPolicy = (CheckBox) findViewById(R.id.checkbox_privacy_policy);
        tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        un = (EditText) findViewById(R.id.et_un);
        pw = (EditText) findViewById(R.id.et_pw);
        ok = (Button) findViewById(R.id.btn_login);
        btn_signup = (Button) findViewById(R.id.btn_signup);
        imagepermission = (Button) findViewById(R.id.imagepermission);


        // Without permission to draw over other apps, this opens the system screen for this
        // package so the user can grant it.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
        }


        // Opens this app's system details page so the user can grant permissions by hand. The
        // flags start it as a new task that is kept out of the back stack and the recents list.
        imagepermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Intent i = new Intent();
                    i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setData(Uri.parse("package:" + contlog.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    contlog.startActivity(i);

                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.PrivacyPolicy)));
                startActivity(browserIntent);
            }
        });
        // If the version name cannot be read, the outer catch skips the version check as well,
        // because Downloaderapp is started inside this block.
        try {
            String versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtVersion.setText("Version: " + versionname);
            try {
                Downloaderapp mydown = new Downloaderapp();
                mydown.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The login success path saves userid and password whether or not "remember me" is ticked;
        // the flag only decides whether they are filled in here.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String addname = pref.getString("userid", "");
        String addpin = pref.getString("password", "");
        boolean rememberme = pref.getBoolean("rememberme", false);
        chkbxremember.setChecked(rememberme);


        if (rememberme == true) {
            un.setText(addname);
            pw.setText(addpin);
        } else {
            un.setText("");
            pw.setText("");

        }

        SharedPreferences prefTEST = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 1, so any stored value other than 2 selects the first server.
        int server_pref = prefTEST.getInt("server_pref", 1);


        radioButtonServer1 = (RadioButton) findViewById(R.id.radioButtonServer1);
        radioButtonServer2 = (RadioButton) findViewById(R.id.radioButtonServer2);

        if (server_pref == 2) {
            radioButtonServer1.setChecked(false);
            radioButtonServer2.setChecked(true);
        } else {
            radioButtonServer1.setChecked(true);
            radioButtonServer2.setChecked(false);
        }
        // Opens the reset-PIN dialog built by getPin.
        textforgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPin();

            }
        });



        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                startActivity(intent);
            }
        });

        // Checks run in order: empty mobile number, then empty password after trimming, then the
        // unticked privacy box. Only the first failure is reported. The mobile number is not
        // trimmed.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileno = un.getText().toString();
                String pin = pw.getText().toString().trim();
                if (mobileno == null || mobileno.equals("")) {
                    Toast.makeText(contlog, "Invalid Mobile Number", Toast.LENGTH_LONG).show();
                } else if (pin == null || pin.equals("")) {
                    Toast.makeText(contlog, "Invalid Password.", Toast.LENGTH_LONG).show();
                } else if (!checkboxPrivacyPolicy.isChecked()) {
                    Toast.makeText(LoginActivity.this, "Please agree to the Privacy Policy to proceed.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    boolean rememberboolean = chkbxremember.isChecked();

                    // The chosen server and the remember flag are committed before loginMethod
                    // runs. If neither radio button is checked, no request is sent.
                    if (radioButtonServer1.isChecked()) {
                        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();

                        preferences.putInt("server_pref", 1);
                        preferences.putBoolean("rememberme", rememberboolean);
                        // commit writes synchronously, so onCreate sees these values the next time
                        // the screen is built.
                        preferences.commit();

                        loginMethod(mobileno, pin);

                    } else if (radioButtonServer2.isChecked()) {
                        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();

                        preferences.putInt("server_pref", 2);
                        preferences.putBoolean("rememberme", rememberboolean);
                        preferences.commit();

                        loginMethod(mobileno, pin);
                    }
                    return;
                }
            }
        });
    }

    /**
     * Used from Android 13 on. It asks only when at least one of the two permissions is missing. A
     * refusal triggers showDialog so the user can be asked again, and the final outcome goes to
     * result().
     */
    private void askRequiredPermissions() {
        if ((!PermissionUtils.isGranted(this, PermissionEnum.READ_MEDIA_IMAGES)
                || !PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<PermissionEnum> permissions = new ArrayList<>();
            permissions.add(PermissionEnum.READ_MEDIA_IMAGES);
            permissions.add(PermissionEnum.CALL_PHONE);
            PermissionManager.with(this)
                    .permissions(permissions)
                    .askagain(true)
                    .askagainCallback(new AskagainCallback() {
                        @Override
                        public void showRequestPermission(AskagainCallback.UserResponse response) {
                            showDialog(response);
                        }
                    })
                    .callback(LoginActivity.this)
                    .ask();
        }
    }

    private void askRequiredPermissions2() {
        // The request is made if any one of the three permissions is missing, and then all three
        // are asked for together.
        if ((!PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE) ||
                !PermissionUtils.isGranted(this, PermissionEnum.WRITE_EXTERNAL_STORAGE)
                || !PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<PermissionEnum> permissions = new ArrayList<>();
            permissions.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
            permissions.add(PermissionEnum.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionEnum.CALL_PHONE);
            PermissionManager.with(this)
                    .permissions(permissions)
                    .askagain(true)
                    .askagainCallback(new AskagainCallback() {
                        @Override
                        public void showRequestPermission(AskagainCallback.UserResponse response) {
                            showDialog(response);
                        }
                    })
                    .callback(LoginActivity.this)
                    .ask();
        }
    }

    /**
     * Passes the system callback to PermissionManager so it can sort the outcome and call result()
     * with the grouped lists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handleResult(requestCode, permissions, grantResults);

        if (PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE) &&
                PermissionUtils.isGranted(this, PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE);
        }
    }

    /**
     * Lets the user choose whether to be asked again. OK reports true so the permission manager
     * retries; CANCEL reports false and closes this activity.
     */
    private void showDialog(final AskagainCallback.UserResponse response) {
        new AlertDialog.Builder(this)
                .setTitle("Permission needed")
                .setMessage("This app really need this permission to use this application, Please allow this permission?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.result(true);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        response.result(false);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Shows a prompt only when something was asked and at least one permission was denied.
     * Permanently denied permissions do not trigger it on their own. Allow repeats the request
     * that matches the SDK level, and Exit closes the screen.
     */
    @Override
    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
        boolean isPermissionAskedEmpty = permissionsAsked.isEmpty();
        boolean isPermissionDeniedEmpty = permissionsDenied.isEmpty();
        if (!isPermissionAskedEmpty && !isPermissionDeniedEmpty) {
            String permissionAskedList = "You haven't allowed all permission requested by " + getString(R.string.app_name);
            new AlertDialog
                    .Builder(this)
                    .setTitle("Permission Request")
                    .setMessage(permissionAskedList)
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                askRequiredPermissions2();
                            } else {
                                askRequiredPermissions();
                            }
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Stores the credentials in Apputils static fields, then builds the login URL by replacing
     * placeholders. The mobile number and PIN are URL-encoded; for example a PIN "a b" becomes
     * "a+b". The auth key is inserted as returned.
     */
    protected void loginMethod(final String mobileno, final String pin) {
        final String appname = getResources().getString(R.string.app_name);

        Apputils.RECHARGE_REQUEST_MOBILENO = mobileno;
        Apputils.RECHARGE_REQUEST_PIN = pin;

        try {
            // Built on the calling thread, so any exception here or from creating the progress
            // dialog lands in the outer catch at the end of this method.
            final String fnl = Apputils.LOGINURL.replace("<MobileNo>", URLEncoder.encode(mobileno)).replace("<PinNo>", URLEncoder.encode(pin)).replace("<ApiAuthKey>", Apputils.getiIMEI(this));
            final Dialog progressDialog = Apputils.showDialogProgressBarNew(this);
            // The worker thread holds the response in result, which starts as "". It stays "" when
            // the request throws, because that exception is swallowed.
            Thread loginThread = new Thread() {
                String result = "";

                @Override
                public void run() {
                    try {
                        result = CustomHttpClient.executeHttpGet(fnl);
                    } catch (Exception e) {

                    }
                    // A message is always sent, even after a failed request, so the progress
                    // dialog is always dismissed.
                    loginHandler.sendEmptyMessage(2);
                }

                // The Handler is created together with the Thread object on the thread that calls
                // loginMethod, which is the main thread in each call path here. That is why
                // handleMessage can update dialogs and views.
                private Handler loginHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        progressDialog.dismiss();
                        String res = result.toString();
                        Log.e("Response :: ", res);
                        if (res == null) {
                            Toast.makeText(contlog, "Sorry Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Cleared so a status left over from an earlier attempt cannot be
                            // reused. If the JSON fails to parse, status stays null, the equals
                            // call below throws, and the catch shows the network error toast.
                            status = null;
                            try {
                                JSONObject jarrayobj = new JSONObject(res);
                                status = jarrayobj.getString("Status");
                                message = jarrayobj.getString("Message");
                                JSONArray med = jarrayobj.getJSONArray("Data");
                                // An empty Data array leaves usertype, UserName and Balance as
                                // they were set by an earlier response.
                                for (int i = 0; i < med.length(); i++) {
                                    JSONObject jsonObject = med.getJSONObject(i);
                                    usertype = jsonObject.optString("Type");
                                    UserName = jsonObject.optString("UserName");
                                    Balance = jsonObject.optString("Balance");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {

                                // This comparison is case-sensitive, while the OTP handlers use
                                // equalsIgnoreCase.
                                if (status.equals("True")) {
                                    Toast.makeText(getApplicationContext(), "Welcome To " + appname, Toast.LENGTH_LONG).show();

                                    // These keys are read later by saveToken and onCreate. The
                                    // password is stored even when "remember me" is off.
                                    SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                                    preferences.putString("userid", mobileno);
                                    preferences.putString("password", pin);
                                    preferences.putString("ut_type", usertype);
                                    preferences.putString("ub_balance", Balance);
                                    preferences.putString("un_name", UserName);
                                    preferences.commit();
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.putExtra("usertype", usertype);
                                    startActivity(intent);


                                    // Called after MainActivity is started; this activity is not
                                    // finished here.
                                    saveToken();
                                } else {
                                    // The server rejects the device key, so an OTP is requested
                                    // with the same credentials and the flow moves on to
                                    // verification.
                                    if (message.equalsIgnoreCase("Invalid ApiAuthKey")) {
                                        String strotp = "https://api-host.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
                                        // URLEncoder escapes '$' and '\', so the encoded values
                                        // cannot trigger replaceAll's special replacement syntax.
                                        String fnlurll = new String(strotp).replaceAll("<pin>", URLEncoder.encode(pin)).replaceAll("<mob>", URLEncoder.encode(mobileno))
                                                .replaceAll("<imei>", Apputils.getiIMEI(LoginActivity.this));
                                        getOTPMethod(fnlurll, mobileno, pin);

                                    } else {
                                        Toast.makeText(contlog, "Sorry Incorrect Mobile Number or Password.", Toast.LENGTH_SHORT).show();
                                    }
                                }


                            } catch (Exception e) {
                                Log.e("LoginActivity", "Exception :: " + e.toString());
                                Toast.makeText(contlog, "Sorry Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };
            };
            loginThread.start();
        } catch (Exception e) {
            Log.e("LoginActivity", "Exception11 :: " + e.toString());
            e.printStackTrace();
            Toast.makeText(contlog, "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used both for the first SendOTP call and for ResendOTP from the dialog. Either URL is
     * fetched on a worker thread, and on success the OTP entry dialog opens.
     */
    private void getOTPMethod(String fnlurll, final String userName1, final String pass1) {
        final Dialog progressDialog = Apputils.showDialogProgressBarNew(this);
        Thread welcomeThread = new Thread() {
            String res = "";

            @Override
            public void run() {
                try {

                    res = CustomHttpClient.executeHttpGet(fnlurll);
                    Log.e("TAG", "fnlurll  " + res);


                } catch (Exception e) {
                    e.printStackTrace();

                }

                // The handler looks only at what == 2; the bundle travels with the message.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bun = new Bundle();
                bun.putString("text", "done");
                msg.setData(bun);
                grpmessageHandler2.sendMessage(msg);
            }


            // Created on the calling main thread, for the same reason as the login Handler, so the
            // result handling runs on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    if (msg.what == 2) {

                        progressDialog.dismiss();
                        // An empty or failed response only dismisses the progress dialog, with no
                        // message to the user.
                        if (res != null && !res.equals("")) {

                            try {
                                // The server returns one JSON object, and wrapping it makes a
                                // one-element array. For example
                                // {"Status":"True","Message":"Sent"} becomes [{...}], and the loop
                                // reads Status "True".
                                res = "[" + res + "]";
                                JSONArray jsonArray = new JSONArray(res);
                                String status = "";
                                String Mmessage = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonlist = jsonArray.getJSONObject(i);
                                    status = jsonlist.getString("Status").trim();
                                    Mmessage = jsonlist.getString("Message").trim();
                                }

                                // On failure the server's Message is shown as-is.
                                if (status.equalsIgnoreCase("True")) {

                                    openOTPdialog(userName1, pass1);
                                } else {
                                    Toast.makeText(contlog, "" + Mmessage, Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            };
        };
        welcomeThread.start();
    }

    /**
     * Builds a full-width, non-cancelable OTP dialog that offers verify, resend and cancel, and
     * keeps it in viewDialog112.
     */
    private void openOTPdialog(String userName1, final String pass1) {
        try {
            // On the first call viewDialog112 is null; the exception is swallowed, so the method
            // still goes on.
            viewDialog112.dismiss();
        } catch (Exception e) {
        }

        viewDialog112 = new Dialog(contlog);
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflaterr = (LayoutInflater) contlog.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mLayout = mInflaterr.inflate(R.layout.otp, null);
        viewDialog112.setContentView(mLayout);

        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        viewDialog112.show();

        final EditText edtotp = (EditText) mLayout.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) mLayout.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) mLayout.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) mLayout.findViewById(R.id.btnotpsendresend);


        // A blank code, after trimming, is rejected. Otherwise the code is inserted into the
        // VerifyDevice URL without URL encoding, and the dialog closes before verifyOTP starts.
        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otpstring = edtotp.getText().toString().trim();
                if (otpstring.length() <= 0) {
                    Toast.makeText(contlog, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                } else {

                    String stroTP = "https://api-host.example/ReCharge/AndroidAPI.asmx/VerifyDevice?MobileNo=<mob>&PinNo=<pin>&OTP=<otp>&ApiAuthKey=<imei>";
                    String fnlurll = new String(stroTP).replaceAll("<pin>", URLEncoder.encode(pass1)).replaceAll("<mob>", URLEncoder.encode(userName1))
                            .replaceAll("<imei>", Apputils.getiIMEI(contlog)).replaceAll("<otp>", otpstring);

                    viewDialog112.dismiss();
                    try {
                        verifyOTP(fnlurll, userName1, pass1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        });
        // Resend closes this dialog and calls getOTPMethod, which opens a new dialog once the
        // server reports success.
        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strotp = "https://api-host.example/ReCharge/AndroidAPI.asmx/ResendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>";
                String fnlurll = new String(strotp).replaceAll("<pin>", URLEncoder.encode(pass1)).replaceAll("<mob>", URLEncoder.encode(userName1))
                        .replaceAll("<imei>", Apputils.getiIMEI(contlog));

                viewDialog112.dismiss();

                try {
                    getOTPMethod(fnlurll, userName1, pass1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Cancel only closes the dialog; the user stays on the login screen without being logged
        // in.
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Sends the entered code on a worker thread. If the server reports success, it calls
     * loginMethod again with the same credentials, which closes the loop started by the "Invalid
     * ApiAuthKey" reply.
     */
    private void verifyOTP(String fnlurl, final String userName1, final String pass1) {
        final Dialog progressDialog = Apputils.showDialogProgressBarNew(contlog);
        Thread welcomeThread = new Thread() {
            String res = "";

            @Override
            public void run() {
                try {

                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);


                } catch (Exception e) {
                    e.printStackTrace();

                }

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bun = new Bundle();
                bun.putString("text", "done");
                msg.setData(bun);
                grpmessageHandler2.sendMessage(msg);
            }


            // Bound to the main thread when created, so it can dismiss the dialog and call
            // loginMethod, which builds views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    if (msg.what == 2) {

                        progressDialog.dismiss();
                        if (res != null && !res.equals("")) {

                            try {
                                // Wraps the object in brackets the same way as getOTPMethod; the
                                // last element's Status and Message decide the outcome.
                                res = "[" + res + "]";
                                JSONArray jsonArray = new JSONArray(res);
                                String status = "";
                                String Mmessage = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonlist = jsonArray.getJSONObject(i);
                                    status = jsonlist.getString("Status").trim();
                                    Mmessage = jsonlist.getString("Message").trim();
                                }

                                if (status.equalsIgnoreCase("True")) {

                                    loginMethod(userName1, pass1);
                                } else {
                                    Toast.makeText(contlog, "" + Mmessage, Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            };
        };
        welcomeThread.start();
    }

    /**
     * Reloads the saved credentials into Apputils, then sends the push token. With no cached
     * token, it asks Firebase Messaging for one, saves it and calls itself again. The second pass
     * finds the token and registers it. If the token task fails, nothing is sent and nothing is
     * retried.
     */
    private void saveToken() {
        String token = "";

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        Apputils.RECHARGE_REQUEST_MOBILENO = pref.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = pref.getString("password", "");
        token = pref.getString("fcmtoken", "");
        // The ANDROID_ID value goes into the ImeiNumber parameter, while ApiAuthKey comes from
        // Apputils.getiIMEI.
        String device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        if (token == null || token.isEmpty()) {


            FirebaseMessaging.getInstance().getToken()

                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {

                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                            preferences.putString("fcmtoken", token);
                            preferences.commit();
                            saveToken();
                        }
                    });

            // This return stops the first pass; the registration request is sent from the
            // recursive call inside the listener.
            return;
        }
        String token2 = pref.getString("fcmtoken", "");

        String sendtoken_url = "https://api-host.example/ReCharge/AndroidApi.asmx/FCMRegistration?MobileNo=<mobile_number>" +
                "&PinNo=<pinnumber>&ImeiNumber=<ImeiNumber>&FCMKey=<FCMKey>&ApiAuthKey=<ApiAuthKey>";
        // The PIN and mobile number are URL-encoded; the device id and token are inserted as they
        // are.
        sendtoken_url = new String(sendtoken_url).replaceAll("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
                .replaceAll("<mobile_number>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<ImeiNumber>", device_id).replaceAll("<FCMKey>", token2)
                .replaceAll("<ApiAuthKey>", Apputils.getiIMEI(this));

        sendTokenDetails st = new sendTokenDetails(sendtoken_url);
        st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Sends the registration URL as a GET request on the thread pool and only logs the reply.
     */
    private class sendTokenDetails extends AsyncTask<Void, Void, String> {
        String sendtoken_url;

        public sendTokenDetails(String sendtoken_url) {
            this.sendtoken_url = sendtoken_url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the body line by line and appends a newline after each line. It returns null for
         * an empty body or any IOException. The finally block disconnects and closes the reader on
         * every path.
         */
        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(sendtoken_url);

                // Create the request, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e("Credit", "Credit List Error :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e("TAG", "Error closing stream " + e);
                    }
                }
            }


            return forecastJsonStr;
        }


        /**
         * Runs on the main thread and only logs the result, which can be null.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("TAG", "response : " + result);

        }
    }

    /**
     * Reads the message, sender and title extras, then takes and at once releases a wake lock
     * through ServerUtilities. Any exception, such as missing extras, is swallowed.
     */
    static final BroadcastReceiver mHandleMessageReceiver22 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                System.out.println("broadcast receiver");
                String newMessage = intent.getExtras().getString("message");
                String newSender = intent.getExtras().getString("sender");
                String newTitle = intent.getExtras().getString("title");
                // Waking up mobile if it is sleeping
                ServerUtilities.acquireWakeLock(context);

                ServerUtilities.releaseWakeLock();
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //----------------------method to get ResetPIN-----------------------
    private void getPin() {
        // Shows a non-cancelable dialog for a PIN reset. It accepts exactly 10 characters after
        // trimming, counted as characters and not checked for digits, then fetches the reset URL
        // on a worker thread.
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.resetpin);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        final EditText et_frgtmobile = (EditText) dialog.findViewById(R.id.et_frgtmobile);
        Button btn_frgtsubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
        Button btn_frgtcancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileno_frgt = et_frgtmobile.getText().toString().trim();
                if (!(mobileno_frgt.length() == 10)) {
                    Toast.makeText(LoginActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                dialog.dismiss();

                String myurl = "https://api-host.example/ReCharge/APIs.aspx?";
                String strfrgt = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                // Builds the query with the fixed message Rstpin and the encoded mobile number;
                // the query is then appended to the base URL.
                strfrgt = new String(strfrgt).replaceAll("<message>", "Rstpin").replaceAll("<mobile_number>", URLEncoder.encode(mobileno_frgt));
                final String reseturl = myurl + strfrgt;
                final Dialog progressDialog = Apputils.showDialogProgressBarNew(LoginActivity.this);
                Thread resetThread = new Thread() {
                    String res = "";

                    @Override
                    public void run() {
                        try {
                            res = CustomHttpClient.executeHttpGet(reseturl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // After a failure res is "", so the toast below shows an empty
                            // message.
                            res = "";
                            System.out.println("error to reset pin=======");
                        }
                        resetHandler.sendEmptyMessage(2);
                    }

                    // Created on the main thread, so the server's raw reply can be shown as a
                    // toast there.
                    private Handler resetHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, res, Toast.LENGTH_LONG).show();
                        }
                    };
                };
                resetThread.start();

            }
        });

        btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume: the password stays masked, and the mobile field gets its length
        // filter with the bounds 0 and 10.
        pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        un.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
    }

    //----------------------method to get onBackPressed-----------------------
    @Override
    public void onBackPressed() {

        // The activity is finished, and its task is then moved to the background.
        finish();
        moveTaskToBack(true);
    }


    //----------------------update prompt dialog------------------
    private void getInfoDialogapp(String smsString111) {
        // Shows a non-cancelable update prompt with the given text. Update opens the store page
        // through the market: scheme. If no app handles that, the exception is caught and the web
        // store URL is opened instead; the dialog closes either way.
        try {
            final Dialog dialogsw = new Dialog(this);

            dialogsw.getWindow();
            dialogsw.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogsw.setContentView(R.layout.customdialog);
            dialogsw.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView cd_tv_title = (TextView) dialogsw.findViewById(R.id.textViewtitle1);
            cd_tv_title.setText("Update New Version");
            TextView tv_mesage2 = (TextView) dialogsw.findViewById(R.id.textViewmsg1);
            tv_mesage2.setText(smsString111);
            tv_mesage2.setMovementMethod(new ScrollingMovementMethod());
            dialogsw.setCancelable(false);

            Button btn_ok1 = (Button) dialogsw.findViewById(R.id.BTN_OK1);
            btn_ok1.setText("Update");
            btn_ok1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        LoginActivity.this
                                .startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.mobile.bizforce.recharge")));
                    } catch (Exception anfe) {
                        LoginActivity.this
                                .startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.mobile.bizforce.recharge")));
                    }
                    dialogsw.dismiss();

                }
            });

            Button btn_cancel1 = (Button) dialogsw.findViewById(R.id.BTN_CANCEL1);
            btn_cancel1.setText("Cancel");
            btn_cancel1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogsw.dismiss();
                }
            });

            dialogsw.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scrapes the public store web page on a background thread and compares the version found
     * there with a fixed string. A prompt is shown only when they differ.
     */
    public class Downloaderapp extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String newVersion = "";
            try {
                // Picks the last div containing "Current Version", goes to its parent, and takes
                // the own text of the last span. A missing element throws, which the catch turns
                // into "".
                newVersion = Jsoup.connect("http://play.google.com/store/apps/details?id=com.mobile.bizforce.recharge&hl=en")
                        .timeout(60 * 1000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div:contains(Current Version)").last().parent().select("span").last().ownText();


            } catch (Exception e) {
                e.printStackTrace();
                return newVersion;
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String newVersion) {
            try {

                if (newVersion != null && !newVersion.equals("")) {

                    try {

                        System.out.println("newver==" + newVersion);
                        // Only strings of 3 to 5 characters go on; for example "5.6" passes, while
                        // a longer phrase is dropped without a prompt.
                        if (newVersion.length() != 3 && newVersion.length() != 4 && newVersion.length() != 5) {
                            return;
                        }

                        String older = "5.5";
                        System.out.println("older==" + older);
                        // This is an equality test, not an ordering, so any version string that
                        // differs, whether higher or lower, shows the update prompt.
                        if (older.equalsIgnoreCase(newVersion.trim())) {
                            return;
                        }

                       getInfoDialogapp("Your application running old version ("+older+"). So please update to newer version (" + newVersion + ") for new features.");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
