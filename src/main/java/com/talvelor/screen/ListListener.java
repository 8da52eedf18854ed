/*
 * Handles the response to the list request by parsing the body into DataCtrl's name list, which
 * hasNoOtherLockApp later walks. Failures and parse errors are ignored.
 */
package com.talvelor.screen;

import com.calbetor.lib.base.NetWorkListener;

class ListListener implements NetWorkListener {
    final LockScreenHelper helper;

    ListListener(LockScreenHelper lockscreenhelper) {
        super();
        helper = lockscreenhelper;
    }

    @Override
    public void onFailure(int code, String errmsg) {
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (helper.dataCtrl != null) {
                helper.dataCtrl.parseNameList(result, true);
            }
        } catch (Exception e) {
        }
    }
}
