/*
 * Builds and shows the app's standard dialogs through the DialogBuilder library: a reusable
 * offline prompt, yes/no confirmations, a single-button hint and a progress indicator. Button
 * presses are passed to an optional DialgBack callback, after which the dialog is dismissed. Two
 * static fields hold shared state. The offline dialog is created on first use and reused, and the
 * progress dialog is replaced by showProgress and cleared by closeProgress. Because these methods
 * create and show windows, calls belong on the main thread.
 */
package com.dalvinix.core.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.android.dialog.AlertDialog;
import com.android.dialog.DialogBuilder;
import com.android.dialog.ProgressDialog;

public class DialogHelper {

    /**
     * Current progress dialog, or null when none is open; showProgress closes the previous one
     * before assigning, so at most one is held.
     */
    private static ProgressDialog mProgress;
    /**
     * Built once and kept; no method in this class resets it, so the message, labels and callback
     * from the first call stay in effect.
     */
    private static AlertDialog mOffLineDialog;

    /**
     * 离线dialog
     */
    public static void showOffLineDialog(Context context, String msg, String yes, String no, final DialgBack back) {
        // Later calls skip construction and only show the existing dialog again, ignoring their
        // context, msg, yes, no and back arguments.
        if (mOffLineDialog == null) {
            // setCancelable(false) keeps the user from dismissing the prompt without choosing one
            // of its buttons.
            DialogBuilder builder = new DialogBuilder(context).setTitle("提示").setMessage(msg);
            builder.setCancelable(false).setPositiveButton(yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (back != null) {
                        back.confirmBack();
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (back != null) {
                        back.cancelBack();
                    }
                    dialog.dismiss();
                }
            });
            mOffLineDialog = builder.create();
            // TYPE_SYSTEM_ALERT places the window above ordinary application windows; on Android
            // this type requires the system alert window permission.
            mOffLineDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        mOffLineDialog.show();
    }

    /**
     * False both when the dialog was never created and when it exists but is hidden.
     */
    public static boolean offLineIsShow() {
        boolean result = false;
        if (getOffLineDialog() != null) {
            if (getOffLineDialog().isShowing()) {
                result = true;
            }
        }
        return result;
    }

    public static AlertDialog getOffLineDialog() {
        return mOffLineDialog;
    }

    /**
     * The cancel listener is attached to the dialog returned by show(), so a cancellation also
     * reports cancelBack.
     */
    public static void showConfirmDialog(Context context, String msg, final DialgBack back) {
        DialogBuilder builder = new DialogBuilder(context).setTitle("提示").setMessage(msg);

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (back != null) {
                    back.confirmBack();
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (back != null) {
                    back.cancelBack();
                }
                dialog.dismiss();
            }
        }).show().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (back != null) {
                    back.cancelBack();
                }
            }
        });
    }


    /**
     * Same as the three-argument overload, except that flag goes to setCancelable and decides
     * whether the dialog can be cancelled, and so whether the cancel listener can fire.
     */
    public static void showConfirmDialog(Context context, String msg, boolean flag, final DialgBack back) {
        DialogBuilder builder = new DialogBuilder(context).setTitle("提示").setMessage(msg);

        builder.setCancelable(flag).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (back != null) {
                    back.confirmBack();
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (back != null) {
                    back.cancelBack();
                }
                dialog.dismiss();
            }
        }).show().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (back != null) {
                    back.cancelBack();
                }
            }
        });
    }

    /**
     * Single-button notice that returns the shown dialog so the caller can dismiss or inspect it;
     * no cancel listener is set, so cancelling reports nothing.
     */
    public static AlertDialog showHintDialog(Context context, String msg, final DialgBack back) {
        DialogBuilder builder = new DialogBuilder(context).setTitle("提示").setMessage(msg);

        return builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (back != null) {
                    back.confirmBack();
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Closing first means repeated calls never leave an earlier progress dialog open but
     * unreachable.
     */
    public static void showProgress(Context context, CharSequence message) {
        DialogHelper.closeProgress();

        mProgress = new ProgressDialog(context);
        mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgress.setMessage(message);
        mProgress.setCanceledOnTouchOutside(false);
        // With these two settings the back key can cancel the dialog, but touches outside the
        // window cannot.
        mProgress.setCancelable(true);
        mProgress.show();

    }

    public static void closeProgress() {
        try {
            if (mProgress != null) {
                // If dismiss throws, the field is not cleared; the exception is only printed.
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the two button outcomes. Every helper checks it for null, so callers may pass
     * null when they need no result.
     */
    public interface DialgBack {
        void confirmBack();

        void cancelBack();
    }

}
