package hk.torsario.calculator.utils;

/**
 * 计算表达式时与括号相关的异常
 */
public class ExceptionBracket1 extends HMException {

}
