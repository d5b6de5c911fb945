/*
 * Keeps a single app-wide dialog in a static field and reopens it as an alert, full-size info,
 * plain progress or percent progress dialog. Every opener calls hideDialog first, so the previous
 * dialog is dismissed. The async openers post through a Handler bound to the calling thread's
 * Looper. The percent dialog also stores its bar and label statically, so the SCrypt callback can
 * push progress to them. hideDialog clears all three fields.
 */
package com.veldevo.platincoins.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.veldevo.platincoins.R;
import com.veldevo.platincoins.views.dialog.DialogError;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.kocakosm.pitaya.security.SCrypt;

public final class DialogUtil {

    /**
     * The dialog last opened, or null once hidden.
     */
    private static Dialog dialog;
    private static MaterialProgressBar materialProgressBar;
    private static TextView textPercent;

    /**
     * Hand this to SCrypt to mirror its progress in the percent dialog. It updates the views only
     * by posting to them, never by setting them directly.
     */
    public static SCrypt.CallBack callBack = new SCrypt.CallBack() {
        @Override
        public void stepPercent(final int percent) {
            // Local copies keep the null check and the post on the same objects even if hideDialog
            // clears the fields meanwhile. The fields are checked again inside each runnable, so a
            // dialog hidden before the post runs is left alone.
            final MaterialProgressBar bar = materialProgressBar;
            final TextView text = textPercent;
            if (bar != null && text != null) {
                bar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (materialProgressBar != null) materialProgressBar.setProgress(percent);
                    }
                });
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 42 becomes "42%".
                        if (textPercent != null) textPercent.setText(String.format("%s%%", String.valueOf(percent)));
                    }
                });
            }
        }
    };

    public static void openDialogSingleChoiceAsync(final Context context, final int title, final String message, final int yes, final int no,
                                                   final DialogInterface.OnClickListener listener) {
        // The dialog is built later on this thread's message queue, so the calling thread needs a
        // Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogStyle))
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(yes, listener)
                        .setNegativeButton(no, new DialogInterface.OnClickListener() {
                            // The negative button only dismisses; the caller's listener hears only
                            // the positive button.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    public static void openDialogAsync(final Context context, final int title, final String message, final int yes, final DialogInterface.OnClickListener listener) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogStyle))
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(yes, listener)
                        .setCancelable(false)
                        .show();
            }
        });
    }

    public static void openDialogInfo(final Context context, final int title, final String message, final int icon, final View.OnClickListener listener) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                dialog = new DialogError(context, title, message, icon, listener);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The context must be an Activity, since the sizing step casts it.
                showDialogFullSize(context);
            }
        });
    }

    /**
     * Same as the overload above, but the message is a string resource id.
     */
    public static void openDialogInfo(final Context context, final int title, final int message, final int icon, final View.OnClickListener listener) {
        new Handler().post(() -> {
            hideDialog();
            dialog = new DialogError(context, title, message, icon, listener);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            showDialogFullSize(context);
        });
    }

    public static void openDialogSimpleProgressSync(Context context, String title, String message) {
        hideDialog();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        // Before Lollipop, a custom drawable is set as the spinner.
        if (!DeviceUtils.hasLollipop()) {
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progressdialog_circle));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        dialog = progressDialog;
        // Any exception from showing or tinting is ignored, and the field still refers to the
        // dialog.
        try {
            dialog.show();
            colorTitle(context);
        } catch (Exception e) {
        }
    }

    public static void openDialogProgressPercent(Context context, String title) {
        hideDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        materialProgressBar = view.findViewById(R.id.progressbar);
        textPercent = view.findViewById(R.id.percent);
        // Starts at 0 so a reused layout shows no stale percent before the first callback.
        textPercent.setText("0%");
        materialProgressBar.setProgress(0);

        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .create();

        dialog.setCancelable(false);
        try {
            dialog.show();
            colorTitle(context);
        } catch (Exception e) {
        }
    }

    /**
     * If dismiss throws, only the dialog field is cleared, and the bar and label fields keep their
     * old views.
     */
    public static void hideDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                materialProgressBar = null;
                textPercent = null;
            }
        } catch (Exception e) {
            dialog = null;
        }
    }

    private static void showDialogFullSize(Context context) {
        // The window is sized to 90% of the screen on each axis. For example, 1080×1920 gives
        // 972×1728.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthLcl = size.x;
        int heightLcl = size.y;
        // The dialog is shown before its window attributes are read and changed.
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window windowLcl = dialog.getWindow();
        layoutParams.copyFrom(windowLcl.getAttributes());

        layoutParams.width = (int) (widthLcl * 0.9f);
        layoutParams.height = (int) (heightLcl * 0.9f);
        windowLcl.setAttributes(layoutParams);
    }

    private static void colorTitle(Context context) {
        // Platform view ids are looked up by name and any of them may be absent, so each view is
        // null-checked before it is tinted with the accent colour.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        int alertTitle = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        int title = dialog.getContext().getResources().getIdentifier("android:id/title", null, null);
        TextView alertTitleTv = dialog.findViewById(alertTitle);
        TextView titleTv = dialog.findViewById(title);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.accent));
        }
        if (alertTitleTv != null) {
            alertTitleTv.setTextColor(ContextCompat.getColor(context, R.color.accent));
        }
        if (titleTv != null) {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.accent));
        }
    }
}
