/*
 * Builds the text-entry screen: a text field above a four-page pager whose tab strip shows one
 * icon per page, with swiping turned off so only tab taps and the field's own handlers change the
 * page. onCreateView starts loading an interstitial, takes the host activity as the
 * TextSubmitListener, then initViews wires the field, the done button and the pager. Selecting
 * page 0 enables the field and raises the keyboard, while any other page disables it and hides the
 * keyboard. Page 2 opens a chooser that recolors the text. Tapping done hands non-empty text to
 * the host, after the interstitial is dismissed if one is ready.
 */
package com.lannemex.portrait.tulipphotoframes.av2.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appads.core.AdManager;
import com.appads.core.EventLogger;
import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.adapters.TextStickerPagerAdapter;
import com.lannemex.portrait.tulipphotoframes.av2.activity.FramesActivity;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.TextSubmitListener;
import com.lannemex.portrait.tulipphotoframes.av2.utils.BackAwareEditText;
import com.lannemex.portrait.tulipphotoframes.av2.utils.CustomViewPager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class TextStickerFragment extends Fragment {

    /**
     * The host activity; the cast in onCreateView throws ClassCastException if it does not
     * implement TextSubmitListener.
     */
    private TextSubmitListener textListener;

    /**
     * Static, so it points at the field of the most recently created view, and the static keyboard
     * helpers and every listener here act on that one reference.
     */
    public static BackAwareEditText editText;

    private CustomViewPager viewPager;

    /**
     * Set in initViews before the pager listener can fire, since every page change passes it to
     * the keyboard helpers.
     */
    private static InputMethodManager inputMethodManager;

    private MoPubInterstitial interstitialAd;
    private StartAppAd startAppAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_sticker_view, container, false);
        // Loading starts as soon as the view is built, so an ad has time to become ready before
        // done is tapped.
        interstitialAd = AdManager.getInstance(getActivity()).loadInterstitial(getActivity());
        startAppAd = new StartAppAd(getActivity());
        textListener = (TextSubmitListener) getActivity();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText = (BackAwareEditText) view.findViewById(R.id.addTxtEditText);
        // A back press while typing returns to page 1, and that page change is what hides the
        // keyboard and disables the field.
        editText.setOnBackPressedListener(new BackAwareEditText.OnBackPressedListener() {
            @Override
            public void onBackPressed(BackAwareEditText editText) {
                viewPager.setCurrentItem(1, true);
            }
        });
        // The field is clickable only while page 0 is shown, so a tap here moves to page 1 and
        // closes the keyboard.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });

        // The right-hand icon acts as the done button; each tap logs, counts a click, then either
        // shows the interstitial or submits at once.
        LinearLayout close = (LinearLayout) view.findViewById(R.id.rightIcon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventLogger.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Done");
                AdManager.countClick();

                // The listener is replaced on every tap. Submission waits for
                // onInterstitialDismissed, so the text reaches the host only after the ad is
                // closed, and a new interstitial is requested first.
                interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                        interstitialAd = AdManager.getInstance(getActivity()).loadInterstitial(getActivity());

                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        interstitialAd = AdManager.getInstance(getActivity()).loadInterstitial(getActivity());

                        submitText();
                    }
                });
                // When no ad is ready the text is submitted straight away, so the user is never
                // blocked on loading.
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    submitText();
                }

            }
        });
        setupTabs(view);
        styleEditText(getActivity());
    }

    private void submitText() {
        // Only an exactly empty string is refused with a toast; text of only spaces still reaches
        // the listener.
        if (!editText.getText().toString().equals("")) {
            textListener.onTextSubmitted(editText);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.pl_s_add_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupTabs(View view) {

        ViewGroup tabContainer = (ViewGroup) view.findViewById(R.id.tabTextSticker);
        // The tab strip comes from its own layout, inflated and attached to the container here, so
        // the SmartTabLayout is found inside customNav rather than the fragment view.
        View customNav = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_text_sticker, tabContainer, false);
        tabContainer.addView(customNav);

        final SmartTabLayout viewPagerTab = (SmartTabLayout) customNav.findViewById(R.id.viewpagertextsticker);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        // Each tab is an ImageView whose drawable depends on its position. Positions above 3
        // throw, so the adapter must supply at most four pages.
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
                switch (position) {
                    case 0:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.keyboard_btn));
                        break;
                    case 1:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.font_style_btn));
                        break;
                    case 2:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.font_color_btn));
                        break;
                    case 3:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_action_start));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });
        viewPagerTab.setViewPager(viewPager);

        viewPager = (CustomViewPager) view.findViewById(R.id.viewPagerTextSticker);
        // With swiping off, a page changes only through setCurrentItem: tab taps, the field's
        // click and back handlers, or the chooser's ok button.
        viewPager.disableSwiping();

        TextStickerPagerAdapter adapter = new TextStickerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Page 1 is selected before the change listener is added, so the first selection logs
        // nothing, shows no ad and leaves the keyboard alone.
        viewPager.setCurrentItem(1, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {

                    EventLogger.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Key");
                    AdManager.countClick();
                    showKeyboard(inputMethodManager, editText);
                } else {
                    hideKeyboard(inputMethodManager, editText);
                }

                if (position == 1) {

                    EventLogger.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Font");
                    AdManager.getInstance(getActivity().getApplicationContext()).showStartAppAd(startAppAd, StartAppAd.AdMode.OFFERWALL);
                }

                if (position == 2) {

                    EventLogger.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Color");
                    AdManager.getInstance(getActivity().getApplicationContext()).showStartAppAd(startAppAd, StartAppAd.AdMode.FULLPAGE);
                    // The chooser opens only when the field has text. Otherwise a toast is shown
                    // and the pager stays on page 2.
                    if (!editText.getText().toString().equals("")) {
                        com.d.a.a.b_2.a(getActivity())
                                .a("Choose color")
                                .a(com.d.a.c_2.a_2.FLOWER)
                                .a(12)
                                .a(new com.d.a.e() {
                                    @Override
                                    public void a(int selectedColor) {
                                    }
                                })
                                .a("ok", new com.d.a.a.a_2() {
                                    @Override
                                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        // A shader on the paint takes precedence over its color,
                                        // so it is removed before the chosen color is applied.
                                        editText.getPaint().setShader(null);
                                        editText.setTextColor(selectedColor);
                                        // The color is also kept in a static field of
                                        // FramesActivity, and the pager then returns to page 1.
                                        FramesActivity.textColor = selectedColor;
                                        viewPager.setCurrentItem(1, true);

                                    }
                                })
                                .a("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .a()
                                .show();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.pl_s_add_text), Toast.LENGTH_SHORT).show();
                    }
                }

                if (position == 3) {

                    EventLogger.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Pattern");
                    AdManager.getInstance(getActivity().getApplicationContext()).showStartAppAd(startAppAd, StartAppAd.AdMode.OFFERWALL);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Bound after the adapter is set, so the tab strip creates one tab per adapter page
        // through the provider above.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is only up on page 0, so it is hidden on pause only there.
        if (viewPager.getCurrentItem() == 0) {
            hideKeyboard(inputMethodManager, editText);
        }
    }

    /**
     * Resets the field to its starting look: hint color from resources (through the Theme-aware
     * getColor on M and later), a black shadow offset 6 by 6 with radius 8, a transparent
     * background, empty text with the app name as hint, the default typeface, no shader and white
     * text.
     */
    private void styleEditText(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color, null));
        } else {
            editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
        }
        editText.setShadowLayer(8, 6, 6, Color.BLACK);
        editText.setSelection(editText.length());
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Math.round(100 / 100.0f * 255) gives 255, full alpha, on the transparent ColorDrawable
        // set just above.
        editText.getBackground().setAlpha(Math.round(100 / 100.0f * 255));
        editText.setText("");
        editText.setHint(activity.getResources().getString(R.string.app_name));
        editText.setTypeface(Typeface.DEFAULT);
        editText.getPaint().setShader(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            editText.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
        } else {
            editText.setTextColor(activity.getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Turns off focus, enabled state and clicks so the field cannot take input while another page
     * is shown, then hides the keyboard for the window and clears focus.
     */
    private static void hideKeyboard(InputMethodManager imm, EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * Restores the flags cleared by hideKeyboard before asking for focus, because a view that
     * cannot take focus rejects requestFocus.
     */
    private static void showKeyboard(InputMethodManager imm, EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }
}
