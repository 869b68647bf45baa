package freeseawind.lf;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the LittleLuck look and feel, which no registry serves: the plain Metal look and
 * feel under the name PublicUtil.init asks for.
 */
public class LittleLuckLookAndFeel extends MetalLookAndFeel {
    private static final long serialVersionUID = 1L;

    @Override
    public String getName() {
        // Only the name changes; components keep Metal's look.
        return "LittleLuck";
    }

    @Override
    public String getID() {
        return "LittleLuck";
    }
}
