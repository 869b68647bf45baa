/*
 * Exposes a Java function to a browser page as a JavaScript function with the given name. The
 * page's arguments go to the lambda, and the lambda's return value goes back to the page. With no
 * lambda, BrowserFunction's own behaviour is used.
 */
package com.elviren.tool.html;

import java.util.function.Function;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;

public class JsCallback extends BrowserFunction {
    private Function<Object[], Object> function;

    public JsCallback(Browser browser, String name, Function<Object[], Object> function) {
        super(browser, name);
        this.function = function;
    }

    @Override
    public Object function(Object[] arguments) {
        if (function != null) {
            return this.function.apply(arguments);
        }
        return super.function(arguments);
    }
}
