package com.ralralor.appcloner;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Installs clones automatically: once the user has switched it on in the accessibility settings,
 * it presses the install button of the system's package installer (the installer packages named
 * in res/xml/install_service.xml). The installer's screens are the host's event source and are not
 * here; nothing starts this service but the system.
 */
public class InstallService extends AccessibilityService {
    private static final String[] BUTTON_IDS = {"ok_button", "button1"};

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null || event.getPackageName() == null) {
            return;
        }
        String installer = event.getPackageName().toString();
        for (String id : BUTTON_IDS) {
            List<AccessibilityNodeInfo> buttons = root.findAccessibilityNodeInfosByViewId(
                    (id.equals("button1") ? "android" : installer) + ":id/" + id);
            for (AccessibilityNodeInfo button : buttons) {
                if (button.isEnabled() && button.isClickable()) {
                    button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    return;
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
    }
}
