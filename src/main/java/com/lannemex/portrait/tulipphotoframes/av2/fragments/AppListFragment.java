/*
 * Shows a list of apps fetched from a remote endpoint, either as one column or as a grid. onCreate
 * reads the column count from the arguments, and onCreateView picks the layout manager from it
 * before calling loadApps. loadApps posts a Volley form request with the fragment's "type"
 * argument and the host package name. It turns the response's "result" array into AppItem rows in
 * the static items list, adding a sponsored row after every three apps. A DataLoadedCallback then
 * either installs an AppListAdapter or shows a message in txtconnection, and a failed request
 * shows a connection message instead.
 */
package com.lannemex.portrait.tulipphotoframes.av2.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.AppController;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.AppItem;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListFragment extends Fragment {
    /**
     * Static, so every instance shares it. The constructor empties items.
     */
    private static List<AppItem> items;
    private RecyclerView recyclerView;
    /**
     * Used as is when the fragment has no arguments, giving a two-column grid.
     */
    private int columnCount = 2;

    public AppListFragment() {
        items = new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when "column-count" is absent, so arguments without that key
            // give a single-column list, not the default of 2.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.item_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);

        // Any value of 1 or less, including 0 or a negative count, gives a vertical
        // LinearLayoutManager; 2 or more gives a grid with that many spans.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        }
        // The callback runs only after the whole response has parsed. The adapter is created
        // there, so the RecyclerView has no adapter until data arrives.
        loadApps(new DataLoadedCallback() {
            @Override
            public void onDataLoaded() {
                TextView connectionText = (TextView) rootView.findViewById(R.id.txtconnection);
                // An empty "result" array reaches this branch: the message is shown and no adapter
                // is set.
                if (items.size() == 0) {
                    connectionText.setVisibility(View.VISIBLE);
                    connectionText.setText("No Releted App Found .");
                } else {
                    recyclerView.setAdapter(new AppListAdapter(items, rootView.getContext().getApplicationContext()));
                }
            }
        });
        return rootView;


    }

    private void loadApps(final DataLoadedCallback callback) {
        // A view made again on the same fragment loads its list afresh.
        items.clear();

        // The request goes on the app-wide queue held by AppController, and its listeners run
        // later. By then the view may be gone, which is why the error listener checks getView()
        // while the success path uses the captured rootView.
        StringRequest request = new StringRequest(Request.Method.POST, "http://apps.example/AndroidApps/getAppdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObjectData = new JSONObject(response);
                    JSONArray jsonArray = jsonObjectData.getJSONArray("result");
                    int i = 0;
                    // flag counts apps added since the last sponsored slot, and the check runs
                    // before each app is added, so a slot never ends the list. For example, 7 apps
                    // give A0 A1 A2 S A3 A4 A5 S A6, which is 9 rows, while exactly 3 apps give no
                    // slot.
                    int flag = 0;
                    while (i < jsonArray.length()) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        final String app_name = object.getString("app_name");
                        final String app_url = object.getString("app_url");
                        // The server sends only a file name, and the full logo URL is made by
                        // prefixing the uploads directory.
                        final String app_logo = "http://apps.example/AndroidApps/uploads/" + object.getString("app_logo");

                        // after every three apps, insert a sponsored slot (view type 2)
                        if (flag == 3) {
                            // A sponsored row carries only its view type, with no name, URL or
                            // logo set.
                            AppItem itemSpon = new AppItem();
                            itemSpon.setViewType(AppListAdapter.VIEW_TYPE_SPONSORED);
                            items.add(itemSpon);
                            flag = 0;
                        }


                        AppItem item = new AppItem();
                        item.setAppLogo(app_logo);
                        item.setAppName(app_name);
                        item.setAppUrl(app_url);
                        // App rows use view type 1, which sets them apart from the sponsored type
                        // the adapter defines.
                        item.setViewType(1);
                        items.add(item);
                        i++;
                        flag++;

                    }
                    callback.onDataLoaded();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getView() is null once the fragment's view is destroyed, so the message is only
                // set while a view exists.
                if (getView() != null) {
                    TextView connectionText = (TextView) getView().findViewById(R.id.txtconnection);
                    connectionText.setText("Check Your Internet Connection.");
                    connectionText.setVisibility(View.VISIBLE);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these when it builds the body; the type is this fragment's own.
                Map<String, String> params = new HashMap<String, String>();
                // Unlike onCreate, this reads getArguments() without a null check, so the fragment
                // needs arguments holding "type" when Volley builds the body.
                params.put("type", getArguments().getString("type"));
                params.put("apppackage", getActivity().getPackageName());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Implemented inline in onCreateView and invoked from the response listener once items is
     * filled.
     */
    interface DataLoadedCallback {
        void onDataLoaded();
    }
}
