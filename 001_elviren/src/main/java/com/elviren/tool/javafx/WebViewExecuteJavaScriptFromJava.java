/*
 * JavaFX demo window that puts a button above a WebView and, on each click, runs the script
 * function mapTest() in the page the engine loaded from a fixed local file URL. start builds the
 * view, starts loading the page, wires the button, stacks both in a padded VBox and shows a 450 by
 * 300 stage.
 */
package com.elviren.tool.javafx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

/**
 * 在JavaFX中通过WebEngine.executeScript从Java中执行JavaScript代码的示例。
 **/
public class WebViewExecuteJavaScriptFromJava extends Application {
    /**
     * Page with a textarea and a test() function that appends "done " to it and shows an alert.
     */
    private static final String HTML_STRING = "<!DOCTYPE html>\r\n" + 
    		"<html>\r\n" + 
    		"    <head>\r\n" + 
    		"    </head>\r\n" + 
    		"    <body>" + 
    		"        <textarea id=\"textarea\" name=\"textarea\" cols=55 rows=3 wrap=\"virtual\"></textarea>" +
    		"        <script language=\"javascript\">\r\n" + 
    		"            function test() {\r\n" + 
    		"                textarea.value+='done '; \r\n" + 
    		"                alert('done');\r\n" + 
    		"            }\r\n" + 
    		"        </script>" +
    		"    </body>\r\n" + 
    		"</html>";
    
    public void start(Stage stage) {
        WebView webView = new WebView();
        WebEngine webEngine = webView.getEngine();
        webEngine.setJavaScriptEnabled(true);
        // Loading is asynchronous; mapTest must be defined by this page by the time the button is
        // clicked.
        webEngine.load("file:///C:/dev/workspace/ParamEdit/src/main/java/resources/html/googleMap.html");

        
        Button button = new Button("Call JavaScript-method test()...");
        button.setOnAction(event -> {
            webView.getEngine().executeScript("mapTest()");
        });
        
        VBox root = new VBox();
        root.setPadding(new Insets(5));
        root.setSpacing(5);
        root.getChildren().addAll(button, webView);
        
        Scene scene = new Scene(root);
        stage.setTitle("Demo: Execute JavaScript from Java");
        stage.setScene(scene);
        stage.setWidth(450);
        stage.setHeight(300);
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }

    /**
     * Modal information dialog with an empty header; showAndWait blocks until the user closes it.
     */
    private void showAlert(String msg) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle("Custom Alert");
        alert.setHeaderText("");
        alert.setContentText(msg);
        alert.showAndWait();
    }

    static class FileUtils {
        /**
         * Joins lines with no separator because readLine drops line endings, so a file holding a,
         * newline, b gives "ab"; a missing file or read error prints a message and returns an
         * empty string.
         */
        public static String readFileToString(File file) {

            try {
                StringBuilder builder = new StringBuilder();
                BufferedReader reader;
                reader = new BufferedReader(new FileReader(file));               
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();

            } catch (FileNotFoundException ex) {
                System.out.println("Cannot find: " + file);
                return "";
            } catch (IOException ex) {
                System.out.println("Oh snap, it broke: " + ex);
                return "";
            }
        }
    }
}
