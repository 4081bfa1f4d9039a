/*
 * Adds three shapes to the given group: an 8 by 8 black border centred on the origin, a lavender
 * unit grid from -4 to 4 on both axes, and a small cross at the origin. Each stroke width is 1
 * divided by the group's x scale, which keeps the lines about one pixel wide.
 */
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.PathElement;
import javafx.scene.shape.Rectangle;

public class Grid{
	
	public static void draw(Group root) {

		double scaleX = root.getScaleX();

		Color clr = Color.rgb(220, 200, 255);

		//Border
		Rectangle r =  new Rectangle(-4.0 , -4.0  ,8.0, 8.0 );
		r.setFill(Color.TRANSPARENT);
		r.setStroke(Color.BLACK);
		r.setStrokeWidth(1/scaleX);

		//Grid
		double m = 4; 
		Path path = new Path ();

		ObservableList<PathElement>list = path.getElements();
		// Nine passes each add one horizontal and one vertical line, 18 lines in all.
		for (int i = -4 ; i<=4 ;i++ ) {
			list.add(new MoveTo(-m , i));
			list.add(new LineTo(m , i));
			list.add(new MoveTo(i, -m));
			list.add(new LineTo(i, m));
		}

		path.setStrokeWidth(1/scaleX);
		path.setStroke(clr);

		//centre point mark
		Path path2 = new Path();
		ObservableList<PathElement>list2 = path2.getElements();
		double l =0.05;
		list2.add(new MoveTo(-l,l));
		list2.add(new LineTo(l,-l));
		list2.add(new MoveTo(-l,-l));
		list2.add(new LineTo(l,l));
		path2.setStrokeWidth(1/scaleX);

		root.getChildren().addAll(r, path, path2);
	}
}
