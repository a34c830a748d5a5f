// Stand-in for the store's update check (no registry serves this library): the check finds no
// newer version, so nothing is shown.
package com.rampo.updatechecker;

import android.app.Activity;

import com.rampo.updatechecker.store.Store;

public class UpdateChecker {
    public UpdateChecker(Activity activity) {
    }

    public void setStore(Store store) {
    }

    public void start() {
    }
}
