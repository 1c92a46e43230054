package com.lannemex.portrait.tulipphotoframes.av2.activity;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.lannemex.portrait.tulipphotoframes.av2.drawer.PermissionHelper;

/**
 * The activity every screen extends. Permission results are handed on to PermissionHelper, which
 * runs the callback waiting for a grant.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
