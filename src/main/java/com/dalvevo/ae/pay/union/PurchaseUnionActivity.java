package com.dalvevo.ae.pay.union;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalvevo.ae.pay.union.fragment.BaseFragment;
import com.dalvevo.ae.pay.union.fragment.PointsWebViewFragment;

/**
 * Shows the points page for the "url" extra ("needCloseButton" adds a close button) and closes
 * when its back stack is empty.
 */
public class PurchaseUnionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fm.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
        if (savedInstanceState == null) {
            PointsWebViewFragment fragment = new PointsWebViewFragment();
            fragment.setArguments(getIntent().getExtras());
            fm.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        }
    }

    private Fragment current() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        if (current() instanceof BaseFragment) {
            ((BaseFragment) current()).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (current() instanceof PointsWebViewFragment) {
            ((PointsWebViewFragment) current()).activityResult(requestCode, resultCode, data);
        }
    }
}
