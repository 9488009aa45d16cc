/*
 * Reads screen and window sizes in pixels and converts between dp and px. The real-size methods
 * reach the window manager through an Activity, the app-size methods use any context's window
 * service, and the conversions read density from MyApp's context. No state is shared, so the
 * methods can be called in any order.
 */
package hk.torsario.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import hk.torsario.calculator.activity.MyApp;

/**
 * 获取手机屏幕尺寸的工具类
 */
public class DensityUtils {
    /**
     * 得到手机真实的屏幕高度
     *
     * @param activity 当前的activity
     */
    public static int getScreenRealHeight(Context activity) {
        // The cast throws ClassCastException if the context passed is not an Activity.
        Display display = ((Activity) activity).getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        try {
            // Below API 17 neither branch fills outPoint, so the method returns 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(outPoint);
            }
        } catch (NoSuchMethodError ignored) {
            display.getSize(outPoint);
        }
        return outPoint.y;
    }
    /**
     * 得到手机真实的屏幕的宽度
     *
     * @param activity 当前的activity
     */
    public static int getScreenRealWidth(Context activity) {
        Display display = ((Activity) activity).getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(outPoint);
            }
        } catch (NoSuchMethodError ignored) {
            display.getSize(outPoint);
        }
        return outPoint.x;
    }



    /**
     * 得到app的高度
     *
     * @param context APP正在运行的上下文
     */
    public static int getAppHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics gives the area available to the app, which can leave out system bars that
        // getRealSize counts.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 得到app的宽度
     *
     * @param context APP正在运行的上下文
     */
    public static int getAppWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }



    /**
     * 根据手机的分辨率从 dp(dpi) 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = MyApp.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(dpi)
     */
    public static int px2dip(float pxValue) {
        final float scale = MyApp.getContext().getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 is 10.18, plus 0.5 is 10.68, cast to 10
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

}
