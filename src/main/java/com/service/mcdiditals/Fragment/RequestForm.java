/*
 * Builds its inputs at view creation from the field list each subclass fills in its constructor. A
 * text field gets an EditText; a list field gets a Spinner whose entries load from that field's
 * own address. The lists fields, inputs and listIds run in parallel, one slot per field in
 * declaration order, and submit walks them together by index. Submit checks each field in order,
 * stops at the first empty text or unselected list, then posts the user id, login code and every
 * field value under its key. The credentials are read in onCreateView, before any list load or
 * submit uses them.
 */
package com.service.mcdiditals.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.mcdiditals.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A form posted to the app's server: text fields and lists that the server fills, one submit, the
 * server's message shown, and "message_subject_intent" broadcast after a success so that the
 * wallet refreshes. Each form names its fields in its constructor.
 */
public abstract class RequestForm extends Fragment {
    private final String submitUrl;
    /** Each field: its request key, its hint, and the address of its list (null for a text field). */
    private final List<String[]> fields = new ArrayList<>();
    /**
     * Holds the views built for the current view, at the same index as their field, and is rebuilt
     * each time the view is created.
     */
    private final List<View> inputs = new ArrayList<>();
    /**
     * For each field, the ids that match its Spinner's entries by position. The slot is empty for
     * text fields and stays empty until a list loads.
     */
    private final List<List<String>> listIds = new ArrayList<>();
    String u_id, log_code;

    /**
     * Subclasses call this first, then text and list. The order of those calls is both the
     * on-screen order and the posted order.
     */
    protected RequestForm(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    /**
     * A null third slot marks a text field; the build loop and submit both rely on that.
     */
    protected void text(String key, String hint) {
        fields.add(new String[]{key, hint, null});
    }

    protected void list(String key, String hint, String listUrl) {
        fields.add(new String[]{key, hint, listUrl});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_form, container, false);
        SharedPreferences prefs_register = getActivity().getSharedPreferences("Register Details", Context.MODE_PRIVATE);
        u_id = prefs_register.getString("USER_ID", "");
        log_code = prefs_register.getString("LOGIN_CODE", "");
        LinearLayout form_fields = view.findViewById(R.id.form_fields);
        // Cleared because a fragment's view can be created more than once, for example after
        // returning from the back stack, while the field list stays the same.
        inputs.clear();
        listIds.clear();
        for (String[] field : fields) {
            // Added for text fields too, so that listIds keeps the same index as fields and
            // inputs.
            List<String> ids = new ArrayList<>();
            listIds.add(ids);
            if (field[2] == null) {
                EditText input = new EditText(getActivity());
                input.setHint(field[1]);
                inputs.add(input);
            } else {
                Spinner spinner = new Spinner(getActivity());
                spinner.setPrompt(field[1]);
                // The spinner goes on screen empty, and loadList fills it when its reply arrives,
                // possibly after the user has started typing.
                loadList(spinner, ids, field[2]);
                inputs.add(spinner);
            }
            // Adds the view just put in inputs, so screen order matches declaration order.
            form_fields.addView(inputs.get(inputs.size() - 1));
        }
        Button submit_btn = view.findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    /** Fills a list with the "name" of each entry of the server's main_array; its "id" is sent. */
    private void loadList(final Spinner spinner, final List<String> ids, String listUrl) {
        AndroidNetworking.post(listUrl)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The activity check skips filling when the fragment was detached
                            // before the reply.
                            if (response.getString("status").equals("success") && getActivity() != null) {
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                List<String> names = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // ids and names grow together, so spinner position i maps to
                                    // ids.get(i). For example, main_array
                                    // [{id:"7",name:"A"},{id:"9",name:"B"}] shows A and B and
                                    // sends "9" when B is chosen.
                                    ids.add(jsonArray.getJSONObject(i).getString("id"));
                                    names.add(jsonArray.getJSONObject(i).getString("name"));
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Builds the request field by field; a failed check returns before anything is sent.
     */
    private void submit() {
        ANRequest request = AndroidNetworking.post(submitUrl)
                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code);
        for (int i = 0; i < fields.size(); i++) {
            View input = inputs.get(i);
            if (input instanceof EditText) {
                EditText text = (EditText) input;
                // Only the empty string is rejected; text of spaces passes.
                if (text.getText().toString().isEmpty()) {
                    text.setError("Field is Empty !!");
                    return;
                }
                request.addBodyParameter(fields.get(i)[0], text.getText().toString());
            } else {
                int position = ((Spinner) input).getSelectedItemPosition();
                // An unloaded or empty list has no ids, so every position fails this check. A
                // Spinner with no selection reports -1, which also fails.
                if (position < 0 || position >= listIds.get(i).size()) {
                    Toast.makeText(getActivity(), "Select " + fields.get(i)[1], Toast.LENGTH_SHORT).show();
                    return;
                }
                // The id at the chosen position is sent, not the visible name.
                request.addBodyParameter(fields.get(i)[0], listIds.get(i).get(position));
            }
        }
        request.setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // statusMsg is shown for every reply, whether it succeeded or not.
                            Toast.makeText(getActivity(), response.getString("statusMsg"), Toast.LENGTH_LONG).show();
                            if (response.getString("status").equals("success")) {
                                // Only text fields are cleared; spinner selections stay as they
                                // are.
                                for (View input : inputs) {
                                    if (input instanceof EditText) {
                                        ((EditText) input).getText().clear();
                                    }
                                }
                                // Sent only on success, after the fields are cleared.
                                Intent intent = new Intent("message_subject_intent");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(getActivity(), "Server not reachable", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
