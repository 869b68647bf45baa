package freeseawind.lf.basic.button;

import java.awt.Color;

/**
 * Stand-in for the LittleLuck look and feel: the colour set of its blue buttons.
 */
public class LuckButtonColorFactory {

    public static LuckButtonColorInfo getBlueBtnInfo() {
        return new LuckButtonColorInfo(new Color(3, 169, 244), new Color(41, 182, 246), new Color(2, 136, 209), Color.WHITE);
    }
}
