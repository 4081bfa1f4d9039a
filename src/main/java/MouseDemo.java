/*
 * Opens a 400 by 400 window with a group centred on it and scaled 96 times, so one grid unit is 96
 * pixels, and draws the grid into it. Pressing an empty spot adds a capacitor at the pointer.
 * Double-clicking a capacitor removes it from the list and the scene.
 */
import java.util.ArrayList;

import javafx.application.Application;
import javafx.geometry.Point2D;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class MouseDemo extends Application {
	Group grp = new Group();
	ArrayList<Capacitor3> list = new ArrayList<>();
	@Override
	public void start(Stage stage) {
		BorderPane border = new BorderPane();
		Scene scene = new Scene(border, 400, 400);
		Pane outputcanvas = new Pane();


		border.setCenter(outputcanvas);
		outputcanvas.getChildren().add(grp);

		grp.setTranslateX(scene.getWidth()/2);
		grp.setTranslateY(scene.getHeight()/2);
		double s = 96;
		grp.setScaleX(s);
		grp.setScaleY(s);

		Grid.draw(grp);		

		grp.setOnMousePressed((event) -> {
			// A press on an existing capacitor adds nothing, so that capacitor's own handler can
			// drag it.
			Capacitor3 cap = find(new Point2D(event.getScreenX(), event.getScreenY()));
			if (cap != null) {
				return;
			}
			cap = new Capacitor3();
			// event coordinates are in the group's local grid units; y is negated to match the
			// y-up position.
			cap.setPosition(event.getX(), -event.getY());
			cap.draw(grp);
			list.add(cap);
		});

		grp.setOnMouseClicked((event) -> {
			if (event.getClickCount() >= 2) {
				Capacitor3 cap = find(new Point2D(event.getScreenX(), event.getScreenY()));
				if (cap == null) {
					return;
				}
				// Removing from both places stops find from hitting a capacitor that is no longer
				// shown.
				list.remove(cap);
				grp.getChildren().remove(cap.grp);
			}
		});

		stage.setTitle("MouseDemo");
		stage.setScene(scene);
		stage.show();
	}
	/**
	 * Scans in insertion order and returns the first capacitor containing the point, or null when
	 * none does.
	 */
	public Capacitor3 find(Point2D p) {

		for (Capacitor3 cap : list) {
			if (cap.contains(p)) {
				return cap;
			}
		}
		return null;
	}
}
