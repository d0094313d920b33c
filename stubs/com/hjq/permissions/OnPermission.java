// Stand-in for XXPermissions (com.hjq.permissions, not served; its older callback API).
package com.hjq.permissions;

import java.util.List;

/** The answer to XXPermissions.request. */
public interface OnPermission {

    /** granted: the requested permissions now held; isAll: every one of them is held. */
    void hasPermission(List<String> granted, boolean isAll);

    /** denied: the requested permissions refused; quick: at least one is refused for good. */
    void noPermission(List<String> denied, boolean quick);
}
