package freeseawind.lf.basic.button;

import java.awt.Color;

/**
 * Stand-in for the LittleLuck look and feel: the colours of a button's states.
 */
public class LuckButtonColorInfo {
    private final Color normal;
    private final Color rollover;
    private final Color pressed;
    private final Color foreground;

    public LuckButtonColorInfo(Color normal, Color rollover, Color pressed, Color foreground) {
        this.normal = normal;
        this.rollover = rollover;
        this.pressed = pressed;
        this.foreground = foreground;
    }

    public Color getNormal() {
        return normal;
    }

    public Color getRollover() {
        return rollover;
    }

    public Color getPressed() {
        return pressed;
    }

    public Color getForeground() {
        return foreground;
    }
}
