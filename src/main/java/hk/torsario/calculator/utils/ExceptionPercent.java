package hk.torsario.calculator.utils;

/**
 * 计算表达式时百分号运算符 '%' 出错的异常
 */
public class ExceptionPercent extends HMException {

}
