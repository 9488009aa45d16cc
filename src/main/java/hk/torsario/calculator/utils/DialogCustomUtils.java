/*
 * Shows a yes/no dialog from a custom layout and makes show() block until a button is pressed,
 * returning true for OK. show() runs a nested Looper.loop on the calling thread; a click dismisses
 * the dialog, stores the choice in a static field and posts a message to MyHandler, whose
 * exception ends the loop. The dialog, handler and result are static and shared by every instance,
 * so each constructor call replaces the dialog that show() and the clicks use. Text and style
 * setters must be called before show(), which blocks the thread.
 */
package hk.torsario.calculator.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import hk.torsario.calculator.R;

public class DialogCustomUtils {
    private static AlertDialog alertDialog;


    private TextView btn_yes;
    private TextView btn_no;
    private TextView customDialog_title;

    public DialogCustomUtils(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the dialog, not an existing view group, hosts the
        // view.
        View view = inflater.inflate(R.layout.util_dialog_yesno, null);
        builder.setView(view);
        customDialog_title = view.findViewById(R.id.customDialog_tv_title);
        btn_yes = view.findViewById(R.id.customDialog_tv_button_yes);
        btn_no = view.findViewById(R.id.customDialog_tv_button_no);
        TextView customDialog_message = view.findViewById(R.id.customDialog_tv_message);
        customDialog_message.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(SELECT_OK);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(SELECT_CANCEL);
            }
        });
        // Not cancelable, so back presses and outside taps cannot close it; only the buttons post
        // the message that ends show()'s loop.
        builder.setCancelable(false);
        alertDialog = builder.create();
    }


    public boolean show() {
        // A no-argument Handler binds to this thread's Looper, so its message is handled inside
        // the loop below; show() must run on a thread that has a Looper, such as the main thread.
        mHandler = new MyHandler();
        alertDialog.show();
        Log.e("DialogCustomUtils", "[method]DialogCustomUtils(line: 61) --- : start");
        // 阻塞在消息循环中，直到 MyHandler 抛出异常跳出循环
        try {
            // Looper.loop() does not return here. The exception thrown by MyHandler ends it; any
            // other exception raised while it runs passes on to the caller.
            Looper.loop();
        } catch (QuitLoopException ignored) {
        }
        Log.e("DialogCustomUtils", "[method]DialogCustomUtils(line: 66) --- : End");
        // dismissDialog stores the result before posting the message, so the value is already set
        // when the loop exits.
        return getResult() == SELECT_OK;
    }

    /**
     * 设置ok按钮的文本
     *
     * @param text text
     */
    public void setButtonOkText(String text) {
        btn_yes.setText(text);
    }

    /**
     * 设置cancel按钮的文本
     *
     * @param text text
     */
    public void setButtonCancelText(String text) {
        btn_no.setText(text);
    }

    /**
     * 设置这个对话框的标题
     *
     * @param text text
     */
    public void setTitleText(String text) {
        customDialog_title.setText(text);
    }

    /**
     * 设置标题风格为错误
     */
    public void setStyleError() {
        customDialog_title.setBackgroundResource(R.color.MyError);
    }
    /**
     * 设置标题风格为警告
     */
    public void setStyleWarning() {
        customDialog_title.setBackgroundResource(R.color.MyWarning);
    }

    /**
     * 设置标题风格为蓝色
     */
    public void setStyleBlue() {
        customDialog_title.setBackgroundResource(R.color.MyBlue);
    }

    /**
     * 设置标题默认的风格
     */
    public void setStyleDefault() {
        customDialog_title.setBackgroundResource(R.color.MyDefault);
    }


    /**
     * 本对话框是否只有一个button
     */
    public void setOnlyOneButton(boolean isOnlyOneButton) {
        // Passing false leaves the cancel button as it is and never makes it visible again.
        if (isOnlyOneButton) {
            btn_no.setVisibility(View.GONE);
        }
    }

    /**
     * Any message this handler receives ends the loop, whatever its content.
     */
    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            throw new QuitLoopException();
        }
    }

    /** Thrown only by MyHandler, so show() tells a button press from any other exception. */
    private static class QuitLoopException extends RuntimeException {
    }

    /**
     * Replaced by each show() call, so clicks post to the handler made by the latest show().
     */
    private static Handler mHandler;

    /**
     * 消除该对话框，且退出 show() 中的消息循环
     */
    private void dismissDialog(int result) {
        Log.e("DialogCustomUtils", "[method]dismissDialog(line: 82) --- : 55555");
        alertDialog.dismiss();
        // The result is stored before the message is sent so show() reads the new value once the
        // loop ends.
        setResult(result);
        Message message = mHandler.obtainMessage();
        mHandler.sendMessage(message);
        Log.e("DialogCustomUtils", "[method]dismissDialog(line: 86) --- : 66666");
    }
    /**
     * 在消除窗口前设置用户选择的结果.
     *
     * @param result SELECT_OK 或者 SELECT_CANCEL
     */
    private void setResult(int result) {
        DialogCustomUtils.dialogResult = result;
    }

    /**
     * 用于退出消息循环之后获取用户选择的结果
     *
     * @return SELECT_OK 或者 SELECT_CANCEL
     */
    private static int getResult() {
        // Static, so it holds the last choice made in any instance.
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
