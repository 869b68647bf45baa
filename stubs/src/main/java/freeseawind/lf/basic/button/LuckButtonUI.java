package freeseawind.lf.basic.button;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Stand-in for the LittleLuck look and feel: a flat button filled with the colour of its state.
 */
public class LuckButtonUI extends BasicButtonUI {
    private LuckButtonColorInfo btnColorInfo = LuckButtonColorFactory.getBlueBtnInfo();

    public void setBtnColorInfo(LuckButtonColorInfo btnColorInfo) {
        this.btnColorInfo = btnColorInfo;
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        AbstractButton button = (AbstractButton) c;
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setRolloverEnabled(true);
        button.setForeground(btnColorInfo.getForeground());
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        ButtonModel model = ((AbstractButton) c).getModel();
        if (model.isPressed() || model.isSelected()) {
            g.setColor(btnColorInfo.getPressed());
        } else if (model.isRollover()) {
            g.setColor(btnColorInfo.getRollover());
        } else {
            g.setColor(btnColorInfo.getNormal());
        }
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        super.paint(g, c);
    }
}
