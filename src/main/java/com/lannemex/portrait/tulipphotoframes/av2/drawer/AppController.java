package com.lannemex.portrait.tulipphotoframes.av2.drawer;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object. It holds the one Volley queue that the related-apps requests go
 * through.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    /**
     * The running application, set in onCreate.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Queues the request. The queue is made on the first call and reused afterwards.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
