/*
 * Part of the terminal services stand-in (see TerminalServices): the system bar, keeping each
 * button's visibility; null until it is set.
 */
package stubs.terminal;

import com.telbelia.systembar.ISystemBarService;

public class SystemBar extends ISystemBarService.Stub {

    public Boolean homeVisible;
    public Boolean backVisible;
    public Boolean recentAppsVisible;

    @Override
    public void setHomeButtonVisibility(boolean visible) {
        homeVisible = visible;
    }

    @Override
    public void setBackButtonVisibility(boolean visible) {
        backVisible = visible;
    }

    @Override
    public void setRecentAppsButtonVisibility(boolean visible) {
        recentAppsVisible = visible;
    }
}
