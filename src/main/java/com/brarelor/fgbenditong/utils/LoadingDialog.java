/*
 * A dialog styled by R.style.dialog whose whole content is a ProgressBar created in code, with no
 * layout file.
 */
package com.brarelor.fgbenditong.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.brarelor.fgbenditong.R;

/**
 * 加载中的转圈对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(new ProgressBar(context));
    }
}
