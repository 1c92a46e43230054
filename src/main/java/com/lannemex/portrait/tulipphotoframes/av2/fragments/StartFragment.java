package com.lannemex.portrait.tulipphotoframes.av2.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ads.helper.AdManager;
import com.ads.helper.EventLogger;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FramesActivity;
import com.lannemex.portrait.tulipphotoframes.av2.activity.ViewAlbumActivity;
import com.lannemex.portrait.tulipphotoframes.av2.adapters.StickerPagerAdapter;
import com.lannemex.portrait.tulipphotoframes.av2.drawer.PermissionHelper;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class StartFragment extends Fragment implements View.OnClickListener, com.f.a.a.g {
    /**
     * The array order is the page order, and its length becomes pageCount.
     */
    private static final Integer[] screenDrawables = new Integer[]{
            R.drawable.screen1,
            R.drawable.screen2,
            R.drawable.screen3,
            R.drawable.screen4};
    /**
     * The page counter and screens are static and shared by all instances. Each instance has its
     * own timer, made in onCreate and cancelled in onDestroy; each view's task ends with the view.
     */
    private Timer slideTimer;
    private TimerTask slideTask;
    /**
     * currentPage is the index the next timer tick will show, and pageCount is reset from
     * screenDrawables each time a view is created.
     */
    private static int currentPage = 0, pageCount = 0;
    private static final ArrayList<Integer> pageItems = new ArrayList<>();
    private static Uri croppedUri = null;
    private ViewPager pager;
    private com.f.a.a.h picker;
    /**
     * Holds 291 (gallery) or 294 (camera), the request codes that onActivityResult routes to the
     * picker.
     */
    private int chooserType;
    private String chooserPath;

    public StartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in onCreateView because a cancelled Timer takes no new tasks.
        // onDestroyView cancels only the task, so a later view can schedule a new task on this
        // same timer.
        slideTimer = new Timer();
        // Restores the chooser state when the fragment is recreated, for example while the gallery
        // or camera activity was in front.
        if (savedInstanceState != null) {
            chooserType = savedInstanceState.getInt("chooserType");
            chooserPath = savedInstanceState.getString("chooserPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so resumePicker can take the picker's result in a recreated fragment.
        outState.putInt("chooserType", chooserType);
        outState.putString("chooserPath", chooserPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_start, container, false);
        EventLogger.getInstance(getActivity()).logEvent("StartFragment onCreateView ");
        com.e.a.a.a_2 analyticsTrackers = new com.e.a.a.a_2(getActivity());
        analyticsTrackers.a();
        LinearLayout btnClickImage = (LinearLayout) v.findViewById(R.id.btnClickImage),
                btnFromGallery = (LinearLayout) v.findViewById(R.id.btnFromGallery),
                btnMyWork = (LinearLayout) v.findViewById(R.id.btnMyWork),
                btnMoreApps = (LinearLayout) v.findViewById(R.id.btnMoreApps);
        btnClickImage.setOnClickListener(this);
        btnFromGallery.setOnClickListener(this);
        btnMyWork.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        Button btnMore = (Button) v.findViewById(R.id.btnMore),
                btnCamera = (Button) v.findViewById(R.id.btnCamera),
                btnGallery = (Button) v.findViewById(R.id.btnGallery),
                btnWork = (Button) v.findViewById(R.id.btnWork);
        btnMore.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnWork.setOnClickListener(this);
        // pageItems is static, so it is filled once per process; later views reuse it instead of
        // adding the four drawables again.
        if (pageItems.size() == 0) {
            Collections.addAll(pageItems, screenDrawables);
        }
        pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(new StickerPagerAdapter(getContext(), pageItems));

        CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Converts a 7 dp radius to pixels; on a density of 2.0 that is 14 px.
        float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(7 * density);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Rotates each page about its vertical axis in proportion to its offset. The
                // centred page (0) is flat, the page one screen to the right (1) is turned -60
                // degrees, and halfway through a swipe (0.5) the page is at -30.
                page.setRotationY(position * -60);
            }
        });

        pageCount = screenDrawables.length;
        final Handler handler = new Handler();
        final Runnable pageRunnable = new Runnable() {
            @Override
            public void run() {
                // Wraps to the first page after the last. Shows the current page and then
                // advances (after the call, whose onPageSelected sets currentPage), giving the
                // order 0,1,2,3,0.
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                pager.setCurrentItem(currentPage, true);
                currentPage++;
            }
        };
        // A TimerTask runs on the Timer's background thread, so it posts to a Handler created in
        // onCreateView and setCurrentItem runs on the main thread. The first tick comes after 4000
        // ms and the rest every 4000 ms. The task is kept in slideTask so onDestroyView can stop
        // it.
        slideTimer.schedule(slideTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(pageRunnable);
            }
        }, 4000, 4000);
        // Manual swipes also go through onPageSelected, so the timer carries on from whichever
        // page is showing.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        RelativeLayout adContainer = (RelativeLayout) v.findViewById(R.id.relads);
        // The banner is placed in the relads container of each newly created view.
        AdManager.getInstance(getContext()).showBanner(getContext(), adContainer);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks that would drive the pager of the view being destroyed; the timer itself
        // stays usable for the next view.
        slideTask.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer thread; no task can be scheduled on this instance after this.
        slideTimer.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.i("FrameStudio", "Chooser Type: " + chooserType);
        // Only successful results for the two chooser codes reach the picker. If the fragment was
        // recreated, picker is null, so resumePicker rebuilds it from the restored chooserType and
        // chooserPath before the result is passed on.
        if (resultCode == Activity.RESULT_OK && (requestCode == 291 || requestCode == 294)) {
            if (picker == null) {
                resumePicker();
            }
            picker.a(requestCode, data);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                croppedUri = result.b();
                // The URI from result.b() is kept in the static croppedUri and passed to
                // FramesActivity as the string extra "resultURI".
                startActivity(new Intent(getActivity(), FramesActivity.class)
                        .putExtra("resultURI", croppedUri.toString()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each action has two ids, the LinearLayout and the Button, which share one case.
        switch (v.getId()) {
            case R.id.btnMoreApps:
            case R.id.btnMore:
                EventLogger.getInstance(getActivity()).logEvent("StartFragment btnMoreApps ");
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(getActivity().getString(R.string.moreapps_url)));
                getActivity().startActivity(viewIntent);
                break;
            case R.id.btnFromGallery:
            case R.id.btnGallery:
                EventLogger.getInstance(getActivity()).logEvent("StartFragment btnGallery ");
                // The gallery opens only from onGranted, after storage permission is held or
                // granted.
                PermissionHelper.requestStoragePermission(getActivity(), getView(),
                        getString(R.string.permission_readexternalstorage_rationale),
                        new PermissionGrantedCallback() {
                            @Override
                            public void onGranted() {
                                launchGallery();
                                Log.d("FrameStudio", "onClick: " +
                                        PermissionHelper.hasPermissions(getActivity(),
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}));
                            }
                        });
                break;
            case R.id.btnMyWork:
            case R.id.btnWork:
                EventLogger.getInstance(getActivity()).logEvent("StartFragment btnMyWork ");
                PermissionHelper.requestStoragePermission(getActivity(), getView(),
                        getString(R.string.permission_readexternalstorage_rationale),
                        new PermissionGrantedCallback() {
                            @Override
                            public void onGranted() {
                                getActivity().startActivity(new Intent(getActivity(), ViewAlbumActivity.class));
                            }
                        });
                break;
            case R.id.btnClickImage:
            case R.id.btnCamera:
                EventLogger.getInstance(getActivity()).logEvent("StartFragment btnCamera ");
                // Below API 16 (JELLY_BEAN) a camera tap only logs the event.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The two permissions are requested in sequence: storage is asked for only
                    // after camera is granted, and launchCamera runs only when both are granted.
                    PermissionHelper.requestCameraPermission(getActivity(), getView(),
                            getActivity().getString(R.string.permission_camera_rationale),
                            new PermissionGrantedCallback() {
                                @Override
                                public void onGranted() {
                                    PermissionHelper.requestStoragePermission(getActivity(), getView(),
                                            getString(R.string.permission_readexternalstorage_rationale),
                                            new PermissionGrantedCallback() {
                                                @Override
                                                public void onGranted() {
                                                    launchCamera();
                                                }
                                            });
                                }
                            });
                }
                break;
        }
    }


    private void launchCamera() {
        // request code for capturing a picture
        chooserType = 294;
        picker = new com.f.a.a.h(this, chooserType, false);
        picker.a(this);
        try {
            // chooserPath is kept so onSaveInstanceState can store it. If picker.c() throws,
            // chooserPath keeps its earlier value.
            chooserPath = picker.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchGallery() {
        // request code for picking a picture from the gallery
        chooserType = 291;
        picker = new com.f.a.a.h(this, chooserType, false);
        picker.a(this);
        try {
            chooserPath = picker.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void a(com.f.a.a.c_2 file) {
        Uri uri = Uri.parse("file://" + file.a());
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(getActivity(), this);
    }

    @Override
    public void a(com.f.a.a.d result) {

    }

    private void resumePicker() {
        // Rebuilds the picker with the same request code and listener as the launch methods, then
        // hands it the chooserPath saved before recreation.
        picker = new com.f.a.a.h(this, chooserType, false);
        picker.a(this);
        picker.a(chooserPath);
    }

    @Override
    public void a(final String message) {
        // runOnUiThread lets this callback show the toast even when it is called off the main
        // thread. It relies on getActivity() being non-null at that moment.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passed to PermissionHelper. onGranted holds the action to run once the requested permission
     * is available.
     */
    public interface PermissionGrantedCallback {
        void onGranted();
    }

}
