// Stand-in for the update check's store choice.
package com.rampo.updatechecker.store;

public enum Store {
    GOOGLE_PLAY
}
