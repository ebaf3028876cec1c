/*
 * Builds the video tabs' pages: each position gets a new VideoFr set up with that entry's module
 * id and sub-list data, and the tab is titled with its name. It reads the owner's list by
 * reference, so additions show after notifyDataSetChanged.
 */
package com.dalvevo.ae.pf.module.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvevo.ae.pf.module.video.bean.VideoModuleInfoBean;
import com.dalvevo.ae.pf.module.video.view.VideoFr;

import java.util.ArrayList;

public class VideoModuleFrAdapter extends FragmentPagerAdapter {
    ArrayList<VideoModuleInfoBean> moduleInfos;

    private VideoModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }

    public VideoModuleFrAdapter(FragmentManager fm, ArrayList<VideoModuleInfoBean> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }

    @Override
    public int getCount() {
        return moduleInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // both setters run before the page is attached.
        VideoFr videoFr = new VideoFr();
        videoFr.setTypeId(moduleInfos.get(position).getModuleId());
        videoFr.setModuleData(moduleInfos.get(position).getSubListBean());
        return videoFr;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moduleInfos.get(position).getName();
    }
}
