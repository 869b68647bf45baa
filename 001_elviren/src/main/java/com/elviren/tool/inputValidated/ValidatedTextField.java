/*
 * Wraps a JTextField in a panel that shows its validation state: a rounded border colored by
 * severity, plus a warning or error icon with a tooltip on the east side for YELLOW and RED. A
 * document listener reruns ValidationService.validate on every text change, and render applies the
 * result and reports it to ValidationStats, per group when the config has one. A DocumentFilter
 * also rejects edits whose full resulting text falls outside the spec range or exceeds the UTF-8
 * byte limit. The same filter blocks typing and deletion while the field is not editable. Panel
 * and field visibility are kept in step in both directions.
 */
package com.elviren.tool.inputValidated;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class ValidatedTextField extends JPanel {

    private final JTextField textField;
    private final JLabel statusLabel;
    /**
     * May be null; the filter checks and the group lookup then impose nothing.
     */
    private final ValidationConfig config;

    /**
     * Captured once and reapplied on every render and editable change, so the field's color stays
     * the same whatever the state.
     */
    private final Color originalBackground;

    /**
     * Read by the document filter on each insert and remove, so changing it takes effect on the
     * next keystroke.
     */
    private boolean editable = true;

    // 颜色常量
    private static final Color DEFAULT_GRAY_COLOR = new Color(180, 180, 180);
    private static final Color DEFAULT_GREEN_COLOR = new Color(76, 175, 80);
    private static final Color DEFAULT_RED_COLOR = new Color(220, 53, 69);
    private static final Color DEFAULT_YELLOW_COLOR = new Color(255, 193, 7);
    // 状态边框常量
    private final Border DEFAULT_GRAY_BORDER = new RoundedBorder(DEFAULT_GRAY_COLOR, 1, 8, 4);
    private final Border DEFAULT_RED_BORDER = new RoundedBorder(DEFAULT_RED_COLOR, 1, 8, 4);
    private final Border DEFAULT_YELLOW_BORDER = new RoundedBorder(DEFAULT_YELLOW_COLOR, 1, 8, 4);


    public ValidatedTextField(JTextField textField, ValidationConfig config) {
        super(new BorderLayout());
        this.config = config;
        this.textField = textField;
        this.statusLabel = new JLabel();
        this.statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Fixing all three sizes keeps BorderLayout from stretching the icon column when the panel
        // is resized.
        this.statusLabel.setPreferredSize(new Dimension(20, 22));
        this.statusLabel.setMinimumSize(new Dimension(20, 22));
        this.statusLabel.setMaximumSize(new Dimension(20, 22));
        // 初始将 label 背景设为原始背景
        statusLabel.setOpaque(true);
        this.originalBackground = textField.getBackground();
        statusLabel.setBackground(originalBackground);


        // 面板自身背景同步
        setOpaque(true);
        setBackground(originalBackground);
        // The outline comes from the panel's border, so the field keeps only a 3-pixel left pad.
        textField.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        textField.setOpaque(true);
        textField.setBackground(originalBackground);

        // 状态标签样式：去掉局部边框
        statusLabel.setBackground(originalBackground);
        statusLabel.setBorder(BorderFactory.createEmptyBorder());
        statusLabel.setOpaque(true);
        statusLabel.setBackground(originalBackground);
        // Stays hidden until render sees YELLOW or RED.
        statusLabel.setVisible(false);

        add(textField, BorderLayout.CENTER);
        add(statusLabel, BorderLayout.EAST);

        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override public void insertUpdate(DocumentEvent e){ validateAndRender(); }
            @Override public void removeUpdate(DocumentEvent e){ validateAndRender(); }
            @Override public void changedUpdate(DocumentEvent e){ validateAndRender(); }
        });
        // The filter is installed before the setText below, so even the initial text passes
        // through its checks.
        installSpecRangeBlocker();
        // Starts in the NONE look, with a gray border and no icon, and reports NONE to the stats
        // before any real validation.
        render(ValidationResult.none());
        // 同步实时初始可见性
        boolean initVisible = textField.isVisible();
        super.setVisible(initVisible);
        // Putting the same text back fires the document listener for non-empty text, so the first
        // visible state reflects validation rather than the NONE placeholder.
        textField.setText(textField.getText());
        // 监听可见性变化，保持包装面板与内部输入框同步
    textField.addComponentListener(new ComponentAdapter() {
        @Override public void componentShown(ComponentEvent e) { setVisible(true); }
        @Override public void componentHidden(ComponentEvent e) { setVisible(false); }
    });
    }

    /**
     * 仅包装外壳：不创建输入框实例。
     */
    public ValidatedTextField(ValidationConfig config) {
        super(new BorderLayout(0, 0));
        this.config = config;
        this.textField = null;
        this.statusLabel = null;
        this.originalBackground = null;
        this.editable = true;
    }

    public JTextField getTextField(){
        return textField;
    }

    public void setEditable(boolean editable){
        // Only a real change does any work; the stored flag also drives the filter, which blocks
        // inserts and removals while not editable but lets setText replace the text, so loaded
        // data still shows.
        if (this.editable != editable){
            this.editable = editable;
            if (textField != null) {
                // 直接控制底层输入框
                textField.setEditable(editable);
                textField.setBackground(originalBackground);
                textField.setOpaque(true);
                if (statusLabel != null) {
                    statusLabel.setBackground(originalBackground);
                }
                // Validation reruns after the background reset, so the border and icon match the
                // current text in the new mode.
                validateAndRender();
                revalidate();
                repaint();
            }
        }
    }

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        if (textField != null) {
            textField.setVisible(aFlag);
        }
    }

    private void validateAndRender() {
        // Always validates the full current text, not just the edited part.
        ValidationResult result = ValidationService.validate(textField.getText(), config);
        render(result);
    }

    private void render(ValidationResult result) {
        Severity sev = result.getSeverity();

        // 确保下层渲染组件和输入框都使用工作背景色（用于重绘时的背景）
        if (statusLabel != null && textField != null) {
            // The label copies the field's current background before the field is reset, so the
            // icon column blends with the input area.
            statusLabel.setBackground(textField.getBackground());
            textField.setOpaque(true);
            textField.setBackground(originalBackground); // 保持工作背景色用于重绘
        }

        // === 分组统计 ===
        Object group = (config != null) ? config.getGroup() : null;
        if (group != null) {
            ValidationStats.update(textField, group, sev);
        } else {
            ValidationStats.update(textField, sev); // fallback：无分组
        }

        if (statusLabel != null){
            // The icon column only takes space when there is something to warn about.
            if (sev == Severity.YELLOW || sev == Severity.RED) {
                statusLabel.setVisible(true);
            } else {
                statusLabel.setVisible(false);
            }
        }

        // NONE and GREEN look the same: a gray outline and an empty label.
        if (sev == Severity.NONE) {
            setBorder(DEFAULT_GRAY_BORDER);
            statusLabel.setIcon(null);
            statusLabel.setText(null);
            statusLabel.setToolTipText(null);
        }
        else if (sev == Severity.GREEN) {
            setBorder(DEFAULT_GRAY_BORDER);
            statusLabel.setIcon(null);
            statusLabel.setText(null);
            statusLabel.setToolTipText(null);
        }
        else {
            if (sev == Severity.RED) {
                setBorder(DEFAULT_RED_BORDER);
            } else if (sev == Severity.YELLOW) {
                setBorder(DEFAULT_YELLOW_BORDER);
            } else {
                setBorder(DEFAULT_GRAY_BORDER);
            }
            Color cColor = null;
            Icon icon = null;
            String tooltip = null;
            switch (sev) {
                case YELLOW -> {
                    cColor = DEFAULT_YELLOW_COLOR;
                    icon = new StatusIcon(StatusIcon.Kind.WARN, cColor, 22);
                    tooltip = "This value is allowed but not recommended";
                }
                case RED -> {
                    // The error icon uses pure red, drawn darker, while the border uses
                    // DEFAULT_RED_COLOR.
                    cColor = Color.RED;
                    icon = new StatusIcon(StatusIcon.Kind.ERROR, cColor, 22);
                    tooltip = "Storage is prohibited beyond the agreement limit";
                }
                default -> { /* 无图标 */ }
            }
            if (result.getMessage() != null && !result.getMessage().isEmpty()) {
                tooltip = (tooltip == null) ? result.getMessage() : tooltip;
            }

            if (icon != null) {
                statusLabel.setText(null);
                statusLabel.setIcon(icon);
                statusLabel.setToolTipText(tooltip);
            } else {
                statusLabel.setIcon(null);
                statusLabel.setText(null);
                statusLabel.setToolTipText(null);
            }
        }

        // 保证父容器也刷新
        Container parent = getParent();
        if (parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }

    private void installSpecRangeBlocker(){
        Document doc = textField.getDocument();
        // Other document types get no filter, so range and length are only reported by validation,
        // never blocked.
        if (!(doc instanceof AbstractDocument)) return;
        AbstractDocument ad = (AbstractDocument) doc;
        ad.setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
                if (!editable) return; //  不可编辑时，阻断插入
                // An empty insert changes nothing and skips the checks.
                if (string == null || string.isEmpty()){ super.insertString(fb, offset, string, attr); return; }
                // The checks judge the whole value after the edit: inserting "3" at offset 1 into
                // "12" tests "132".
                StringBuilder sb = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
                sb.insert(offset, string);
                if (wouldViolateSpec(sb.toString())) return;
                if (wouldViolateMaxLength(sb.toString())) return; // 长度限制
                super.insertString(fb, offset, string, attr);
            }
            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // Not checked against editable: the field itself refuses typing and pasting then,
                // and setText, which comes here, must still show the program's value.
                StringBuilder sb = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
                // setText arrives here as a replace of the whole content, so a program value that
                // breaks the range or length is dropped and the old text stays.
                sb.replace(offset, offset + length, (text == null ? "" : text));
                if (wouldViolateSpec(sb.toString())) return;
                if (wouldViolateMaxLength(sb.toString())) return; // 长度限制
                super.replace(fb, offset, length, text, attrs);
            }
            @Override
            public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
                if (!editable) return;
                super.remove(fb, offset, length);
            }
            // With specMax 100, "150" is rejected; with a specMin of 0, "-5" is rejected, and a
            // lone "-" fails to parse and is rejected too. The minimum is only compared for
            // negative values and the maximum only for non-negative ones.
            private boolean wouldViolateSpec(String candidate){
                // A blank result always passes, so clearing the field is never blocked by this
                // check.
                if (candidate == null || candidate.trim().isEmpty()) return false;
                if (config == null || !config.hasSpecRange()) return false;
                // Anything that does not parse as a long counts as a violation, including blanks
                // mixed with digits and values beyond the long range.
                // A value that more typed digits could still bring into range is allowed here;
                // validation flags it until then.
                try { long v = Long.parseLong(candidate); if (v < 0 && config.getSpecMin()!=null && v < config.getSpecMin()) return true; return v >= 0 && config.getSpecMax()!=null && v > config.getSpecMax(); } catch (NumberFormatException e){ return true; }
            }
            private boolean wouldViolateMaxLength(String candidate){
                if (candidate == null || candidate.trim().isEmpty()) return false;
                if (config == null || !config.hasMaxLength()) return false;
                try {
                    // The limit counts UTF-8 bytes, not characters: "abc" is 3 bytes, but each CJK
                    // character is 3 bytes, so a limit of 6 allows only two of them.
                    int bytes = candidate.getBytes("UTF-8").length;
                    return bytes > config.getMaxLength();
                } catch (Exception e){
                    return candidate.length() > config.getMaxLength(); // 退化处理
                }
            }
        });
    }

    // 圆角边框
    private static class RoundedBorder implements Border {
        private final Color color;
        private final int thickness;
        private final int radius;
        private final Insets insets;
        RoundedBorder(Color color, int thickness, int radius, int padding) {
            this.color = color; this.thickness = thickness; this.radius = radius; this.insets = new Insets(padding, padding, padding, padding);
        }
        @Override public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2 = (Graphics2D) g; g2.setColor(color); g2.setStroke(new BasicStroke(thickness));
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The outline is inset by half the stroke and shrunk by the full stroke; with
            // thickness 1 the inset is 0 and the size shrinks by 1, so the right and bottom edges
            // stay inside the component.
            int rx = x + thickness/2; int ry = y + thickness/2; int rw = width - thickness; int rh = height - thickness; g2.drawRoundRect(rx, ry, rw, rh, radius, radius);
        }
        /**
         * Returns a new Insets each time, so callers that change it cannot alter the stored
         * padding.
         */
        @Override public Insets getBorderInsets(Component c) { return new Insets(insets.top, insets.left, insets.bottom, insets.right); }
        /**
         * Not opaque, so the parent's background shows through outside the rounded corners.
         */
        @Override public boolean isBorderOpaque() { return false; }
    }
}
