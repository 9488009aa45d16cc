package hk.torsario.calculator.utils;

/**
 * 计算表达式时发生了除以零的异常
 */
public class ExceptionDivideZero extends HMException {

}
