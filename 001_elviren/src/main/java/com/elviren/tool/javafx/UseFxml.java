/*
 * Minimal JavaFX launcher: main calls launch, and start loads ui.fxml from this class's package as
 * the root of a 300 by 275 scene and shows it.
 */
package com.elviren.tool.javafx;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class UseFxml extends Application {
  @Override
  public void start(Stage primaryStage) throws Exception {
    Parent root = FXMLLoader.load(getClass().getResource("ui.fxml"));
    Scene scene = new Scene(root, 300, 275);
    primaryStage.setTitle("使用FXML");
    primaryStage.setScene(scene);
    primaryStage.show();
  }

  public static void main(String[] args) {
    launch(args);
  }
}
