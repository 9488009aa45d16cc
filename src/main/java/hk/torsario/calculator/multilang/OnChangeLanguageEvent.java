/*
 * Wraps one language code, numbered as in LanguageType, in a public mutable field.
 */
package hk.torsario.calculator.multilang;

/**
 * 自定义的事件类，用于多语言设置。
 */
public class OnChangeLanguageEvent {
	/**
	 * 0:跟随系统（默认）
	 * 1：英语
	 * 2：简体中文
	 * 3：繁体中文
	 */
    public int languageType;
    public OnChangeLanguageEvent(int languageType){
        this.languageType = languageType;
    }
}
