/*
 * Shows the signed-in user's profile and offers two actions. On view creation it reads the user
 * id, login code and user name from the "Register Details" preferences, binds the views, and posts
 * those credentials to the profile endpoint. A success reply fills the labels and copies the
 * values into the "Profile Details" preferences. The eKYC button swaps the activity's content
 * panel to ICICIKYC. The certificate button shows a blocking dialog for three seconds, then gives
 * the system DownloadManager a certificate URL built from the same credentials.
 */
package com.service.mcdiditals.Fragment;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.mcdiditals.Config;
import com.service.mcdiditals.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Fragment {

    private TextView full_name,bussiness_name,gmail_id,address,phone_number,user_id_id,approve_ekyc_msg;
    private ImageView like;
    private Button bc_certificate,update_ekyc_btn;
    /**
     * prefs_register supplies the credentials read once in onCreateView; prefs_profile is only
     * written, by a successful getProfile reply.
     */
    SharedPreferences prefs_register,prefs_profile;
    /**
     * u_id and log_code are filled before any request is built, and both the profile request and
     * the certificate URL read them. When no registration data is stored, each is the default
     * passed to getString.
     */
    String u_id, user_name,log_code,  kyc1,amt;
    private float mScaleFactor = 1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile,
                container, false);
        // Asks for external storage read and write access with request code 0 each time the view
        // is created. The certificate download below does not wait for the answer.
        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        prefs_profile = getActivity().getSharedPreferences("Profile Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE","");
        user_name = prefs_register.getString("USER_NAME","");
        full_name =v.findViewById(R.id.full_name);
        bussiness_name = v.findViewById(R.id.bussiness_name);
        gmail_id = v.findViewById(R.id.gmail_id);
        address = v.findViewById(R.id.address);
        phone_number = v.findViewById(R.id.phone_number);
        user_id_id = v.findViewById(R.id.user_id);
        like = v.findViewById(R.id.like);
        bc_certificate = v.findViewById(R.id.bc_certificate);
        update_ekyc_btn = v.findViewById(R.id.update_ekyc_btn);
        approve_ekyc_msg = v.findViewById(R.id.approve_ekyc_msg);
        // The click listeners are attached before getProfile runs, so both buttons respond while
        // the profile request is still pending.
        update_ekyc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fm = new ICICIKYC();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // The fragment is swapped without addToBackStack, so the fragment back stack gets
                // no entry that would return to this profile.
                fragmentManager.beginTransaction().replace(R.id.contentPanel,fm,"Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });
        bc_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be dismissed by the user; only the delayed runnable below
                // closes it, after the wait.
                final ProgressDialog progress = new ProgressDialog(getActivity());
                progress.setTitle("Downloading");
                progress.setMessage("Please wait Downloading File.....");
                progress.setCancelable(false);
                progress.show();
                // Hand the certificate download to the system after a short delay
                final Runnable progressRunnable = new Runnable() {

                    @Override
                    public void run() {
                        progress.cancel();
                        // The credentials go in the query string exactly as stored, with no
                        // encoding.
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(Config.BASE_URL+"certificate?" + "UserId=" + u_id + "&LoginCode=" + log_code));
                        request.allowScanningByMediaScanner();
                        // The system notification stays visible after the download finishes. The
                        // file lands in the public Downloads folder as bccertificate.pdf.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "bccertificate.pdf");
                        // The button's context still serves when the screen was left during
                        // the delay.
                        DownloadManager manager = (DownloadManager) view.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                };
                // A Handler built without a Looper binds to the current thread's looper, here the
                // main thread running the click. So the runnable closes the dialog on the UI
                // thread after 3000 ms.
                final Handler pdfHandler = new Handler();
                pdfHandler.postDelayed(progressRunnable, 3000);
            }
        });
        // The request is asynchronous, so the view is returned with empty labels, and they fill
        // only when the reply arrives.
        getProfile(u_id,log_code);

        return v;
    }
    /**
     * Loads profile fields and fills the views; only a "success" status changes anything, and
     * request errors are told.
     */
    private void getProfile(String user_id, String login_code) {

        // Sends UserId and LoginCode as form body fields at high priority. The listener runs once
        // the JSON reply is parsed.
        AndroidNetworking.post(Config.VIEW_PROFILE)
                .addBodyParameter("UserId",user_id)
                .addBodyParameter("LoginCode",login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                // org.json's getString throws JSONException for a missing key.
                                // Every field is read before any view is touched, so one missing
                                // field leaves every label and stored preference unchanged.
                                String name = response.getString("YourName");
                                String businessName = response.getString("BusinessName");
                                String mobnumber = response.getString("MobileNumber");
                                String email = response.getString("Email");
                                String address_f = response.getString("Address");
                                String statef = response.getString("State");
                                String cityf = response.getString("City");
                                String pinf = response.getString("PIN");
                                // Joins the parts in the order address, state, city, PIN. For
                                // example, "A St", "S", "C" and "123456" give "A St,S,C,Pin
                                // 123456".
                                String address = address_f+","+statef+","+cityf+",Pin "+pinf;
                                // The user id label shows the stored USER_NAME, not a value from
                                // the reply.
                                user_id_id.setText("User Id: " +user_name);
                                full_name.setText("NAME :" + name);
                                bussiness_name.setText("BUSINESS NAME :" + businessName);
                                gmail_id.setText("EMAIL :" + email);
                                phone_number.setText("CONTACT :" + mobnumber);
                                // The qualified field is needed because the local String address
                                // shadows the TextView field of the same name.
                                Profile.this.address.setText("ADDRESS :" + address);
                                // apply() writes asynchronously. The stored USER_ADDRESS is the
                                // combined string built above, not the raw Address field.
                                SharedPreferences.Editor profile_editer = prefs_profile.edit();
                                profile_editer.putString("USERNAME", name);
                                profile_editer.putString("USER_BUSINESS", businessName);
                                profile_editer.putString("USER_MOBILENUMBER", mobnumber);
                                profile_editer.putString("USER_EMAIL", email);
                                profile_editer.putString("USER_ADDRESS", address);
                                profile_editer.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // The toast takes its Context from a bound view, not from getActivity().
                        Toast.makeText(full_name.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Downloads the certificate through AndroidNetworking rather than DownloadManager, passing
     * empty strings for both the target directory and the file name.
     */
    private void getBCdownload(String user_id, String login_code) {
        // addPathParameter fills placeholders named UserId and LoginCode in the configured URL
        // template; the values are not sent as query or body fields.
        AndroidNetworking.download(Config.VIEW_BCCERTIFICATE,"","")
                .addPathParameter("UserId",user_id)
                .addPathParameter("LoginCode",login_code)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .setPercentageThresholdForCancelling(50)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {

                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // This is the only feedback given. Progress updates and errors reach empty
                        // callbacks.
                        Toast.makeText(getActivity(), "Downloading Complete", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

}
