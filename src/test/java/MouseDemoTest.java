/*
 * Tests MouseDemo end to end by starting the JavaFX toolkit once, showing a fresh Stage for each
 * test and moving the real pointer with a Robot. Every scene and robot call goes through fx, which
 * runs it on the FX application thread and waits for its result. Positions are given in grid units
 * and turned into screen points through grp, with y negated so positive y points up on screen.
 * Each pointer step waits before the assertions read list, grp or a Capacitor3.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;
import javafx.scene.shape.Path;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts MouseDemo on a real Stage and drives it with real pointer input; needs a display.
 */
class MouseDemoTest {
	// Longer than the double-click interval, so the next press starts a new click.
	static final long PAST_DOUBLE_CLICK = 600;
	/**
	 * Shared by all tests and built inside fx, because a JavaFX Robot must be created on the FX
	 * thread.
	 */
	static Robot robot;
	MouseDemo demo;
	Stage stage;

	@BeforeAll
	static void startFx() throws Exception {
		CountDownLatch started = new CountDownLatch(1);
		Platform.startup(started::countDown);
		started.await();
		// Keeps the toolkit alive when a test closes its stage; otherwise closing the last window
		// would end the platform and later runLater tasks would never run.
		Platform.setImplicitExit(false);
		robot = fx(Robot::new);
	}

	@BeforeEach
	void show() throws Exception {
		demo = new MouseDemo();
		stage = fx(() -> {
			Stage s = new Stage();
			demo.start(s);
			return s;
		});
		// Keeps the first click of this test from joining clicks made just before, and the empty
		// task then lets queued work on the FX thread finish.
		Thread.sleep(PAST_DOUBLE_CLICK);
		fx(() -> null);
	}

	@AfterEach
	void close() throws Exception {
		fx(() -> {
			stage.close();
			return null;
		});
	}

	/**
	 * Exceptions thrown by call come back as ExecutionException, and a stuck FX thread gives a
	 * TimeoutException after ten seconds instead of a hung test.
	 */
	static <T> T fx(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Platform.runLater(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	Point2D screen(double x, double y) throws Exception {
		return fx(() -> demo.grp.localToScreen(x, -y));
	}

	/** Runs a robot action, then lets the input it made reach the handlers. */
	void mouse(Runnable action) throws Exception {
		fx(() -> {
			action.run();
			return null;
		});
		// Gives the system time to deliver the made-up input, then waits for an empty task queued
		// behind the resulting events.
		Thread.sleep(100);
		fx(() -> null);
	}

	/**
	 * Clicks follow each other about 100 ms apart, so a count of 2 falls inside the double-click
	 * interval.
	 */
	void click(double x, double y, int count) throws Exception {
		Point2D p = screen(x, y);
		mouse(() -> robot.mouseMove(p));
		for (int i = 0; i < count; i++) {
			mouse(() -> robot.mouseClick(MouseButton.PRIMARY));
		}
	}

	void assertAt(double x, double y, Capacitor3 cap) {
		// 0.02 units is under two pixels at 96 pixels a unit, enough for pointer positions rounded
		// to whole pixels.
		assertEquals(x, cap.xpos, 0.02);
		assertEquals(y, cap.ypos, 0.02);
	}

	@Test
	void startShowsCentredScaledGrid() throws Exception {
		assertEquals("MouseDemo", stage.getTitle());
		assertTrue(stage.isShowing());
		assertSame(stage.getScene(), demo.grp.getScene());
		// Origin at the centre of the 400x400 scene, 96 pixels a unit.
		assertEquals(new Point2D(296, 296), fx(() -> demo.grp.localToScene(1, 1)));
		assertEquals(3, demo.grp.getChildren().size());
		Rectangle border = (Rectangle) demo.grp.getChildren().get(0);
		assertEquals(8, border.getWidth());
		assertEquals(8, border.getHeight());
		assertEquals(9 * 4, ((Path) demo.grp.getChildren().get(1)).getElements().size());
	}

	@Test
	void pressOnEmptyGridPlacesCapacitors() throws Exception {
		click(0.5, 0.5, 1);
		click(-1, -1.5, 1);
		assertEquals(2, demo.list.size());
		assertAt(0.5, 0.5, demo.list.get(0));
		assertAt(-1, -1.5, demo.list.get(1));
		// Each placed capacitor adds one child: 3 + 2 = 5.
		assertEquals(5, demo.grp.getChildren().size());
	}

	@Test
	void dragMovesCapacitorByPointerDelta() throws Exception {
		click(0.5, 0.5, 1);
		// Without this wait the press would count as a second click on the capacitor.
		Thread.sleep(PAST_DOUBLE_CLICK);
		mouse(() -> robot.mousePress(MouseButton.PRIMARY));
		// Pointer moves (0.5, -1) in two steps from (0.5, 0.5), so the capacitor ends at (1,
		// -0.5).
		Point2D half = screen(0.75, 0);
		mouse(() -> robot.mouseMove(half));
		Point2D end = screen(1, -0.5);
		mouse(() -> robot.mouseMove(end));
		mouse(() -> robot.mouseRelease(MouseButton.PRIMARY));
		assertEquals(1, demo.list.size());
		assertAt(1, -0.5, demo.list.get(0));
	}

	@Test
	void doubleClickRemovesCapacitor() throws Exception {
		click(0.5, 0.5, 1);
		Thread.sleep(PAST_DOUBLE_CLICK);
		Capacitor3 cap = demo.list.get(0);
		click(0.5, 0.5, 2);
		assertTrue(demo.list.isEmpty());
		assertFalse(demo.grp.getChildren().contains(cap.grp));

		Thread.sleep(PAST_DOUBLE_CLICK);
		// A double click on empty grid leaves no capacitor and only the starting three children.
		click(-1, 1, 2);
		assertTrue(demo.list.isEmpty());
		assertEquals(3, demo.grp.getChildren().size());
	}

	@Test
	void findReturnsFirstHitOrNull() throws Exception {
		click(0, 0, 1);
		click(0.3, 0, 1);
		assertEquals(2, demo.list.size());
		Point2D overlap = screen(0.15, 0);
		// At 0.15 both capacitors cover the point; the one placed first is returned.
		assertSame(demo.list.get(0), fx(() -> demo.find(overlap)));
		Point2D miss = screen(-1.5, -1.5);
		assertNull(fx(() -> demo.find(miss)));
	}

	@Test
	void setAngleTurnsHitAreaCounterclockwise() throws Exception {
		click(0, 0, 1);
		Capacitor3 cap = demo.list.get(0);
		Point2D alongX = screen(0.2, 0);
		Point2D alongY = screen(0, 0.2);
		fx(() -> {
			cap.setAngle(90);
			return null;
		});
		assertFalse(fx(() -> cap.contains(alongX)));
		assertTrue(fx(() -> cap.contains(alongY)));

		// c is about 0.208, so (c, 0.12) lies 0.24 out along the 30 degree direction and (c,
		// -0.12) is its mirror below the x axis.
		double c = 0.24 * Math.cos(Math.toRadians(30));
		Point2D up = screen(c, 0.12);
		Point2D down = screen(c, -0.12);
		fx(() -> {
			cap.setAngle(30);
			return null;
		});
		assertTrue(fx(() -> cap.contains(up)));
		assertFalse(fx(() -> cap.contains(down)));
	}
}
