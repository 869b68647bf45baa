/*
 * Keeps a static registry of the latest severity reported for each text field and, optionally, of
 * which fields belong to each group, so callers can count how many fields currently sit at a given
 * severity. Fields are held as weak keys, both in the severity map and inside each group's set, so
 * a field that is garbage-collected drops out of the counts. Group keys are held strongly.
 */
package com.elviren.tool.inputValidated;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JTextField;

/**
 * 校验统计管理器。
 * 1. 记录每个 JTextField 的当前校验等级
 * 2. 支持按全局统计
 * 3. 支持按 group 分组统计（可选）
 */
public final class ValidationStats {

    // 每个输入框当前的校验等级
    private static final Map<JTextField, Severity> fieldSeverity =
            Collections.synchronizedMap(new WeakHashMap<>());

    // group -> fields（弱引用，防止 UI 回收后泄漏）
    private static final Map<Object, Set<JTextField>> groupMap =
            Collections.synchronizedMap(new HashMap<>());

    private ValidationStats() {
    }

    // =======================
    // 更新部分
    // =======================

    /**
     * 更新某个输入框的校验等级
     */
    public static void update(JTextField field, Severity severity) {
        if (field == null || severity == null) return;
        // Later calls overwrite earlier ones, so only the most recent severity of a field is
        // counted.
        fieldSeverity.put(field, severity);
    }

    /**
     * 更新并加入 group（根据你的需求可选使用）
     */
    public static void update(JTextField field, Object group, Severity severity) {
        update(field, severity);
        if (group != null) {
            groupMap.computeIfAbsent(group, k -> Collections.newSetFromMap(new WeakHashMap<>()))
                    .add(field);
        }
    }

    // =======================
    // 统计部分
    // =======================

    /**
     * 全局统计：统计指定等级的数量
     */
    public static int count(Severity severity) {
        // Iterating a synchronizedMap's values needs the map's own lock; this block takes it so
        // that no update changes the map mid-count.
        synchronized (fieldSeverity) {
            int n = 0;
            for (Severity sev : fieldSeverity.values()) {
                if (sev == severity) n++;
            }
            return n;
        }
    }

    /**
     * group 统计：统计某 group 中指定等级数量
     */
    public static int count(Object group, Severity severity) {
        if (group == null || severity == null) return 0;
        Set<JTextField> set = groupMap.get(group);
        if (set == null) return 0;

        int n = 0;
        for (JTextField tf : set) {
            // A field in the group counts only by its current entry in the severity map; group
            // membership is added here but never removed.
            Severity sev = fieldSeverity.get(tf);
            if (sev == severity) n++;
        }
        return n;
    }
}
