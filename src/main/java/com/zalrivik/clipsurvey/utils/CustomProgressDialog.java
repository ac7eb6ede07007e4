/*
 * The "Loading" dialog shown while an API call runs; it cannot be cancelled by the user and is
 * closed with dismiss() when the response arrives.
 */
package com.zalrivik.clipsurvey.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setMessage("Loading");
        setCancelable(false);
    }

    public void showDialog() {
        show();
    }
}
