/*
 * Checks how main starts the program. The first test uses the shared in-process app, which finds
 * no config.properties and so stays a demo. The other tests start a child JVM through Sketch.child
 * in a temporary folder, with config.properties written there, so each gets its own statics and
 * working folder. They then read what the child prints: its startup line with the sketch size,
 * canvas size, demo flag and palette size, and the lines for the chosen mode.
 */
package elsavex.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import elsavex.gui.MenuDialog;

/** Starting the program through main: demo, config.properties, background image, renderers, exit. */
class StartTest {

  @Test
  void withoutConfigTheDemoStartsWithTheToolPalette() throws Exception {
    ElsaVexApp app = Sketch.app();
    assertTrue(SetEnv.isdemo);
    assertEquals(800, app.width);
    assertEquals(600, app.height);
    // Only icon buttons are counted; 20 is the bundled set, and MenuTest expects 21 once ./brushes
    // holds a picture.
    int sourceButtons = 0;
    for (JButton b : Sketch.find(Sketch.window(MenuDialog.class, null), JButton.class)) {
      if (b.getIcon() != null) sourceButtons++;
    }
    assertEquals(20, sourceButtons);
  }

  @Test
  void configSetsSizeScaleAndRendererAndAnUnparseableNumberFallsBack(@TempDir Path dir) throws Exception {
    // The canvas is the sketch size times the scale: 600 * 1.5 = 900 and 480 * 1.5 = 720. Demo is
    // false because a config file was found.
    String out = Sketch.child(dir, "start", "width=wide", "height=480", "scale=1.5");
    assertTrue(out.contains("Error in parsing wide"), out);
    assertTrue(out.contains("Using JAVA2D"), out);
    assertTrue(out.contains("sketch 600 x 480 canvas 900 x 720 demo false palette 1600"), out);
  }

  @Test
  void backgroundImageSetsTheSizeAndZHidesAndShowsIt(@TempDir Path dir) throws Exception {
    // The sketch takes the image's 320 x 240 size. The z mode prints pixel (5, 5) three times,
    // pressing z after each, so the expected sequence is shown, hidden (black), shown.
    BufferedImage bg = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 320; x++) {
      for (int y = 0; y < 240; y++) bg.setRGB(x, y, 0x2060c0);
    }
    ImageIO.write(bg, "png", dir.resolve("bg.png").toFile());
    String out = Sketch.child(dir, "z", "background_image=bg.png", "use_image=true");
    assertTrue(out.contains("sketch 320 x 240"), out);
    Matcher m = Pattern.compile("pixel (\\w+)").matcher(out);
    StringBuilder pixels = new StringBuilder();
    while (m.find()) pixels.append(m.group(1)).append(' ');
    assertEquals("2060c0 000000 2060c0 ", pixels.toString(), out);

    // When the image is missing, a dialog reports it and the size stays at the config's 800 x 600.
    out = Sketch.child(dir, "missing", "background_image=none.png", "use_image=true");
    assertTrue(out.contains("Could not open file none.png"), out);
    assertTrue(out.contains("sketch 800 x 600 canvas 800 x 600"), out);
  }

  @ParameterizedTest
  @ValueSource(strings = { "P2D", "P3D" })
  void openGlRenderersDrawStrokes(String renderer, @TempDir Path dir) throws Exception {
    // The stroke mode prints how many pixels are painted in the previous1 snapshot taken after one
    // stroke.
    String out = Sketch.child(dir, "stroke", "graphics=" + renderer);
    assertTrue(out.contains("Using OpenGL with " + renderer), out);
    Matcher m = Pattern.compile("painted (\\d+)").matcher(out);
    assertTrue(m.find() && Integer.parseInt(m.group(1)) > 100, out);
    assertFalse(out.contains("Exception"), out);
  }

  @Test
  void exitAsksAndOnlyYesEnds(@TempDir Path dir) throws Exception {
    // After Yes the child sleeps 60 seconds before printing, so that line appears only if Exit
    // failed to end the JVM.
    String out = Sketch.child(dir, "exit");
    assertTrue(out.contains("running after No"), out);
    assertFalse(out.contains("running after Yes"), out);
    assertTrue(out.endsWith("exit 0"), out);
  }
}
