/*
 * Draws a capacitor symbol as a scaled, rotatable JavaFX group whose logical position uses y
 * pointing up. setPosition stores that position and translates the group with y negated. draw
 * fills the group, adds it to a parent group and installs press and drag handlers. On press, the
 * handlers record the pointer and the current position; on drag, they move the symbol by the
 * pointer's offset. contains checks a screen point against the group.
 */
import javafx.collections.ObservableList;
import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.shape.CubicCurveTo;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.PathElement;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeLineCap;

public class Capacitor3 {
	double xpos;
	double ypos;
	double angle;
	Color clr;
	Group grp = new Group();
	double orgPressX;
	double orgPressY;
	double orgXpos;
	double orgYpos;
	
	Capacitor3(){
		
		clr = Color.RED;	
		xpos = 0.0;
		ypos = 0.0;
		angle = 0;
	}

	/**
	 * Rotation is negated because JavaFX y points down, so a positive angle turns counterclockwise on
	 * screen.
	 */
	void setAngle(double angle) {
		this.angle=angle;
		grp.setRotate(-angle);
	}


	public void setPosition(double x, double y) {
		xpos = x;
		ypos = y;
		grp.setTranslateX(xpos);
		// The y value is negated so a larger ypos places the symbol higher on screen.
		grp.setTranslateY(-ypos);
	}

	public boolean contains(Point2D point) {
		return grp.contains(grp.screenToLocal(point));
	}

	@Override
	public String toString() {
		return "loc " + xpos + " " + ypos; 
	}
	public void draw(Group root) {
		// The symbol is 5 units wide, so at 0.1 it covers 0.5 parent units; under a parent scaled
		// 96 that is 48 pixels.
		double SIZE = 0.1;
		grp.setScaleX(SIZE);
		grp.setScaleY(SIZE);

		//Rectangle	
		Rectangle rect = new Rectangle (-2.5, -1.5 , 5 , 3);
		// A transparent fill, unlike no fill, keeps the whole 5 by 3 box hit-testable, so presses
		// between the plates still reach the group.
		rect.setFill(Color.TRANSPARENT);
		
		double scaleX = root.getScaleX();

		//Kapa-Symbol
		Path path = new Path();
		ObservableList<PathElement> list = path.getElements();
		double[] d1 = {0.5, 0.7, 0.9};
		double[] d2 = {1.3, 1.4, 1.5};
		list.add(new MoveTo(-2.5,  0));
		list.add(new LineTo(-0.5,  0));
		list.add(new MoveTo(-0.5,  -1.5));
		list.add(new LineTo(-0.5,  1.5));
		list.add(new MoveTo( 0.5,  -1.0));
		list.add(new LineTo( 0.5,  1.0));
		// Curves the right plate's lower end from (0.5, 1.0) out to (0.9, 1.5); the next curve
		// mirrors it above.
		list.add(new CubicCurveTo(d1[0], d2[0], d1[1], d2[1], d1[2],  d2[2]));
		list.add(new MoveTo( 0.5,  -1.0));
		list.add(new CubicCurveTo(d1[0], -d2[0], d1[1], -d2[1], d1[2],  -d2[2]));
		list.add(new MoveTo( 0.5,  0));
		list.add(new LineTo( 2.5,  0));


		// With a parent scale of 96, the width is 20/96 local units, and times 0.1 times 96 that
		// gives 2 pixels on screen.
		path.setStrokeWidth(20/scaleX);
		path.setStroke(clr);
		path.setStrokeLineCap(StrokeLineCap.ROUND);			
		grp.getChildren().addAll(rect, path);
		
		root.getChildren().add(grp);
		grp.setCursor(Cursor.CROSSHAIR);
		grp.setOnMousePressed((event) -> {

			// Works in parent coordinates so the offset ignores the group's own scale and
			// rotation.
			Point2D p = grp.getParent().sceneToLocal(event.getSceneX(), event.getSceneY());
			orgPressX = p.getX();
			orgPressY = p.getY();
			orgXpos = xpos;
			orgYpos = ypos;
		});
		grp.setOnMouseDragged((event) -> {
			Point2D p = grp.getParent().sceneToLocal(event.getSceneX(), event.getSceneY());
			double dx = p.getX() - orgPressX;
			double dy = p.getY() - orgPressY;
			// dy is subtracted because parent y points down; dragging 0.5 units down lowers ypos
			// by 0.5.
			setPosition(orgXpos + dx, orgYpos - dy);


		});
	}

	
}
