/*
 * Builds the home dashboard screen from the signed-in user's details in the "Register Details"
 * shared preferences. It fills two three-column grids, one with recharge services and one with
 * reports, and sends three network requests that fill in banner images, a news line and the main
 * wallet balance. Tapping a grid cell, or the add-money, settlement or shop-wallet views, replaces
 * the fragment shown in R.id.contentPanel with the chosen screen. The report grid's entries and
 * its click handling both depend on the "Upline Reharge" preference, so the two must be kept in
 * step. A local broadcast named "message_subject_intent" reloads the wallet balance while the
 * fragment exists.
 */
package com.service.mcdiditals.Fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.service.mcdiditals.Adpter.ItemAdapter;
import com.service.mcdiditals.Config;
import com.service.mcdiditals.Model.ClickListener;
import com.service.mcdiditals.Model.CustomSlider;
import com.service.mcdiditals.Model.HistoryItemModel;
import com.service.mcdiditals.Model.ItemModel;
import com.service.mcdiditals.Model.RecyclerTouchListener;
import com.service.mcdiditals.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment. Its host activity must contain a container with id R.id.contentPanel,
 * because every navigation from this screen replaces the content of that container.
 */
public class DashBoard extends Fragment {

    private SliderLayout banner_slider;
    private RecyclerView rv_item,rv_history,rv_recent_transaction;
    ArrayList<ItemModel> itemModels;
    ArrayList<HistoryItemModel> historyItemModels;
    ItemAdapter itemAdapter;
    HistoryItemAdapter historyItemAdapter;

    /**
     * u_id and log_code are sent as UserId and LoginCode in the news and wallet requests.
     * cuurentdate holds today's date in yyyy-MM-dd form, and mainwallet keeps the last balance
     * string the server returned.
     */
    String u_id, log_code, Login_name, device_id, cuurentdate, ecomwallet, mainwallet, permit_recharge;
    SharedPreferences prefs_register;

    /**
     * uplinerecharge picks which set of reports getHistory shows and how taps on that grid are
     * handled.
     */
    String user_type, walletStatus, uplinerecharge;

    private LinearLayout shop_wallet,main_wallet,add_money,settlement_money;
    /**
     * main_wallet_amount shows the wallet balance text, and mywidget shows the news message.
     */
    private TextView main_wallet_amount,main_wallet_bal,mpos_wallet_amount,dmt_wallet_amount,mywidget,swipe;
    private Button recentsuccess_allview;
    private CardView service_card;

    /**
     * Does nothing here but register the wallet-refresh receiver. All view and data setup waits
     * for onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here, before any view exists; a "message_subject_intent"
        // broadcast arriving before onCreateView would reach getWalletValue with u_id and
        // main_wallet_amount still unset. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("message_subject_intent"));
    }

    /**
     * Removes the receiver added in onCreate so that it stops calling getWalletValue. It runs
     * before super.onDestroy while getActivity() still returns the host.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dash_board, container, false);
        prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);

        itemModels = new ArrayList<>();

        // The pattern gives a four-digit year, then a two-digit month and day, joined by hyphens,
        // in the device's default time zone.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        Date todayDate = new Date();
        cuurentdate = currentDate.format(todayDate);

        // Each getString falls back to an empty string when the key is missing, so the requests
        // below then send empty UserId and LoginCode values.
        u_id = prefs_register.getString("USER_ID","");
        log_code = prefs_register.getString("LOGIN_CODE","");

        permit_recharge = prefs_register.getString("PermitionRecharge","");
        user_type =prefs_register.getString("USER_TYPE", "");
        walletStatus = prefs_register.getString("Wallet_Status","");
        // The key "Upline Reharge" must match, character for character, the key the value was
        // saved under. With the "" default, neither branch in getHistory matches and the report
        // grid stays empty.
        uplinerecharge = prefs_register.getString("Upline Reharge","");

        itemModels = new ArrayList<>();
        historyItemModels = new ArrayList<>();

        rv_item = view.findViewById(R.id.rv_item);
        rv_history = view.findViewById(R.id.rv_history);
        shop_wallet = view.findViewById(R.id.shop_wallet);
        main_wallet = view.findViewById(R.id.main_wallet);

        add_money = view.findViewById(R.id.add_money);
        settlement_money = view.findViewById(R.id.settlement_money);

        banner_slider = view.findViewById(R.id.relative_banner);
        main_wallet_amount = view.findViewById(R.id.main_wallet_amount);
        dmt_wallet_amount = view.findViewById(R.id.dmt_wallet_amount);

        mywidget = view.findViewById(R.id.mywidget);
        // Selecting the TextView is what lets a marquee-ellipsized TextView scroll, so the news
        // line can move without having focus.
        mywidget.setSelected(true);

        // Both calls need rv_item and rv_history from the lookups above, and getHistory also needs
        // uplinerecharge to be read already.
        getItem();
        getHistory();

        // Each navigation here uses replace with the tag "Mobile_post_fragment" and no
        // addToBackStack call, so the transaction is not recorded for back navigation.
        settlement_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fm = new AepsSettelmentRequest();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

            }
        });

        add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fm = new AddfundOtherSection();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });

        shop_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fm = new PaymentUPIWebview();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        });
        // The three requests are asynchronous. Each one writes into the views found above only
        // when its response arrives, after this method has already returned the view.
        makeGetBannerSliderRequest();
        getWalletValue();
        ViewNews();

        return view;
    }

    /**
     * Fills the service grid with two fixed tiles. The click handler's positions 0 and 1 match the
     * order the tiles are added in, so reordering the list means changing the handler too.
     */
    private void getItem(){
        itemModels.clear();
        itemModels.add(new ItemModel(R.drawable.mobilerecharge, "Mobile Recharge"));
        itemModels.add(new ItemModel(R.drawable.dth, "DTH Recharge "));

        itemAdapter = new ItemAdapter(itemModels, getActivity());
        rv_item.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();

        // With three columns, the two tiles take the first two cells of a single row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv_item.setLayoutManager(manager);
        rv_item.setItemAnimator(new DefaultItemAnimator());
        rv_item.setNestedScrollingEnabled(true);

        rv_item.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_item, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position is an index into itemModels. Position 0, "Mobile Recharge",
                // opens the recharge form, and position 1, "DTH Recharge ", opens the DTH screen.
                // Other positions do nothing.
                if(position == 0){
                    Fragment fm = new ModileRechargeForm();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                }

                if(position == 1){
                    Fragment fm = new DTHFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * The uplinerecharge value chooses the list. "0" gives seven downline-oriented entries, "1"
     * gives nine entries for the user's own reports, and any other value leaves the list empty.
     */
    private void getHistory(){
        historyItemModels.clear();
        if(uplinerecharge.equals("0")){
            historyItemModels.add(new HistoryItemModel("Down lineRecharge History/Utility",R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel("BBPS Report",R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel("Add Fund Transfer", R.drawable.addfunddownline));
            historyItemModels.add(new HistoryItemModel("Down lineBalance Transfer Report",R.drawable.balancerequest));
            historyItemModels.add(new HistoryItemModel("Downline  Balance Request Report", R.drawable.addfunddownline));
            historyItemModels.add(new HistoryItemModel("All Transaction Report", R.drawable.transactionreport));
            historyItemModels.add(new HistoryItemModel("DownLineWallet Report",R.drawable.transactionreport));
        }

        if(uplinerecharge.equals("1")){
            historyItemModels.add(new HistoryItemModel("Recharge History/Utility", R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel("BBPS Report",R.drawable.rechargeutility));
            historyItemModels.add(new HistoryItemModel("All Transaction Report", R.drawable.transactionreport));
            historyItemModels.add(new HistoryItemModel("Commission Report", R.drawable.commisionreport));
            historyItemModels.add(new HistoryItemModel("Balance Request", R.drawable.balancerequest));
            historyItemModels.add(new HistoryItemModel("Balance Request Report", R.drawable.addfunddownline));
            historyItemModels.add(new HistoryItemModel("Add Balance Report", R.drawable.addblancereport));
            historyItemModels.add(new HistoryItemModel("Revert Balance Report", R.drawable.revertblancereport));
            historyItemModels.add(new HistoryItemModel("My Package", R.drawable.resource_package));
        }


        historyItemAdapter = new HistoryItemAdapter(historyItemModels, getActivity());
        rv_history.setAdapter(historyItemAdapter);
        historyItemAdapter.notifyDataSetChanged();

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv_history.setLayoutManager(manager);
        rv_history.setItemAnimator(new DefaultItemAnimator());
        rv_history.setNestedScrollingEnabled(true);

        rv_history.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_history, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
               // For "0", each position matches the add order of the first list above. For
               // example, position 2 is "Add Fund Transfer" and opens NewDownlineFundTransfer, and
               // position 6 is "DownLineWallet Report" and opens DownLineMultipleFundTransfer.
               if(uplinerecharge.equals("0")){
                   if(position == 0){

                       Fragment fm = new DoenlineRechargeReport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();


                   }

                   if(position == 1){
                       Fragment fm = new BBPSReport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }

                   if(position == 2){
                       Fragment fm = new NewDownlineFundTransfer();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }

                   if(position == 3){
                       Fragment fm = new DownlineFundTranferReport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                   }

                   if(position == 4){
                       Fragment fm = new DownLineFundRequestReport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }

                   if(position == 5){
                       Fragment fm = new Transaction();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }
                   if(position == 6){
                       Fragment fm = new DownLineMultipleFundTransfer();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }

               }

               // For "1", the positions follow the second list. Position 4, "Balance Request",
               // opens AddFundRequest, position 5, "Balance Request Report", opens
               // FundRequestHistory, and position 8, "My Package", opens Mypackage.
               if(uplinerecharge.equals("1")){
                   if(position == 0){
                       Fragment fm = new RechargeHistory();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();


                   }

                   if(position == 1){
                       Fragment fm = new BBPSReport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                   }

                   if(position == 2){
                       Fragment fm = new Transaction();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                   }

                   if(position == 3){
                       Fragment fm = new Commissionreport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }

                   if(position == 4){
                       Fragment fm = new AddFundRequest();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                   }

                   if(position == 5){
                       Fragment fm = new FundRequestHistory();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }
                   if(position == 6){
                       Fragment fm = new AddBalanceReport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                   }
                   if(position == 7){
                       Fragment fm = new RevertBalanceReport();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                   }
                   if(position == 8){
                       Fragment fm = new Mypackage();
                       FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                       fragmentManager.beginTransaction().replace(R.id.contentPanel, fm, "Mobile_post_fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

                   }

               }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Ignores the intent's contents and only reloads the balance, so any sender of
     * "message_subject_intent" causes a new wallet request.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getWalletValue();
        }
    };

    /**
     * Sends a POST with no form fields to the banner URL. On a "success" status it turns each
     * element of main_array into a slide and then starts the slider's automatic cycling.
     */
    private void makeGetBannerSliderRequest() {
        // A new Volley queue is created per call rather than shared, and stopped once its one
        // request has answered.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Config.GET_FEAATURED_SLIDER_URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Both the success and error listeners stop the queue first, because the
                        // queue exists only for this one request.
                        queue.stop();
                        Log.d("Response", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A status other than "success" leaves the slider unchanged and shows
                            // nothing. A missing key or a body that isn't JSON throws a
                            // JSONException, which is caught and printed.
                            if (jsonObject.getString("status").equals("success")) {
                                final ArrayList<HashMap<String, String>> listarray = new ArrayList<>();
                                listarray.clear();

                                // Every banner must have string fields "id" and "img". If one is
                                // missing, getString throws, and slides from earlier entries have
                                // not been added yet, because slides are only built after the
                                // whole array has been read.
                                JSONArray jsonArray = jsonObject.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject banner = jsonArray.getJSONObject(i);
                                    HashMap<String, String> url_maps = new HashMap<String, String>();
                                    url_maps.put("slider_title", banner.getString("id"));
                                    // The image address is the configured base joined directly
                                    // with "img". For example, an img of "b1.jpg" gives
                                    // BASE_URL_IMAGE_BANNER followed by "b1.jpg", with no
                                    // separator added.
                                    url_maps.put("slider_image", Config.BASE_URL_IMAGE_BANNER + banner.getString("img"));

                                    listarray.add(url_maps);
                                }

                                // Each slide uses Fit scaling, an empty Bundle and a click
                                // listener that does nothing, so tapping a banner has no effect.
                                for (HashMap<String, String> slide : listarray) {
                                    CustomSlider textSliderView = new CustomSlider(getActivity());
                                    textSliderView.description(slide.get("")).image(slide.get("slider_image")).setScaleType(BaseSliderView.ScaleType.Fit);
                                    textSliderView.bundle(new Bundle());
                                    banner_slider.addSlider(textSliderView);

                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {

                                        }
                                    });
                                }

                                banner_slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                banner_slider.setCustomAnimation(new DescriptionAnimation());
                                // Each slide stays on screen for 4000 ms once cycling runs.
                                banner_slider.setDuration(4000);
                                banner_slider.movePrevPosition();

                                // The Handler is created on the thread that delivers Volley
                                // responses, which is the main thread, so startAutoCycle runs
                                // there 10000 ms (ten seconds) after the slides are added.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        banner_slider.startAutoCycle();
                                    }
                                }, 10000);

                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        // The toast takes its context from the slider view instead of from
                        // getActivity().
                        Toast.makeText(banner_slider.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // An empty map means the POST body has no parameters. The server must answer
                // without any user identification.
                Map<String, String>  params = new HashMap<>();
                return params;
            }
        };
        queue.add(postRequest);
    }

    /**
     * Posts the user id, login code and a fixed view=view field, then shows the response's "msg"
     * string in the scrolling news line. There is no status check: any response with a "msg" key
     * is shown as is.
     */
    private void ViewNews() {

        AndroidNetworking.post(Config.VIEW_NEWS)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("view", "view")
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            String news = response.getString("msg");
                            mywidget.setText(news);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    // Errors are ignored with no message, so the news line keeps whatever text the
                    // layout gave it.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Runs from onCreateView and again on every "message_subject_intent" broadcast. Each call
     * sends a new request with the stored user id and login code.
     */
    private void getWalletValue() {

        AndroidNetworking.post(Config.WALLET_AMOUNT)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.getString("status").equals("success")) {

                                // mainwallet is updated only on a "success" status. Any other
                                // status leaves both this field and the displayed text as they
                                // were.
                                mainwallet = response.getString("MainWallet");

                                // The text has two lines. For example, a MainWallet value of
                                // "250.50" shows "Wallet" above "₹250.50", and the value is
                                // displayed exactly as the server sent it.
                                main_wallet_amount.setText("Wallet\n₹" + mainwallet);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any failed request, whether a network or server error, shows a long
                        // "Server not reachable" toast, using the balance view's context.
                        Toast.makeText(main_wallet_amount.getContext(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }


}
