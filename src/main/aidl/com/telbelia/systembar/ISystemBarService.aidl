package com.telbelia.systembar;

/** The terminal's system bar service. */
interface ISystemBarService {
    void setHomeButtonVisibility(boolean visible);
    void setBackButtonVisibility(boolean visible);
    void setRecentAppsButtonVisibility(boolean visible);
}
