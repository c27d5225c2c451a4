/*
 * Static helpers for the app's modal UI: one shared loading dialog that showWaiting replaces and
 * hideWaiting dismisses, one shared Toast reused by every message call, and confirm or two-choice
 * dialogs that dismiss themselves before telling the caller's listener which button was pressed (1
 * or 2). Because these fields are static, all callers share them; the handler overload lets a
 * background thread post a toast.
 */
package com.zalrivo.dhscs.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;

public class Alert {
    /**
     * 对话框对象
     */
    private static AlertDialog dlgLoading;

    /**
     * loading对话框
     *
     * @param context 上下文对象
     */
    public static void showWaiting(Context context) {
        try {
            // 先关闭上一个等待框，否则它的引用被覆盖后再也无法关闭
            if (dlgLoading != null) {
                dlgLoading.dismiss();
            }
            // The custom layout is set after show(), because an AlertDialog installs its own
            // content while it is being shown and would replace anything set earlier.
            final AlertDialog dlg = new AlertDialog.Builder(context).create();
            dlg.show();
            // Not cancelable, so Back does not close it; only hideWaiting or the next showWaiting
            // dismisses it.
            dlg.setCancelable(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.loading);
            ImageView ivLoading = (ImageView) window.findViewById(R.id.progressBar1);
            // The image in the loading layout must hold an AnimationDrawable, and it does not
            // animate until start is called.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
            animationDrawable.start();
            dlgLoading = dlg;

        } catch (Throwable t) {

        }
    }

    /**
     * 隐藏等待框
     *
     * @param context
     */
    public static void hideWaiting(Context context) {
        try {
            if (dlgLoading != null) {
                dlgLoading.dismiss();
            }
        } catch (Throwable t) {

        }

    }


    /**
     * 弹出提示框
     *
     * @param message
     */
    public static void showMessage(Context context, int message) {
        // Resolves the string resource id and reuses the String overload, so both forms share the
        // single toast.
        String msg = context.getResources().getString(message);
        showMessage(context, msg);
    }

    /**
     * Single toast reused by every showMessage overload; a new message replaces the text of the
     * one on screen instead of queueing another toast.
     */
    private static Toast mToast;

    /**
     * 弹出提示框
     *
     * @param message
     */
    public static void showMessage(Context context, String message) {
        if (mToast == null) {
            // Built from the application context so the cached toast keeps no reference to the
            // calling activity.
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 非run 线程内弹出提示框,handler
     *
     * @param message
     */
    public static void showMessage(final Context context, Handler handler, final String message) {

        // The toast work is posted so it runs on the handler's thread rather than the caller's,
        // which lets background threads show messages.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(message);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }
                mToast.show();

            }
        });

    }

    /**
     * 弹出提示框
     *
     * @param title
     * @param message
     */
    public static AlertDialog showDialog(final Context context, String title, String message) {

        // One-button form: the empty left text hides the left button, the right button reads 确定,
        // the dialog is cancelable, and no listener is called.
        return showDialog(context, title, message, "", "确定", true, null);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String confirmText,
                                         final DialogInterface.OnClickListener buttonClickListener) {

        return showDialog(context, title, message, "", confirmText, true, buttonClickListener);
    }

    /**
     * 弹出提示框
     *
     * @param text
     */
    public static AlertDialog showDialog(Context context, String title, String text, String confirmTextLeft,
                                         String confirmTextRight, boolean iscancle, final DialogInterface.OnClickListener buttonClickListener) {
        // Builds and shows the confirm dialog; iscancle controls both Back and outside-touch
        // cancelling. The width comes from alert_dialog_width and the height wraps the content.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        Window window = dlg.getWindow();
        dlg.show();

        dlg.setCanceledOnTouchOutside(iscancle);
        dlg.setCancelable(iscancle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.alert_dialog_width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        window.setContentView(R.layout.common_confirm_dlg);

        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);

        tvTitle.setText(title);
        tvContent.setText(text);

        // btn_func2 is the left button and btn_func1 the right one; the listener codes follow
        // position: left gives 1, right gives 2.
        Button btnLeft = (Button) window.findViewById(R.id.btn_func2);
        Button btnRight = (Button) window.findViewById(R.id.btn_func1);

        // An empty right text falls back to 确定, so the right button is always shown.
        if (TextUtil.isEmpty(confirmTextRight))
            btnRight.setText("确定");
        else
            btnRight.setText(confirmTextRight);

        // An empty left text hides the left button and turns the dialog into a single-button
        // prompt, as with the three-argument showDialog.
        if (TextUtil.isEmpty(confirmTextLeft))
            btnLeft.setVisibility(View.GONE);
        else {
            btnLeft.setText(confirmTextLeft);
            btnLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissed before the listener is told, so the dlg passed to it is already
                    // closed.
                    dlg.dismiss();
                    if (buttonClickListener != null)
                        buttonClickListener.onClick(dlg, 1);
                }
            });
        }

        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (buttonClickListener != null)
                    buttonClickListener.onClick(dlg, 2);
            }
        });

        return dlg;
    }

    /**
     * Two-choice dialog: the top button btn_selected1 reports 1 and the bottom button
     * btn_selected2 reports 2, each after dismissing the dialog. Empty texts keep the labels from
     * the layout. The dialog can be cancelled by Back or by a touch outside, and then the listener
     * is not called.
     */
    public static AlertDialog showDlg(Context context, String TopButtonText,
                                      String bottomButtonText,
                                      final DialogInterface.OnClickListener buttonClickListener) {
        LayoutInflater li = LayoutInflater.from(context);
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        View view = li.inflate(R.layout.common_select_dialog, null);
        dlg.getWindow().setContentView(view);

        Button btnDelete = (Button) view.findViewById(R.id.btn_selected1);
        Button btnBack = (Button) view.findViewById(R.id.btn_selected2);
        if (!TextUtil.isEmpty(TopButtonText)) {
            btnDelete.setText(TopButtonText);
        }
        if (!TextUtil.isEmpty(bottomButtonText)) {

            btnBack.setText(bottomButtonText);
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                if (buttonClickListener != null)
                    buttonClickListener.onClick(dlg, 1);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                if (buttonClickListener != null)
                    buttonClickListener.onClick(dlg, 2);
            }
        });
        return dlg;
    }

    /**
     * 弹出提示消息的类型
     */
    public enum AlertType {

        /**
         * 错误提示
         */
        ERROR,
        /**
         * 警告提示
         */
        WARNING,
        /**
         * 通知类型提示
         */
        NOTICE,
        /**
         * 普通信息
         */
        MESSAGE
    }
}
