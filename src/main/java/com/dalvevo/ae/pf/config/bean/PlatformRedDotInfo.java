package com.dalvevo.ae.pf.config.bean;

import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.common.pf.bean.RedDotBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Unseen-item counters per video module (typeMark), counted from PlatformContext's red-dot bean
 * whenever that bean is replaced: live items count for "4-2", videos for their type.
 */
public class PlatformRedDotInfo {
    private static final PlatformRedDotInfo INSTANCE = new PlatformRedDotInfo();
    private final Map<String, Integer> values = new HashMap<>();
    private RedDotBean countedBean;

    public static PlatformRedDotInfo getInstance() {
        return INSTANCE;
    }

    public int getValue(String moduleId) {
        count();
        Integer value = values.get(moduleId);
        return value == null ? 0 : value;
    }

    /** One item of the module has been seen. */
    public void updateValue(String typeMark) {
        int value = getValue(typeMark);
        if (value > 0) {
            values.put(typeMark, value - 1);
        }
    }

    private void count() {
        RedDotBean bean = PlatformContext.getInstance().getRedDotBean();
        if (bean == countedBean) {
            return;
        }
        countedBean = bean;
        values.clear();
        if (bean == null) {
            return;
        }
        if (bean.getLive() != null) {
            values.put("4-2", bean.getLive().size());
        }
        if (bean.getVideo() != null) {
            for (RedDotBean.VideoBean video : bean.getVideo()) {
                Integer value = values.get(video.getType());
                values.put(video.getType(), value == null ? 1 : value + 1);
            }
        }
    }
}
