/*
 * Holds an immutable set of validation rules for one input value, built through a nested builder
 * whose only required argument is the error severity. The builder collects an optional regex,
 * UTF-8 byte length limits, two numeric ranges, a custom predicate and a group key. build() hands
 * the builder to the private constructor, which checks the values before copying them. The has*
 * helpers report which rules are active, and ValidationService reads them with the getters to
 * decide which checks run.
 */
package com.elviren.tool.inputValidated;

import java.util.function.Predicate;

public class ValidationConfig {
    // 必填：错误级别
    private final Severity severity;

    // 以下均可选
    private final String regexStr;
    private final Integer minLength;
    private final Integer maxLength;

    private final Long specMin;
    private final Long specMax;

    private final Long customMin;
    private final Long customMax;

    private final Predicate<String> test; // 测试函数，自己实现规则

    // 可选分组键
    private final Object group;

    /**
     * The checks run only on the builder's values, so a bad combination fails at build() with
     * IllegalArgumentException, not at the setter that caused it. A bound left null is not
     * compared, so specMin 10 with no specMax passes. minLength is not checked here, and
     * hasMinLength ignores a negative one.
     */
    private ValidationConfig(Builder builder) {
        if (builder.severity == null) {
            throw new IllegalArgumentException("severity is required");
        }
        if (builder.specMin != null && builder.specMax != null && builder.specMin > builder.specMax) {
            throw new IllegalArgumentException("specMin > specMax");
        }
        if (builder.customMin != null && builder.customMax != null && builder.customMin > builder.customMax) {
            throw new IllegalArgumentException("customMin > customMax");
        }
        if (builder.maxLength != null && builder.maxLength <= 0) {
            throw new IllegalArgumentException("maxLength must be positive");
        }
        this.severity = builder.severity;
        this.regexStr = builder.regexStr;
        this.minLength = builder.minLength;
        this.maxLength = builder.maxLength;
        this.specMin = builder.specMin;
        this.specMax = builder.specMax;
        this.customMin = builder.customMin;
        this.customMax = builder.customMax;
        this.test = builder.test;
        this.group = builder.group;
    }

    public static Builder builder(Severity severity) {
        return new Builder(severity);
    }

    // =======================
    // Builder
    // =======================
    public static class Builder {
        /**
         * Fixed when the builder is created; a null here is only reported when build() runs.
         */
        private final Severity severity; // 必填
        private String regexStr;
        private Integer minLength;
        private Integer maxLength;

        private Long specMin;
        private Long specMax;

        private Long customMin;
        private Long customMax;

        private Predicate<String> test;

        private Object group; // 可选分组键（null 表示不参与分组）

        private Builder(Severity severity) {
            this.severity = severity;
        }

        public Builder regexStr(String regexStr) {
            this.regexStr = regexStr;
            return this;
        }

        public Builder minLength(Integer minLength) {
            this.minLength = minLength;
            return this;
        }

        public Builder maxLength(Integer maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder specMin(Long specMin) {
            this.specMin = specMin;
            return this;
        }

        public Builder specMax(Long specMax) {
            this.specMax = specMax;
            return this;
        }

        /**
         * Sets both ends at once; passing null for either end leaves that side open.
         */
        public Builder specRange(Long min, Long max) {
            this.specMin = min;
            this.specMax = max;
            return this;
        }

        public Builder customMin(Long customMin) {
            this.customMin = customMin;
            return this;
        }

        public Builder customMax(Long customMax) {
            this.customMax = customMax;
            return this;
        }

        public Builder customRange(Long min, Long max) {
            this.customMin = min;
            this.customMax = max;
            return this;
        }

        // The same bounds given as plain numbers, ints included.
        public Builder specMin(long specMin) {
            // An int such as 5 widens to long and picks these overloads, because Java prefers
            // widening to boxing and an Integer would not match the Long versions. Each one boxes
            // and delegates, so both forms end in the same field.
            return specMin(Long.valueOf(specMin));
        }

        public Builder specMax(long specMax) {
            return specMax(Long.valueOf(specMax));
        }

        public Builder specRange(long min, long max) {
            return specRange(Long.valueOf(min), Long.valueOf(max));
        }

        public Builder customMin(long customMin) {
            return customMin(Long.valueOf(customMin));
        }

        public Builder customMax(long customMax) {
            return customMax(Long.valueOf(customMax));
        }

        public Builder customRange(long min, long max) {
            return customRange(Long.valueOf(min), Long.valueOf(max));
        }

        public Builder test(Predicate<String> test) {
            this.test = test;
            return this;
        }

        public Builder group(Object group) {
            this.group = group;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new config from the builder's current
         * values, and all of them share the same predicate and group objects.
         */
        public ValidationConfig build() {
            return new ValidationConfig(this);
        }
    }

    // =======================
    // Getter / Helper
    // =======================
    public Severity getSeverity() {
        return severity;
    }

    public String getRegexStr() {
        return regexStr;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public Long getSpecMin() {
        return specMin;
    }

    public Long getSpecMax() {
        return specMax;
    }

    public Long getCustomMin() {
        return customMin;
    }

    public Long getCustomMax() {
        return customMax;
    }

    public Predicate<String> getTest() {
        return test;
    }

    public Object getGroup() {
        return group;
    }

    // =======================
    // Utility
    // =======================
    public boolean hasSpecRange() {
        // True when either bound is set, so a one-sided range such as specMax 100 alone still
        // turns the range check on.
        return specMin != null || specMax != null;
    }

    public boolean hasCustomRange() {
        return customMin != null || customMax != null;
    }

    public boolean hasRegex() {
        // A regex of only whitespace counts as absent, so it never reaches Pattern.compile.
        return regexStr != null && !regexStr.trim().isEmpty();
    }

    public boolean hasMinLength() {
        // Zero counts as set, but a byte length is never below zero, so minLength 0 never fails a
        // value.
        return minLength != null && minLength >= 0;
    }

    public boolean hasMaxLength() {
        // Mirrors the constructor rule, since a built config never holds a maxLength of zero or
        // less; in practice this is a null check.
        return maxLength != null && maxLength > 0;
    }

    public boolean hasCustomTest() {
        return test != null;
    }
}
