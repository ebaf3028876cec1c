/*
 * Hosts the recharge web page inside the container activity's content area. When the view is
 * ready, initView styles the shared title bar and creates one RechargeWebFr. It makes the bar's
 * back button reload that page and the close button finish the activity, then commits the page
 * into the child container.
 */
package com.dalvevo.ae.pf.module.recharge;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.base.BaseContainFragment;
import com.dalvevo.ae.pf.utils.language.LanguageUtil;

public class RechargeContainFr extends BaseContainFragment {


    /**
     * Taken from getActivity() in initView; the cast requires this fragment to be hosted by
     * FragmentContainerActivity.
     */
    private FragmentContainerActivity mActivity;

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_recharge_contain;
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }


    private void initView(View view) {
        mActivity = (FragmentContainerActivity) getActivity();
        //标题栏
        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "recharge"), R.color.epd_blue_34aae2);
        //标题栏关闭按钮样式
        mActivity.setCloseImage(R.drawable.epd_recharge_btn_close);
        //标题栏返回按钮样式
        mActivity.setBackImage(R.drawable.epd_recharge_home);

        // Created before the listeners so that the back click reloads this same instance, the one
        // committed below.
        RechargeWebFr fr = new RechargeWebFr();
        mActivity.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fr.reLoad();
            }
        });

        mActivity.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.fl_recharge_contain, fr).commit();

    }
}
