/*
 * Carries the outcome of one validation as a mutable object whose setters return this, so the
 * static factories can chain them. A new result starts valid, with severity NONE, no message and
 * input allowed. none() and green() keep those flags and differ only in severity, yellow() marks
 * the value invalid with a message, and red() also blocks input.
 */
package com.elviren.tool.inputValidated;

public class ValidationResult {

    /**
     * The defaults describe a passing value, so a result that nothing has touched reads as valid
     * and in range.
     */
    private boolean valid = true;
    private Severity severity = Severity.NONE;
    private String message;

    // 是否允许输入（仅 RED 会置为 false）
    private boolean allowInput = true;

    // 🔴 规范范围失败
    private boolean inSpecRange = true;

    // 🟡 自定义推荐范围失败
    private boolean inCustomRange = true;


    public boolean isValid() {
        return valid;
    }

    public ValidationResult setValid(boolean valid) {
        this.valid = valid;
        return this;
    }

    public Severity getSeverity() {
        return severity;
    }

    public ValidationResult setSeverity(Severity severity) {
        this.severity = severity;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ValidationResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public boolean isAllowInput() {
        return allowInput;
    }

    public ValidationResult setAllowInput(boolean allowInput) {
        this.allowInput = allowInput;
        return this;
    }

    public boolean isInSpecRange() {
        return inSpecRange;
    }

    public ValidationResult setInSpecRange(boolean inSpecRange) {
        this.inSpecRange = inSpecRange;
        return this;
    }

    public boolean isInCustomRange() {
        return inCustomRange;
    }

    public ValidationResult setInCustomRange(boolean inCustomRange) {
        this.inCustomRange = inCustomRange;
        return this;
    }

    // ============ 静态工厂方法 ============

    public static ValidationResult none() {
        return new ValidationResult().setSeverity(Severity.NONE);
    }

    public static ValidationResult green() {
        return new ValidationResult().setSeverity(Severity.GREEN);
    }

    /**
     * Yellow fails the value but leaves allowInput true, so a caller can warn without blocking
     * entry.
     */
    public static ValidationResult yellow(String msg) {
        return new ValidationResult()
                .setValid(false)
                .setSeverity(Severity.YELLOW)
                .setMessage(msg);
    }

    public static ValidationResult red(String msg) {
        return new ValidationResult()
                .setValid(false)
                .setSeverity(Severity.RED)
                .setMessage(msg)
                .setAllowInput(false);
    }
}
