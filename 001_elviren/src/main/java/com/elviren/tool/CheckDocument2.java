/*
 * Inserts every non-empty piece of text into its field, and first resets the field's border to
 * black. If the inserted piece alone does not fully match regex, it then turns the border red.
 */
package com.elviren.tool;

import java.awt.Color;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class CheckDocument2 extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private JTextField input = null;
	private String regex = null;

	public CheckDocument2(JTextField input, String regex) {
		this.input = input;
		this.regex = regex;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attset)
			throws BadLocationException {
		System.out.println(offset + "==" + str + "=>" + input.getText());
		input.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		if (str == null || str.isEmpty()) {
			return;
		}

		// Only the inserted fragment is tested, not the whole field text. Typing "12a" key by key
		// checks "1", "2" and "a" one at a time, while pasting "12a" checks it as one string.
		if (!Pattern.matches(regex, str)) {
			input.setBorder(BorderFactory.createLineBorder(Color.red));
		}

		super.insertString(offset, str, attset);
	}
}
