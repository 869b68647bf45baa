/*
 * Abstract base for field validators that passes each constructor through to JInputValidator and
 * never blocks focus from leaving the field.
 */
package com.elviren.tool.customUI;

import com.alexandriasoftware.swing.JInputValidator;
import com.alexandriasoftware.swing.JInputValidatorPreferences;

import javax.swing.JComponent;

public abstract class MyJInputValidator extends JInputValidator {

  protected MyJInputValidator(JComponent input) {
    super(input);
  }

  protected MyJInputValidator(JComponent input, boolean validateOnInput, boolean validateWhileTyping) {
    super(input, validateOnInput, validateWhileTyping);
  }

  protected MyJInputValidator(JComponent input, boolean validateOnInput, boolean validateWhileTyping,
      JInputValidatorPreferences preferences) {
    super(input, validateOnInput, validateWhileTyping, preferences);
  }

  @Override
  public boolean shouldYieldFocus(JComponent input) {
    // Returning true lets focus move even when the input fails validation; subclasses still supply
    // the validation itself.
    return true;
  }
}
