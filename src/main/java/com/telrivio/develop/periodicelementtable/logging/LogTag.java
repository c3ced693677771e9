/*
 * Names the log categories passed to TagLogger; each holds an appOnly flag, set only for APP.
 */
package com.telrivio.develop.periodicelementtable.logging;

public enum LogTag {
    APP(true),
    INAPP(false),
    ADV(false),
    DB(false),
    DATA(false),
    TRACKER(false),
    MAIN_ACTIVITY(false),
    CUSTOM_FRAGMENT(false),
    SCALABLE_TABLE_VIEW(false),
    ;

    LogTag(boolean appOnly) {
        this.appOnly = appOnly;
    }

    private final boolean appOnly;
}
