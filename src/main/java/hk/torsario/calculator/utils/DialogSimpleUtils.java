package hk.torsario.calculator.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * This uses the same blocking nested-loop pattern as DialogCustomUtils, built on the standard
 * AlertDialog buttons.
 */
public class DialogSimpleUtils {
    private static AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    private DialogInterface.OnClickListener btn_yes_OnClickListener;
    private DialogInterface.OnClickListener btn_no_OnClickListener;

    public DialogSimpleUtils(Activity activity, String message) {
        builder = new AlertDialog.Builder(activity);
        btn_yes_OnClickListener =new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog(SELECT_OK);
            }
        };
        btn_no_OnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog(SELECT_CANCEL);
            }
        };
        builder.setCancelable(false);
        builder.setMessage(message);
        // The positive button defaults to "OK". No negative button exists unless
        // setButtonCancelText is called.
        builder.setPositiveButton("OK", btn_yes_OnClickListener);
    }


    public boolean show() {
        // The dialog is built here, so setters called after show() do not affect the dialog on
        // screen.
        alertDialog = builder.create();
        // The handler binds to the calling thread's Looper, which show() requires.
        mHandler = new MyHandler();
        alertDialog.show();
        Log.e("DialogSimpleUtils", "[method]DialogSimpleUtils(line: 61) --- : start");
        // 阻塞在消息循环中，直到 MyHandler 抛出异常跳出循环
        try {
            // The loop ends only by an exception, normally the one MyHandler throws after a button
            // press; any other one passes on to the caller.
            Looper.loop();
        } catch (QuitLoopException ignored) {
        }
        Log.e("DialogSimpleUtils", "[method]DialogSimpleUtils(line: 66) --- : End");
        return getResult() == SELECT_OK;
    }

    /**
     * 设置ok按钮的文本
     *
     * @param text text
     */
    public void setButtonOkText(String text) {
        builder.setPositiveButton(text, btn_yes_OnClickListener);
    }

    /**
     * 设置cancel按钮的文本
     *
     * @param text text
     */
    public void setButtonCancelText(String text) {
        builder.setNegativeButton(text, btn_no_OnClickListener);
    }

    /**
     * 设置这个对话框的标题
     *
     * @param text text
     */
    public void setTitleText(String text) {
        builder.setTitle(text);
    }


    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            throw new QuitLoopException();
        }
    }

    /** Thrown only by MyHandler, so show() tells a button press from any other exception. */
    private static class QuitLoopException extends RuntimeException {
    }

    private static Handler mHandler;

    /**
     * 消除该对话框，且退出 show() 中的消息循环
     */
    private void dismissDialog(int result) {
        Log.e("DialogSimpleUtils", "[method]dismissDialog(line: 82) --- : 55555");
        alertDialog.dismiss();
        // The result must be stored before the message is sent, so show() reads it after the loop
        // ends.
        setResult(result);
        Message message = mHandler.obtainMessage();
        mHandler.sendMessage(message);
        Log.e("DialogSimpleUtils", "[method]dismissDialog(line: 86) --- : 66666");
    }
    /**
     * 在消除窗口前设置用户选择的结果.
     *
     * @param result SELECT_OK 或者 SELECT_CANCEL
     */
    private void setResult(int result) {
        DialogSimpleUtils.dialogResult = result;
    }

    /**
     * 用于退出消息循环之后获取用户选择的结果
     *
     * @return SELECT_OK 或者 SELECT_CANCEL
     */
    private static int getResult() {
        return dialogResult;
    }

    /**
     * 当前用户选择的结果
     */
    private static int dialogResult;

    /**
     * 代表该对话框点击了OK按钮
     */
    private final static int SELECT_OK = 1;

    /**
     * 代表该对话框点击了cancel按钮
     */
    private final static int SELECT_CANCEL = 0;
}
