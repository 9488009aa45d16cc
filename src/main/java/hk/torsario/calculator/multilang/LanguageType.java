/*
 * Defines int codes 0 to 3 for the language choice, where 0 follows the system and each other
 * value picks one language.
 */
package hk.torsario.calculator.multilang;

public class LanguageType {
    /**
     * 跟随系统
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    /**
     * 英语
     */
    public static final int LANGUAGE_EN = 1;
    /**
     * 简体中文
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;
    /**
     * 繁体中文
     */
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 3;
}
