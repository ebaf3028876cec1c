package com.dalvevo.ae.pf.module.common.base.bean;

/**
 * A module (page) of the platform, named by its id.
 */
public class BaseModuleInfo {
    private final String moduleId;

    public BaseModuleInfo(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }
}
