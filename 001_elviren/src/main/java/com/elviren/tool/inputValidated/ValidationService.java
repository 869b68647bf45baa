/*
 * Validates one string against a ValidationConfig and returns the first failure found as a
 * ValidationResult, or green when every active rule passes. The checks run in a fixed order: spec
 * range, custom range, regex, maximum and minimum UTF-8 byte length, then the custom predicate.
 * Each check is skipped when the matching has* helper of the config is false.
 * failWithConfigSeverity turns every failure except the spec range into red or yellow according to
 * the config's severity.
 */
package com.elviren.tool.inputValidated;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * 校验服务层（无 Swing 依赖）
 * 仅负责：规则校验 → 返回 ValidationResult
 */
public class ValidationService {

    // 确保配置与输入都非空且非纯空格，否则视为无需校验
    public static ValidationResult validate(String inputValue, ValidationConfig config) {
        if (inputValue == null || inputValue.trim().isEmpty()) return ValidationResult.none();
        if (config == null || config.getSeverity() == null) return ValidationResult.none();

        ValidationResult result = new ValidationResult()
                .setSeverity(config.getSeverity());

        // 1. 规范范围（RED）
        if (config.hasSpecRange()) {
            // A spec range failure is always red, whatever severity the config holds, so it blocks
            // input.
            boolean ok = isInRange(inputValue, config.getSpecMin(), config.getSpecMax());
            result.setInSpecRange(ok);
            if (!ok) {
                return ValidationResult.red("Exceeding the agreement limits");
            }
        }

        // 2. 自定义推荐范围（YELLOW or RED）
        if (config.hasCustomRange()) {
            boolean ok = isInRange(inputValue, config.getCustomMin(), config.getCustomMax());
            result.setInCustomRange(ok);
            if (!ok) {
                return failWithConfigSeverity(config, "Not within the scope of recommendation");
            }
        }

        // 3. 正则（使用 matches 全串匹配）
        if (config.hasRegex()) {
            boolean ok = false;
            try {
                // The pattern is compiled on every call. An invalid pattern throws, which leaves
                // ok false, so the value fails instead of the exception propagating.
                Pattern p = Pattern.compile(config.getRegexStr());
                ok = p.matcher(inputValue).matches();
            } catch (Exception ignored) {
            }
            if (!ok) {
                return failWithConfigSeverity(config, "Regular verification failed");
            }
        }

        // 4. 最大字节长度（UTF-8）
        if (config.hasMaxLength()) {
            // Counts bytes, not characters: a two-character Chinese string takes 6 bytes, so
            // maxLength 5 rejects it.
            int len = inputValue.getBytes(StandardCharsets.UTF_8).length;
            if (len > config.getMaxLength()) {
                return failWithConfigSeverity(config, "Exceeding the maximum length limit");
            }
        }

        // 5. 最小字节长度（UTF-8）
        if (config.hasMinLength()) {
            int len = inputValue.getBytes(StandardCharsets.UTF_8).length;
            if (len < config.getMinLength()) {
                return failWithConfigSeverity(config, "Below the minimum length requirement");
            }
        }

        // 6. 自定义 Predicate
        if (config.hasCustomTest()) {
            boolean ok = false;
            try {
                // Any exception thrown by the predicate counts as a failed check.
                ok = config.getTest().test(inputValue);
            } catch (Exception ignored) {
            }
            if (!ok) {
                return failWithConfigSeverity(config, "Failed custom checks");
            }
        }

        return ValidationResult.green();
    }

    /** 工具：范围校验（整型） */
    public static boolean isInRange(String inputValue, Long min, Long max) {
        try {
            // No trimming is done here, so " 12" or "1.5" throws NumberFormatException and counts
            // as out of range. Both bounds are inclusive: with min 1 and max 10, "0" fails and
            // "10" passes.
            long v = Long.parseLong(inputValue);
            if (min != null && v < min) return false;
            if (max != null && v > max) return false;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The same with both bounds given, ints included. */
    public static boolean isInRange(String inputValue, long min, long max) {
        return isInRange(inputValue, Long.valueOf(min), Long.valueOf(max));
    }

    private static ValidationResult failWithConfigSeverity(ValidationConfig config, String msg) {
        // Any severity other than RED, including GREEN or NONE, yields yellow.
        if (config.getSeverity() == Severity.RED) return ValidationResult.red(msg);
        if (config.getSeverity() == Severity.YELLOW) return ValidationResult.yellow(msg);
        return ValidationResult.yellow(msg);
    }
}
