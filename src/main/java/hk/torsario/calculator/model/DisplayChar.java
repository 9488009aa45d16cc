/*
 * Holds one character of displayed text with its line number, left-edge x and y, a comma flag and
 * three cursor x positions. Only content can change after construction; every other field is fixed
 * by the constructor.
 */
package hk.torsario.calculator.model;

public class DisplayChar {

    public String content = "";
    private int line_no = 0;
    private int left_x = 0;
    private int left_y = 0;
    private boolean isComma = false;
    private int cursor_left_x = 0;
    private int cursor_right_x = 0;
    private int cursor_center_x = 0;

    /**
     * Arguments follow the field order, with the three cursor positions last: left, right, then
     * center.
     */
    public DisplayChar(String content, int line_no, int left_x, int left_y, boolean isComma, int cursor_left_x, int cursor_right_x, int cursor_center_x) {
        this.content = content;
        this.line_no = line_no;
        this.left_x = left_x;
        this.left_y = left_y;
        this.isComma = isComma;
        this.cursor_left_x = cursor_left_x;
        this.cursor_right_x = cursor_right_x;
        this.cursor_center_x = cursor_center_x;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLine_no() {
        return line_no;
    }

    public int getLeft_x() {
        return left_x;
    }

    public int getLeft_y() {
        return left_y;
    }

    public boolean isComma() {
        return isComma;
    }

    public int getCursor_left_x() {
        return cursor_left_x;
    }

    public int getCursor_right_x() {
        return cursor_right_x;
    }

    public int getCursor_center_x() {
        return cursor_center_x;
    }
}
