/*
 * Paints a square icon as a check mark, a cross, or a warning triangle with a bar and dot, always
 * stroked in a darker shade of the given color. All points are fractions of the drawable side d,
 * which is the size minus a 1-pixel margin on each side, so the shapes scale with the size.
 * paintIcon draws on a copy of the Graphics, so stroke and antialias settings never reach the
 * caller.
 */
package com.elviren.tool.inputValidated;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class StatusIcon implements Icon {
    public enum Kind { CHECK, WARN, ERROR }
    /**
     * Used for both width and height; the two-argument constructor defaults it to 22.
     */
    private final int size;
    private final Kind kind;
    private final Color color;

    public StatusIcon(Kind kind, Color color) { this(kind, color, 22); }
    public StatusIcon(Kind kind, Color color, int size) { this.kind = kind; this.color = color; this.size = size; }

    @Override public int getIconWidth() { return size; }
    @Override public int getIconHeight() { return size; }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The drawing square is inset 1 pixel on each side: size 22 gives d 20, starting at x+1,
        // y+1.
        int d = size - 2;
        int cx = x + 1;
        int cy = y + 1;

        // Strokes grow with size but have a floor: size 22 gives 22/9 ≈ 2.44 and 22/11 = 2.0,
        // while size 9 gives 1.0 and falls back to 1.5 and 1.3.
        float baseStrokeWidth = Math.max(1.5f, size / 9f);
        float warnStrokeWidth = Math.max(1.3f, size / 11f);

        g2.setColor(color.darker());
        switch (kind) {
            case CHECK, ERROR -> g2.setStroke(new BasicStroke(baseStrokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            case WARN -> g2.setStroke(new BasicStroke(warnStrokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        }
        switch (kind) {
            case CHECK -> {
                // 绘制 ✔ 勾
                int sx = cx + Math.round(d * 0.22f);
                int sy = cy + Math.round(d * 0.55f);
                int mx = cx + Math.round(d * 0.45f);
                int my = cy + Math.round(d * 0.78f);
                int ex = cx + Math.round(d * 0.8f);
                int ey = cy + Math.round(d * 0.28f);
                g2.drawLine(sx, sy, mx, my);
                g2.drawLine(mx, my, ex, ey);
            }
            case ERROR -> {
                // 绘制 ✖ 叉
                int p1x = cx + Math.round(d * 0.25f);
                int p1y = cy + Math.round(d * 0.25f);
                int p2x = cx + Math.round(d * 0.75f);
                int p2y = cy + Math.round(d * 0.75f);
                int q1x = cx + Math.round(d * 0.75f);
                int q1y = cy + Math.round(d * 0.25f);
                int q2x = cx + Math.round(d * 0.25f);
                int q2y = cy + Math.round(d * 0.75f);
                g2.drawLine(p1x, p1y, p2x, p2y);
                g2.drawLine(q1x, q1y, q2x, q2y);
            }
            case WARN -> {
                // 绘制 三角形警告标志
                float scale = 1.08f; // 尺寸比例
                int adjustedSize = (int)(d * scale);
                int offsetX = (d - adjustedSize) / 2;
                int offsetY = (d - adjustedSize) / 2;

                // The apex x uses d/2 without the offset, so it stays on the same center line as
                // the bar below.
                int topX = cx + d / 2; // 中线
                int topY = cy + Math.round(adjustedSize * 0.15f) + offsetY;
                int leftX = cx + Math.round(adjustedSize * 0.15f) + offsetX;
                int leftY = cy + Math.round(adjustedSize * 0.8f) + offsetY;
                int rightX = cx + Math.round(adjustedSize * 0.85f) + offsetX;
                int rightY = leftY;

                // With d 20, the corners are (cx+10, cy+3), (cx+3, cy+17) and (cx+18, cy+17).
                Polygon tri = new Polygon(new int[]{topX, leftX, rightX}, new int[]{topY, leftY, rightY}, 3);
                g2.draw(tri);

                // 竖线
                int markX = cx + d / 2;
                // With adjustedSize 21, the bar spans cy+6 to cy+12.
                int markTop = cy + Math.round(adjustedSize * 0.3f) + offsetY;
                int markBot = cy + Math.round(adjustedSize * 0.55f) + offsetY;
                g2.drawLine(markX, markTop, markX, markBot);

                // 极小圆点 (与竖线保持相对位置，稍微更靠近底边)
                int dotY = cy + Math.round(adjustedSize * 0.68f) + offsetY;
                // The dot is a fixed 3×3 at any size, started 1 pixel left so that it centers on
                // the bar; with adjustedSize 21, it sits at cy+14.
                g2.fillOval(markX - 1, dotY, 3, 3);
            }
        }
        g2.dispose();
    }
}
