/*
 * A combo box whose entries pair an arbitrary id with a display name, so callers can select and
 * read entries by id rather than by label.
 */
package com.elviren.tool.customUI;

import java.util.function.Predicate;

import javax.swing.JComboBox;

public class MyJComboBox extends JComboBox<MyJComboBox.Item> {

  public void addItem(Object id, String name) {
    super.addItem(new Item(id, name));
  }

  /**
   * Selects the first entry whose id passes the predicate; if none does, the selection is left
   * unchanged.
   */
  public void setSelectedByPredicate(Predicate<Object> predicate) {
    for (int i = 0; i < getItemCount(); i++) {
      Item item = getItemAt(i);
      if (predicate.test(item.getId())) {
        this.setSelectedItem(item);
        return;
      }
    }
  }

  public Object getSelectedId() {
    Item item = (Item) getSelectedItem();
    // The assert runs only with assertions enabled; otherwise an empty selection fails with a
    // NullPointerException on the next line.
    assert item != null;
    return item.getId();
  }

  public static class Item {
    private final Object id;
    private final String name;

    public Item(Object id, String name) {
      this.id = id;
      this.name = name;
    }

    public Object getId() {
      return id;
    }

    @Override
    public String toString() {
      return name;
    }
  }
}
