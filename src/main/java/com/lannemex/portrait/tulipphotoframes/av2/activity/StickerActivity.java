package com.lannemex.portrait.tulipphotoframes.av2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.lannemex.portrait.tulipphotoframes.resources.R;
import com.lannemex.portrait.tulipphotoframes.av2.fragments.StickerGridFragment;
import com.lannemex.portrait.tulipphotoframes.av2.listeners.StringCallback;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Sticker picker, opened for a result by FramesActivity. It has one tab per sticker folder in
 * FramesActivity.folderNames, in that order, so a tab's position is its index in
 * FramesActivity.folderImages. Picking a sticker returns its asset path in the "result" extra.
 */
public class StickerActivity extends BaseActivity implements StringCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);

        // Each tab's fragment finds its folder through FragmentPagerItem.getPosition.
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(this);
        for (String folderName : FramesActivity.folderNames) {
            pages.add(folderName, StickerGridFragment.class);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages.create());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * Called by a tab's grid with the tapped sticker's asset path.
     */
    @Override
    public void accept(String path) {
        setResult(RESULT_OK, new Intent().putExtra("result", path));
        finish();
    }
}
