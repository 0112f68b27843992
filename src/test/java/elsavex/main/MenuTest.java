/*
 * Works the tool palette of the shared app: the icon buttons that set the palette from a source
 * image, the style list, the Colors and Brushes windows, and Save. Components are found by walking
 * container trees with Sketch.find and are operated on the event thread through Sketch.onEdt.
 * Modal messages are answered through Sketch.answer. The app and ElsaVexApp's static fields are
 * shared by all tests, so each test that changes the style, background, line weight, output file
 * or isdemo sets them back before it ends.
 */
package elsavex.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import elsavex.gui.MenuDialog;

/** The tool palette: palette sources, styles, the Colors and Brushes windows, Save. */
class MenuTest {

  /**
   * Source buttons are the palette buttons that carry an icon, so text-only buttons are left out.
   * The list follows component order, which the indexes 5 and 20 in the test below depend on.
   */
  static List<JButton> sourceButtons(MenuDialog menu) {
    List<JButton> found = new ArrayList<JButton>();
    for (JButton b : Sketch.find(menu, JButton.class)) {
      if (b.getIcon() != null) found.add(b);
    }
    return found;
  }

  @Test
  void sourceButtonsMakeThePaletteFromTheImageColumnByColumn() throws Exception {
    ElsaVexApp app = Sketch.app();
    // The sixth icon button loads img/source-5.jpg. The palette then holds 40 * 40 colours read
    // column by column: index 0 is pixel (0, 0) and index 1599 is pixel (39, 39).
    Sketch.onEdt(sourceButtons(Sketch.window(MenuDialog.class, null)).get(5)::doClick);
    BufferedImage source = ImageIO.read(ElsaVexApp.class.getResourceAsStream("img/source-5.jpg"));
    assertEquals(40 * 40, app.colors.size());
    assertEquals(source.getRGB(0, 0), (int) app.colors.get(0));
    assertEquals(source.getRGB(39, 39), (int) app.colors.get(1599));

    // A picture in ./brushes gets a button after the bundled ones.
    int[][] rgb = { { 0xff0000, 0x00ff00 }, { 0x0000ff, 0xffffff } };
    BufferedImage brush = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 2; x++) {
      for (int y = 0; y < 2; y++) brush.setRGB(x, y, rgb[x][y]);
    }
    Path brushes = Files.createDirectories(Paths.get("brushes"));
    File png = brushes.resolve("mine.png").toFile();
    ImageIO.write(brush, "png", png);
    // A new dialog is built after the file exists, so its buttons include ./brushes: 20 bundled
    // plus 1 makes 21, and index 20 is the new one.
    MenuDialog menu = new MenuDialog(app, "Menu", "Menu");
    try {
      List<JButton> buttons = sourceButtons(menu);
      assertEquals(21, buttons.size());
      Sketch.onEdt(buttons.get(20)::doClick);
      assertEquals(List.of(0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff), app.colors);
    } finally {
      menu.dispose();
      png.delete();
    }
  }

  @Test
  void styleListSetsTheStyleParameters() throws Exception {
    ElsaVexApp app = Sketch.app();
    JComboBox<?> styles = Sketch.find(Sketch.window(MenuDialog.class, null), JComboBox.class).get(0);
    // Selecting Thin writes these static parameters; the test sets Brushey back at its end.
    Sketch.onEdt(() -> styles.setSelectedItem("Thin"));
    assertEquals(30, ElsaVexApp.numberOfLines);
    assertEquals(0.67f, ElsaVexApp.easeMin);
    assertEquals(0.18f, ElsaVexApp.speedMin);
    assertEquals(25, ElsaVexApp.numberOfVerticesMin);
    assertEquals(4, ElsaVexApp.numberOfVerticesMax);
    app.updateStyle("Brushey");
  }

  @Test
  void colorsMakeAGradientPaletteAndSetTheBackground() throws Exception {
    ElsaVexApp app = Sketch.app();
    Sketch.click("Colors");
    JFrame frame = Sketch.window(JFrame.class, "Configure colors");
    List<JColorChooser> choosers = Sketch.find(frame, JColorChooser.class);
    Sketch.onEdt(() -> {
      // The first two choosers are the gradient ends and the third is the background. Entry 1250
      // of 2500 is the midpoint: (200, 0, 0) and (0, 100, 200) average to (100, 50, 100).
      choosers.get(0).setColor(new Color(200, 0, 0));
      choosers.get(1).setColor(new Color(0, 100, 200));
      choosers.get(2).setColor(new Color(10, 20, 30));
    });
    assertEquals(2500, app.colors.size());
    assertEquals(new Color(200, 0, 0).getRGB(), (int) app.colors.get(0));
    assertEquals(new Color(100, 50, 100).getRGB(), (int) app.colors.get(1250));
    assertEquals(new Color(10, 20, 30), ElsaVexApp.color_background);
    frame.dispose();
    ElsaVexApp.color_background = Color.black;
  }

  @Test
  void slidersSetTheBrushAndDeltaStaysBelowTheMinimum() throws Exception {
    ElsaVexApp app = Sketch.app();
    Sketch.click("Brushes");
    JFrame frame = Sketch.window(JFrame.class, "Configure brushes");
    List<JSlider> sliders = Sketch.find(frame, JSlider.class);
    Sketch.onEdt(() -> {
      // Slider 0 is in tenths, so 25 gives line weight 2.5; slider 7 sets the vertex minimum and
      // slider 8 the delta stored as numberOfVerticesMax.
      sliders.get(0).setValue(25);
      sliders.get(7).setValue(12);
      sliders.get(8).setValue(3);
    });
    assertEquals(2.5f, ElsaVexApp.lineWeight);
    assertEquals(12, ElsaVexApp.numberOfVerticesMin);
    assertEquals(3, ElsaVexApp.numberOfVerticesMax);
    // A delta of 12 equals the minimum of 12, so a message is shown and the delta is set to 11,
    // one below the minimum.
    Sketch.onEdt(() -> sliders.get(8).setValue(12));
    assertTrue(Sketch.answer(JOptionPane.OK_OPTION).startsWith("Delta cannot be larger"));
    assertEquals(11, ElsaVexApp.numberOfVerticesMax);
    // With the minimum at 0 the delta stays within its slider, so the window opens again.
    Sketch.onEdt(() -> sliders.get(7).setValue(0));
    Sketch.onEdt(() -> sliders.get(8).setValue(5));
    Sketch.answer(JOptionPane.OK_OPTION);
    assertEquals(0, ElsaVexApp.numberOfVerticesMax);
    Sketch.click("Brushes");
    Sketch.window(JFrame.class, "Configure brushes").dispose();
    // Line weight and style are put back, because the other tests expect the defaults.
    ElsaVexApp.lineWeight = 1;
    app.updateStyle("Brushey");
  }

  @Test
  void saveWritesPngAndJpegOnlyPastTheDemoCheck(@TempDir Path dir) throws Exception {
    ElsaVexApp app = Sketch.app();
    // outfile is a base name, and Save adds the .png and .jpeg endings checked below.
    ElsaVexApp.outfile = dir.resolve("picture").toString();
    Sketch.click("Save");
    // While isdemo is true, Save only shows a message mentioning the demo and writes nothing into
    // dir.
    assertTrue(Sketch.answer(JOptionPane.OK_OPTION).contains("demo"));
    assertEquals(0, dir.toFile().list().length);

    // isdemo is a static shared by all tests, so the finally block restores it and outfile even
    // when an assertion fails.
    SetEnv.isdemo = false;
    try {
      Sketch.click("Save");
      assertTrue(Sketch.answer(JOptionPane.OK_OPTION).contains("800 x 600"));
    } finally {
      SetEnv.isdemo = true;
      ElsaVexApp.outfile = "image";
    }
    // Both files have the sketch's default 800 x 600 size.
    assertEquals(800, ImageIO.read(dir.resolve("picture.png").toFile()).getWidth());
    assertEquals(600, ImageIO.read(dir.resolve("picture.jpeg").toFile()).getHeight());
  }
}
