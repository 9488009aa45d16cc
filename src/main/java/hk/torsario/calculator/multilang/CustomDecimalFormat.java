/*
 * Lists three decimal-format variants as plain enum constants, with no behaviour.
 */
package hk.torsario.calculator.multilang;

public enum CustomDecimalFormat {
	NORMAL, COMMA_DOT, COMMA_SPACE,
}
