/*
 * Builds one confirmation AlertDialog in the constructor and reuses it on every show(). The
 * positive button finishes the activity passed in, and the negative button only closes the dialog,
 * because it has no listener.
 */
package com.torderel.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 退出游戏确认框
 */
public class ExitDialog {
    private final AlertDialog dialog;

    public ExitDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
