/*
 * Shows the user's main wallet balance, a scrolling news line, a banner slider and a three-column
 * grid of report shortcuts. Each shortcut and wallet link swaps another fragment into
 * R.id.contentPanel. onCreateView reads the stored user id, login code and the "Upline Reharge"
 * flag from the "Register Details" preferences, builds the grid and starts three independent
 * network requests. The flag decides both the grid labels and the fragment each grid position
 * opens, so the two lists in getHistory must stay in step. A local broadcast registered in
 * onCreate re-runs the wallet request, so other screens can refresh the balance shown here.
 */
package com.service.mcdiditals.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.service.mcdiditals.Adpter.HistoryItemAdapter;
import com.service.mcdiditals.Config;
import com.service.mcdiditals.Model.ClickListener;
import com.service.mcdiditals.Model.CustomSlider;
import com.service.mcdiditals.Model.HistoryItemModel;
import com.service.mcdiditals.Model.RecyclerTouchListener;
import com.service.mcdiditals.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends Fragment {

    private RecyclerView rv_history;
    private TextView main_wallet_amount,dmt_wallet_amount;
    HistoryItemAdapter historyItemAdapter;
    /**
     * Set in onCreateView from preferences: u_id and log_code go with the wallet and news
     * requests, and uplinerecharge picks which grid is built and how clicks are routed.
     */
    String u_id, log_code, user_type, uplinerecharge;
    SharedPreferences prefs_register;
    /**
     * Backing list for the grid; its order is the position numbering that the click handler in
     * getHistory relies on.
     */
    ArrayList<HistoryItemModel> historyItemModels;
    private Button add_fund_id;
    private LinearLayout add_money;
    private LinearLayout settlement_money;
    private LinearLayout shop_wallet;
    ImageView back2;
    private LinearLayout settle_wallet, main_wallet;

    private SliderLayout banner_slider;
    private Button btn_submit;
    /**
     * mainwallet holds the last balance string from a successful wallet response.
     */
    String mainwallet, ecomwallet;
    private EditText amount;
    String permit_recharge, device_id;
    Dialog dialog;
    String userName, Login_name;
    private CardView service_card;
    String walletStatus;
    String googleVPA = "";

    private TextView mywidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any local broadcast with this action, from anywhere in the app, makes mMessageReceiver
        // reload the wallet balance. Registration happens once per fragment instance in onCreate,
        // not once per view creation; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("message_subject_intent"));
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the single registration in onCreate. It is done before
        // super.onDestroy so the receiver can no longer fire into a fragment being torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // Preferences are read before the grid is built or any request is sent, because getHistory
        // branches on uplinerecharge and the requests post u_id and log_code. A missing key
        // becomes an empty string, which matches neither grid branch.
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        // A fresh list per view creation, so a recreated view never shares items with the previous
        // one.
        historyItemModels = new ArrayList<>();
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        user_type = prefs_register.getString("USER_TYPE", "");
        uplinerecharge = prefs_register.getString("Upline Reharge", "");

        banner_slider = view.findViewById(R.id.relative_banner);
        rv_history = view.findViewById(R.id.rv_history);
        main_wallet = view.findViewById(R.id.main_wallet);
        main_wallet_amount = view.findViewById(R.id.main_wallet_amount);
        dmt_wallet_amount = view.findViewById(R.id.dmt_wallet_amount);
        shop_wallet = view.findViewById(R.id.shop_wallet);
        add_money = view.findViewById(R.id.add_money);
        settlement_money = view.findViewById(R.id.settlement_money);
        mywidget=view.findViewById(R.id.mywidget);
        // A TextView set to marquee in its layout scrolls only while selected; the news text from
        // ViewNews is shown here.
        mywidget.setSelected(true);
        shop_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces whatever occupies R.id.contentPanel, this fragment included. Like every
                // navigation in this class, it reuses the "Mobile_post_fragment" tag and adds no
                // back-stack entry.
                Fragment fm = new PaymentUPIWebview();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });


        add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-money link opens the same FundRequestHistory screen as grid position 5
                // when uplinerecharge is "1".
                Fragment fm = new FundRequestHistory();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });
        settlement_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fm = new AepsSettelmentRequest();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });
        // The wallet, news and banner requests run asynchronously and may finish in any order;
        // each callback touches only its own views. getHistory is synchronous, so the grid is
        // filled before the view is returned.
        getWalletValue();
        getHistory();
        ViewNews();
        makeGetBannerSliderRequest();
        return view;
    }

    /**
     * Rebuilds the grid from uplinerecharge: "0" gives seven entries, "1" gives nine, and any
     * other value leaves the list empty. It also attaches a new adapter, layout manager and touch
     * listener. Labels and click routing are both keyed on list position, so adding, removing or
     * reordering an entry means editing the matching position block below.
     */
    private void getHistory() {
        // Clearing first keeps entries from piling up if this runs again on the same list.
        historyItemModels.clear();
        if (uplinerecharge.equals("0")) {
            historyItemModels.add(new HistoryItemModel(
                    "Down lineRecharge History/Utility", R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel(
                    "BBPS Report", R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel(
                    "Add Fund Transfer", R.drawable.addfunddownline));
            historyItemModels.add(new HistoryItemModel(
                    "Down lineBalance Transfer Report", R.drawable.balancerequest));
            historyItemModels.add(new HistoryItemModel(
                    "Downline  Balance Request Report", R.drawable.addfunddownline));
            historyItemModels.add(new HistoryItemModel(
                    "All Transaction Report", R.drawable.transactionreport));
            historyItemModels.add(new HistoryItemModel(
                    "DownLineWallet Report", R.drawable.transactionreport));
        }

        // A separate if rather than else: the two values cannot both match, so at most one branch
        // fills the list.
        if (uplinerecharge.equals("1")) {
            historyItemModels.add(new HistoryItemModel(
                    "Recharge History/Utility", R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel(
                    "BBPS Report", R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel(
                    "All Transaction Report", R.drawable.transactionreport));
            historyItemModels.add(new HistoryItemModel(
                    "Commission Report", R.drawable.commisionreport));
            historyItemModels.add(new HistoryItemModel(
                    "Balance Request", R.drawable.balancerequest));
            historyItemModels.add(new HistoryItemModel(
                    "Balance Request Report", R.drawable.addfunddownline));
            historyItemModels.add(new HistoryItemModel(
                    "Add Balance Report", R.drawable.addblancereport));
            historyItemModels.add(new HistoryItemModel(
                    "Revert Balance Report", R.drawable.revertblancereport));
            historyItemModels.add(new HistoryItemModel(
                    "My Package",R.drawable.resource_package));
        }
        // A new adapter is built over the filled list each time, so the notify call that follows
        // only confirms data the adapter already holds.
        historyItemAdapter = new HistoryItemAdapter(historyItemModels, getActivity());
        rv_history.setAdapter(historyItemAdapter);
        historyItemAdapter.notifyDataSetChanged();

        // Three columns: the nine "1" entries make three full rows, and the seven "0" entries make
        // rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv_history.setLayoutManager(manager);
        rv_history.setItemAnimator(new DefaultItemAnimator());
        rv_history.setNestedScrollingEnabled(true);

        // Tap positions are list indexes. With uplinerecharge "1", a tap on the fifth cell
        // (position 4, "Balance Request") opens AddFundRequest.
        rv_history.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_history, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // uplinerecharge is checked again at tap time. It is assigned only in
                // onCreateView, so it still matches the branch that filled the list.
                if (uplinerecharge.equals("0")) {
                    if (position == 0) {
                        Fragment fm = new DoenlineRechargeReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    // Position 1 is "BBPS Report" under both flags and opens BBPSReport in either
                    // branch.
                    if (position == 1) {
                        Fragment fm = new BBPSReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 2) {
                        Fragment fm = new NewDownlineFundTransfer();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 3) {
                        Fragment fm = new DownlineFundTranferReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 4) {
                        Fragment fm = new DownLineFundRequestReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    // "All Transaction Report" sits at position 5 here but at position 2 under
                    // flag "1"; both open Transaction.
                    if (position == 5) {
                        Fragment fm = new Transaction();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }

                    if (position == 6) {
                        Fragment fm = new DownLineMultipleFundTransfer();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }

                }
                // Nine positions, 0 to 8, in the same order as the "1" labels added above.
                if (uplinerecharge.equals("1")) {
                    if (position == 0) {
                        Fragment fm = new RechargeHistory();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 1) {
                        Fragment fm = new BBPSReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 2) {
                        Fragment fm = new Transaction();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }

                    if (position == 3) {
                        Fragment fm = new Commissionreport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }

                    // The "Balance Request" entry leads to AddFundRequest, and the next entry's
                    // report leads to FundRequestHistory.
                    if (position == 4) {

                        Fragment fm = new AddFundRequest();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }

                    if (position == 5) {
                        Fragment fm = new FundRequestHistory();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }


                    if (position == 6) {

                        Fragment fm = new AddBalanceReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    if (position == 7) {

                        Fragment fm = new RevertBalanceReport();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }
                    // Position 8, "My Package", is the last entry and exists only under flag "1".
                    if (position == 8) {
                        Fragment fm = new Mypackage();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment")
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                    }

                }
            }

            // Long presses are accepted by the listener but do nothing.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Loads banner slides with a one-off Volley queue: a POST with no form fields, a JSON reply
     * with "status" and "main_array", then one slide per array entry added to banner_slider.
     * Slides are appended to whatever the slider already holds.
     */
    private void makeGetBannerSliderRequest() {
        // Stopped once its one request has answered.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());

        StringRequest postRequest = new StringRequest(Request.Method.POST, Config.GET_FEAATURED_SLIDER_URL,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        queue.stop();

                        Log.d("Response", response);

                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a "success" status builds slides. Any other status leaves the
                            // slider unchanged, and a missing "status" throws and is caught below.
                            if (jsonObject.getString("status").equals("success")) {
                                // Every entry is parsed into this list before any slide is
                                // created. A malformed entry therefore throws before a single
                                // slide is added, instead of leaving a partial set.
                                ArrayList<HashMap<String, String>> listarray = new ArrayList<>();
                                listarray.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject banner = jsonArray.getJSONObject(i);
                                    HashMap<String, String> url_maps = new HashMap<>();
                                    url_maps.put("slider_title", banner.getString("id"));
                                    // The image address is Config.BASE_URL_IMAGE_BANNER with the
                                    // entry's "img" value appended, so an img of "b1.png" becomes
                                    // that base followed by "b1.png".
                                    url_maps.put("slider_image", Config.BASE_URL_IMAGE_BANNER + banner.getString("img"));
                                    listarray.add(url_maps);
                                }
                                for (HashMap<String, String> slide : listarray) {
                                    CustomSlider textSliderView = new CustomSlider(getActivity());
                                    textSliderView.description(slide.get(""))
                                            .image(slide.get("slider_image"))
                                            .setScaleType(BaseSliderView.ScaleType.Fit);
                                    // Each slide gets an empty Bundle of its own.
                                    textSliderView.bundle(new Bundle());
                                    banner_slider.addSlider(textSliderView);
                                    // Tapping a slide does nothing.
                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {
                                        }
                                    });
                                }
                                banner_slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                banner_slider.setCustomAnimation(new DescriptionAnimation());
                                // Each slide stays for 4000 ms once cycling runs.
                                banner_slider.setDuration(4000);
                                banner_slider.movePrevPosition();
                                // Auto-cycling starts 10 seconds after the slides load. This
                                // Handler is created in the response callback, which Volley runs
                                // on the main thread, so run() executes on the main thread as
                                // well.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        banner_slider.startAutoCycle();
                                    }
                                }, 10000);
                            }
                        } catch (JSONException e) {
                            // A JSON error only logs a stack trace, and the slider keeps its
                            // earlier state.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    // Network or server errors are told, and the banner area keeps whatever
                    // slides it already has.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Toast.makeText(banner_slider.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                }
        ) {

            // Returning an empty map sends the POST with no form fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        queue.add(postRequest);
    }

    /**
     * Posts the user id, login code and a fixed view=view field, then shows the reply's "msg" in
     * the marquee text.
     */
    private void ViewNews() {
        AndroidNetworking.post(Config.VIEW_NEWS)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("view", "view")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // "msg" is read without checking any status field, so whatever message
                            // the server returns is shown. If "msg" is missing, the text stays as
                            // it was.
                            String news = response.getString("msg");
                            mywidget.setText(news);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored here: no toast, and the news line keeps its
                    // previous text.
                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }


    /**
     * Fetches the main wallet balance. It runs once per view creation and again on every
     * "message_subject_intent" broadcast. Each call is a separate request, so overlapping calls
     * simply overwrite the label in whatever order their replies arrive.
     */
    private void getWalletValue() {
        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a "success" status updates the label; any other status leaves
                            // the shown balance as it was.
                            if (response.getString("status").equals("success")) {
                                mainwallet = response.getString("MainWallet");
                                // The label is split over two lines: a MainWallet of "250.00" is
                                // shown as "Wallet", then "₹250.00" below it.
                                main_wallet_amount.setText("Wallet\n₹" + mainwallet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // The toast takes its context from the balance view instead of
                        // getActivity().
                        Toast.makeText(main_wallet_amount.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Created with the fragment, before onCreate registers it. LocalBroadcastManager delivers on
     * the main thread, so getWalletValue starts its request there, just as it does from
     * onCreateView.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getWalletValue();
        }
    };
}
