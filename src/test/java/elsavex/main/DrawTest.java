/*
 * Drives the one shared sketch the way a user would: the Sketch helper posts mouse and key events,
 * clicks palette buttons and answers dialogs, and each test then checks canvas pixels or the app's
 * fields. All tests share the same app and canvas, so the setup method resets the style and
 * empties the canvas before each one. A pixel counts as painted when its alpha byte is non-zero.
 */
package elsavex.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.event.MouseEvent;

/** Strokes on the canvas, and what Undo, Clear and the shape guide keys do with it. */
class DrawTest {
  ElsaVexApp app;

  /**
   * The app outlives each test, so the style is reset and the canvas emptied here; counts such as
   * the 100 lines per press assume the Brushey style.
   */
  @BeforeEach
  void blankCanvas() throws Exception {
    app = Sketch.app();
    app.updateStyle("Brushey");
    app.canvas.beginDraw();
    app.canvas.clear();
    app.canvas.endDraw();
  }

  @Test
  void dragPaintsInThePaletteColoursAndReleaseDropsTheLines() throws Exception {
    app.updateColor(Color.red, Color.red);
    // Under Brushey a single press is expected to start 100 lines, and the release below drops
    // them all.
    Sketch.mouse(MouseEvent.PRESS, 100, 350);
    assertEquals(100, app.lines.size());
    // Drag points step 20 right and 10 down: i=1 gives (120, 360) and i=10 gives (300, 450), which
    // is where the release lands.
    for (int i = 1; i <= 10; i++) Sketch.mouse(MouseEvent.DRAG, 100 + 20 * i, 350 + 10 * i);
    Sketch.mouse(MouseEvent.RELEASE, 300, 450);
    assertEquals(0, app.lines.size());
    int[] pixels = Sketch.canvasPixels();
    assertTrue(Sketch.painted(pixels) > 100);
    for (int p : pixels) {
      // With red as both palette colours, every painted pixel must have zero green and blue bytes:
      // p & 0xffff masks them, so 0xffff0000 passes.
      if ((p >>> 24) != 0) assertEquals(0, p & 0xffff, Integer.toHexString(p));
    }
  }

  @Test
  void undoStepsBackOneStrokeAtATime() throws Exception {
    // Whole pixel arrays are compared, so each Undo must restore the earlier canvas exactly.
    int[] before = Sketch.canvasPixels();
    Sketch.stroke(100, 350, 300, 450);
    int[] first = Sketch.canvasPixels();
    Sketch.stroke(400, 350, 600, 450);
    Sketch.click("Undo");
    assertArrayEquals(first, Sketch.canvasPixels());
    Sketch.click("Undo");
    assertArrayEquals(before, Sketch.canvasPixels());
  }

  @Test
  void clearAsksAndOnlyYesClears() throws Exception {
    Sketch.stroke(100, 350, 300, 450);
    Sketch.click("Clear");
    // Answering No brings up a second message, which is answered with OK and whose text is
    // returned.
    Sketch.answer(JOptionPane.NO_OPTION);
    assertEquals("Keeping the image", Sketch.answer(JOptionPane.OK_OPTION));
    assertTrue(Sketch.painted(Sketch.canvasPixels()) > 100);
    Sketch.click("Clear");
    Sketch.answer(JOptionPane.YES_OPTION);
    assertEquals(0, Sketch.painted(Sketch.canvasPixels()));
  }

  @Test
  void spaceReadsTheShapeGuideAndSHidesAndShowsIt() throws Exception {
    Path shape = Paths.get("shape.txt");
    // The numbers are taken as x y pairs, so these two lines give x 700, 720, 740 and y 500, 520,
    // 540.
    Files.write(shape, List.of("700 500 720 520", "740 540"));
    Sketch.key(' ');
    assertEquals(List.of(700, 720, 740), app.shapeX);
    assertEquals(List.of(500, 520, 540), app.shapeY);
    // The blue byte of the sketch pixel at the first guide point shows whether the guide is drawn
    // there.
    assertTrue((Sketch.pixel(700, 500) & 0xff) > 100);
    Sketch.key('s');
    assertEquals(0, Sketch.pixel(700, 500) & 0xff);
    Sketch.key('s');
    assertTrue((Sketch.pixel(700, 500) & 0xff) > 100);

    Files.delete(shape);
    // System.out is restored in the finally block, so a failing key press cannot swallow later
    // output.
    PrintStream out = System.out;
    ByteArrayOutputStream said = new ByteArrayOutputStream();
    System.setOut(new PrintStream(said, true));
    try {
      Sketch.key(' ');
    } finally {
      System.setOut(out);
    }
    assertTrue(said.toString().contains("File Not Found: shape.txt"), said.toString());
    assertTrue(app.shapeX.isEmpty());
  }
}
