/*
 * Provides a case-insensitive find bar for a text component. register wires Ctrl+F, Enter and
 * Shift+Enter, and focus handling; the panel then appears as a popup at the top-right of the
 * scroll pane's visible area. A search lowercases the whole text and the query, selects a match
 * through the caret, and wraps around once at either end. The popup hides when focus leaves both
 * the text component and the search field. While visible, it is repainted on document changes and
 * scrolling.
 */
package com.elviren.tool.customUI;

import com.elviren.tool.MainPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class SearchText extends JPanel {
  private static final int DEFAULT_WIDTH = 230;
  private static final int DEFAULT_HEIGHT = 40;
  private final PlaceholderTextField search_text = new PlaceholderTextField();
  private final JLabel up = new JLabel("∧", SwingConstants.CENTER);
  private final JLabel down = new JLabel("∨", SwingConstants.CENTER);
  private final JLabel close = new JLabel("x", SwingConstants.CENTER);
  /**
   * A label used only as a container for the three clickable labels, laid out with BorderLayout.
   */
  private final JLabel centerContainer = new JLabel("", SwingConstants.CENTER);
  private JTextComponent outputArea;
  private JScrollPane scroll;
  private Popup pop;
  /**
   * Set by showPanel and cleared by hidePanel; refresh does nothing while it is false.
   */
  private boolean isShow = false;

  public SearchText() {
    initPanel();
  }

  private void initPanel() {// 初始化面板
    // Null layout, so children sit at the fixed bounds below. The button strip's x follows
    // DEFAULT_WIDTH: 230 - 70 = 160.
    setLayout(null);
    setBorder(BorderFactory.createLineBorder(new Color(170, 170, 170)));
    setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));

    search_text.setBounds(new Rectangle(5, 5, 160, 30));
    search_text.setPlaceholder("Search: ignore case");

    centerContainer.setBounds(new Rectangle(DEFAULT_WIDTH - 70, 5, 60, 30));
    up.setToolTipText("Previous(Shift+Enter)");
    down.setToolTipText("Next(Enter)");
    close.setToolTipText("Close");
    up.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
    down.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
    close.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
    centerContainer.setLayout(new BorderLayout());
    centerContainer.add(up, BorderLayout.WEST);
    centerContainer.add(down, BorderLayout.CENTER);
    centerContainer.add(close, BorderLayout.EAST);
    clickedListener(up, this::findPrevious);
    clickedListener(down, this::findNext);
    clickedListener(close, this::hidePanel);
    add(search_text);
    add(centerContainer);
  }

  /**
   * Must run before the bar is used, since it stores scroll, which showPanel needs. The listeners
   * it attaches are never removed.
   */
  public void register(JTextComponent showComponent, JScrollPane scroll) {
    this.scroll = scroll;
    outputArea = showComponent;
    showComponent.setRequestFocusEnabled(true);
    showComponent.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent me) {
        // Clicking the text gives it focus so the Ctrl+F binding in its focused-component input
        // map can fire.
        showComponent.requestFocusInWindow();
      }
    });
    setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
    setBorder(BorderFactory.createLineBorder(Color.GRAY));
    showComponent.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK), "find");
    showComponent.getActionMap().put("find", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Pre-fills the query with any selected text; with no selection, the previous query is
        // kept.
        String selectedText = outputArea.getSelectedText();
        if (selectedText != null) {
          search_text.setText(selectedText);
        }
        showPanel(showComponent);
        search_text.requestFocusInWindow();
      }
    });
    outputArea.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        refresh();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        refresh();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        refresh();
      }
    });
    outputArea.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(FocusEvent e) {
        // Deferred and delayed so the new focus owner is settled; the popup stays open when focus
        // has moved into the search field.
        SwingUtilities.invokeLater(() -> {
          MainPane.delay(50L);
          if (!search_text.isFocusOwner()) {
            hidePanel();
          }
        });
      }

      @Override
      public void focusGained(FocusEvent e) {
      }
    });
    search_text.addFocusListener(new FocusListener() {
      @Override
      public void focusLost(FocusEvent e) {
        // Mirrors the check above: moving back into the text component keeps the popup open.
        SwingUtilities.invokeLater(() -> {
          MainPane.delay(50L);
          if (!outputArea.isFocusOwner()) {
            hidePanel();
          }
        });
      }

      @Override
      public void focusGained(FocusEvent e) {
      }
    });
    search_text.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        // The modifiers must match exactly, so only Shift alone means previous; Enter with other
        // modifiers falls through and searches forward.
        if (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK && e.getKeyChar() == '\n') {
          findPrevious();
        } else if (e.getKeyChar() == '\n') {
          findNext();
        }
      }
    });
    // Scrolling changes what lies under the popup, so it is repainted while shown.
    scroll.getVerticalScrollBar().addAdjustmentListener(e -> {
      refresh();
    });
  }

  private void showPanel(Component owner) {
    // A Popup has a fixed position, so any old one is hidden and a new one is created at the
    // current spot.
    if (pop != null) {
      pop.hide();
    }
    int w = scroll.getViewport().getWidth();
    // The point is in outputArea coordinates: viewport width minus the panel width gives the left
    // edge, and -getY() is the top of the visible region. As the component scrolls its y turns
    // negative, so with width 800, x 0 and y -300 the panel goes to (570, 300).
    Point point = new Point(w - outputArea.getX() - DEFAULT_WIDTH, -outputArea.getY());
    SwingUtilities.convertPointToScreen(point, outputArea);
    pop = PopupFactory.getSharedInstance().getPopup(owner, this, point.x, point.y);
    pop.show();
    isShow = true;
  }

  private void hidePanel() {
    if (pop != null) {
      isShow = false;
      pop.hide();
      pop = null;
    }
  }

  private void refresh() {
    if (isShow) {
      outputArea.repaint();
      scroll.repaint();
      SwingUtilities.invokeLater(() -> {
        // Runs after pending events and re-applies the look and feel to the panel and its
        // children.
        SwingUtilities.updateComponentTreeUI(this);
      });
    }
  }

  /**
   * Searches forward from the caret. A hit is selected with the caret left at the match end, so
   * repeated calls step through matches. With text "abcABC", query "bc" and caret 3, it selects
   * 4..6; the next call finds nothing after 6 and wraps to select 1..3.
   */
  private void findNext() {
    String text = search_text.getText();
    if (text.isEmpty()) return;
    int length = text.length();
    int findIndex = outputArea.getCaret().getDot();
    int offset = outputArea.getText().toLowerCase().indexOf(text.toLowerCase(), findIndex);
    if (offset >= 0) {
      outputArea.getCaret().setDot(offset);
      outputArea.getCaret().moveDot(offset + length);
      outputArea.getCaret().setSelectionVisible(true);
    } else {
      // Wraps by moving the caret to 0 and retrying once; if the caret was already at 0 there is
      // no match anywhere, which ends the recursion.
      if (findIndex > 0) {
        outputArea.getCaret().setDot(0);
        findNext();
      }
    }
  }

  /**
   * Searches backward for a match ending at or before the caret. It selects end to start, leaving
   * the caret at the match start so the next call skips that match. With "abcabc", query "abc" and
   * caret 6, it selects 3..6, then 0..3.
   */
  private void findPrevious() {
    String text = search_text.getText();
    if (text.isEmpty()) return;
    int length = text.length();
    int findIndex = outputArea.getCaret().getDot();
    int offset = outputArea.getText().toLowerCase().lastIndexOf(text.toLowerCase(), findIndex - length);
    if (offset >= 0) {
      outputArea.getCaret().setDot(offset + length);
      outputArea.getCaret().moveDot(offset);
      outputArea.getCaret().setSelectionVisible(true);
    } else {
      // Wraps to the end of the text and retries once; if the caret was already at the end,
      // nothing matches and the recursion stops.
      if (findIndex < outputArea.getText().length()) {
        outputArea.getCaret().setDot(outputArea.getText().length());
        findPrevious();
      }
    }
  }

  /**
   * Only mouseClicked acts, so a press and release on the label runs the action; the other
   * callbacks are empty.
   */
  private void clickedListener(JComponent component, Runnable runnable) {
    component.addMouseListener(new MouseListener() {
      @Override
      public void mouseClicked(MouseEvent e) {
        runnable.run();
      }

      @Override
      public void mousePressed(MouseEvent e) {
      }

      @Override
      public void mouseReleased(MouseEvent e) {

      }

      @Override
      public void mouseEntered(MouseEvent e) {

      }

      @Override
      public void mouseExited(MouseEvent e) {
      }
    });
  }

}
