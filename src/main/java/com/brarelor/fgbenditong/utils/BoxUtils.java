/*
 * Holds an application context for showing short toasts and creates loading dialogs; init must run
 * before showToast, which needs the stored context.
 */
package com.brarelor.fgbenditong.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

public class BoxUtils {

    private static Toast mToast = null;
    private static Context mContext;

    /**
     * Only the first call stores the context, because later calls find mToast already set and
     * change nothing.
     */
    public static void init(Context context) {
        if (null == mToast) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            mContext = context;
        }
    }
    /**
     * A new short toast is built on each call from the context kept by init.
     */
    public  static  final  void  showToast(String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }
    public static final  Dialog  showDialog(Context context){
        LoadingDialog mDialog = new LoadingDialog(context);
        mDialog.show();
        return mDialog;
    }
}
