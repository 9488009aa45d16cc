package hk.torsario.calculator.multilang;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储文件工具类
 */
public class CommSharedUtil {

    /**
     * 存储的文件的名字
     */
    private static final String SHARED_PATH = "config";
    /**
     * 本地存储类的实例 目前单例类
     */
    private static CommSharedUtil helper;
    /**
     * 存储类
     */
    private SharedPreferences sharedPreferences;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    private CommSharedUtil(Context context) {
        // All keys share one app-private preferences file named "config".
        sharedPreferences = context.getSharedPreferences(SHARED_PATH,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取存储工具类的实例
     *
     * @param context 上下文
     * @return CommonSharedUtil类
     */
    public static CommSharedUtil getInstance(Context context) {
        // Only the first call's context is used; later calls get the same instance, whatever
        // context they pass.
        if (helper == null) {
            helper = new CommSharedUtil(context);
        }
        return helper;
    }

    /**
     * 保存整型
     *
     * @param key   键
     * @param value 值
     */
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply() writes to disk in the background, but getters see the new value at once.
        editor.apply();
    }

    /**
     * 获取整型
     *
     * @param key 键
     * @return 值 如果没有返回0
     */
    public int getInt(String key) {
        // A missing key and a stored 0 both return 0; use getInt(key, defaultValue) to tell them
        // apart.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 保存字符串
     *
     * @param key   键
     * @param value 值
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取字符串
     *
     * @param key 键
     * @return 值 没有返回null
     */
    public String getString(String key) {
        // A missing key returns null.
        return sharedPreferences.getString(key, null);
    }

    /**
     * 保存布尔值
     *
     * @param key   键
     * @param value 值
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 获取布尔值
     *
     * @param key      键
     * @param defValue 如果没有这个的返回值
     * @return 值
     */
    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 移除一个键
     *
     * @param key 键
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
