/*
 * Tomorrow's picker is the today helper built with true as its second argument; everything else is
 * inherited unchanged.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import android.content.Context;

/**
 * Leave time picker for tomorrow: the same dialog as today's, with its start and end dates shown.
 */
public class LogRemindTomorrowTimeSelectDialogHelper extends LogRemindTodayTimeSelectDialogHelper {

    public LogRemindTomorrowTimeSelectDialogHelper(Context context) {
        super(context, true);
    }
}
