package com.dalvevo.ae.pay.union.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the pay pages: the host hands its back presses to the page on top.
 */
public class BaseFragment extends Fragment {

    public void onBackPressed() {
    }
}
