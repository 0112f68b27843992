/*
 * A Processing sketch in which holding the mouse paints bundles of spring-chained curves that
 * trail the pointer onto an offscreen canvas. Their colors cycle through a palette sampled from an
 * image or built as a two-color gradient. main loads config.properties into static fields before
 * launching, settings sizes the window from them, and setup builds the canvas plus three history
 * buffers. Each press snapshots the canvas into a rotating history slot that redo copies back, and
 * each release discards the active curves. Keys toggle the point overlay, show or hide the source
 * image, and reload that overlay from shape.txt.
 */
package elsavex.main;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import elsavex.gui.MenuDialog;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.core.PVector;

public class ElsaVexApp extends PApplet {
  ArrayList<SketchLine> lines = new ArrayList<SketchLine>();
  /**
   * Palette of ARGB ints that every SketchLine steps through one entry per frame; render reads it
   * by index, so it must be non-empty while drawing.
   */
  ArrayList<Integer> colors = new ArrayList<Integer>();
  /**
   * shapeX and shapeY are parallel lists, one entry per overlay point, filled together from
   * shape.txt.
   */
  ArrayList<Integer> shapeX = new ArrayList<Integer>();
  ArrayList<Integer> shapeY = new ArrayList<Integer>();

  PImage src;
  PGraphics canvas;
  /**
   * Three undo snapshots of the canvas, filled in turn by successive presses.
   */
  PGraphics previous1;
  PGraphics previous2;
  PGraphics previous3;

  boolean showSource = false; 

  public static float lineWeight = 1;
  public static float lineAlpha = 100;
  public static float easeMin = 0.01f;

  public static float easeMax = 0.5f;
  public static float speedMin = 0.25f;
  public static float speedMax = 0.5f;

  public static int numberOfLines = 100;

  public static int numberOfVerticesMin = 20;
  public static int numberOfVerticesMax = 10;
  public static Color color_brush_start = Color.white;
  public static Color color_brush_end = Color.white;
  public static Color color_background = Color.black;

  static int xsize = 800;
  static int ysize = 600;
  static boolean is_background = false;
  static String background_image = "";
  static boolean conf_found = false;

  private MenuDialog mdialog;
  private static boolean stop = false;
  static double scaling = 1.0;
  static String outfile = "image";
  static String graphics = "none";

  int out_X = xsize;
  int out_Y = ysize;
  private Robot robot;
  /**
   * Counts presses modulo 3 (1, 2, 3, then back to 0) to choose which history slot the next press
   * overwrites.
   */
  private static int npress = 0;
  private static int Nredo = 0;

  @Override
  public void setup() {
    background(color_background.getRGB());
    // The output size is the window size times the configured scale, e.g. 800 x 600 at scale 1.5
    // gives 1200 x 900.
    out_X = (int) (xsize * scaling);
    out_Y = (int) (ysize * scaling);

    src = null;
    if (background_image.length() > 1 && is_background) {
      println("Background image: " + background_image);
      src = loadImage(background_image);
    } else {
      src = loadImage("data/photo.jpg");
    }
    showSource = is_background;
    canvas = null;

    // Without a visible source image the canvas takes the scaled output size instead of the
    // image's own size.
    if (!showSource) { // not showing image
      src.width = out_X;
      src.height = out_Y;

    }
    if (graphics.equals("P2D")) {
      canvas = createGraphics(src.width, src.height, P2D);
    } else if (graphics.equals("P3D")) {
      canvas = createGraphics(src.width, src.height, P3D);
    } else if (graphics.equals("JAVA2D")) {
      canvas = createGraphics(src.width, src.height, JAVA2D);
    } else {
      canvas = createGraphics(src.width, src.height);
    }

    previous1 = null;
    previous2 = null;
    previous3 = null;

    // The history buffers use the canvas renderer and size, so whole pixel arrays can be copied
    // between them one for one.
    if (graphics.equals("P2D")) {
      previous1 = createGraphics(canvas.width, canvas.height, P2D);
      previous2 = createGraphics(canvas.width, canvas.height, P2D);
      previous3 = createGraphics(canvas.width, canvas.height, P2D);
    } else if (graphics.equals("P3D")) {
      previous1 = createGraphics(canvas.width, canvas.height, P3D);
      previous2 = createGraphics(canvas.width, canvas.height, P3D);
      previous3 = createGraphics(canvas.width, canvas.height, P3D);
    } else if (graphics.equals("JAVA2D")) {
      previous1 = createGraphics(canvas.width, canvas.height, JAVA2D);
      previous2 = createGraphics(canvas.width, canvas.height, JAVA2D);
      previous3 = createGraphics(canvas.width, canvas.height, JAVA2D);
    } else {
      previous1 = createGraphics(canvas.width, canvas.height);
      previous2 = createGraphics(canvas.width, canvas.height);
      previous3 = createGraphics(canvas.width, canvas.height);
    }

    mdialog = new MenuDialog(this, "Menu", "Menu");

    canvas.beginDraw();
    canvas.clear();
    canvas.endDraw();

    previous1.beginDraw();
    previous1.clear();
    previous1.endDraw();

    previous2.beginDraw();
    previous2.clear();
    previous2.endDraw();

    previous3.beginDraw();
    previous3.clear();
    previous3.endDraw();
    // The pixel arrays are loaded blank here, so Undo before three presses restores an empty
    // canvas: OpenGL renderers have none until loadPixels.
    canvas.loadPixels();
    previous1.loadPixels();
    previous2.loadPixels();
    previous3.loadPixels();

    try { 
      robot = new Robot(); 
    } 
    catch (AWTException e) {
      println("Robot class not supported by your system!");
      exit();
    }
  }

  /**
   * Returns the pointer position in screen coordinates, not relative to the sketch window.
   */
  private Point getGlobalMouseLocation() {
    PointerInfo pointerInfo = MouseInfo.getPointerInfo();
    Point p = pointerInfo.getLocation();

    return p;
  }

  @Override
  public void draw() { 
    // The window is repainted each frame, with the source under the canvas and both stretched to
    // the window size.
    background(color_background.getRGB());

    if (showSource) {
      image(src, 0, 0, width, height);
    }
    image(canvas, 0, 0, width, height);

    if (!stop) {
      stroke(153);
      // Overlay points are plotted in window coordinates and hidden while stop is set.
      for (int i = 0; i < shapeX.size(); i++) {
        int x = shapeX.get(i);
        int y = shapeY.get(i);
        point(x, y);
      }
    }
    if (SetEnv.isdemo) {
      String txt = "Draw here. This is  demo  version";
      stroke(153);
      textSize(32);
      textAlign(CENTER, CENTER);
      text(txt, 370, 200);
      txt = "Cannot  be   resized  nor saved!";
      text(txt, 370, 250);
    }

    // Curves only advance and paint while the button is held; between frames the canvas keeps
    // everything drawn so far.
    if (mousePressed) { 
      canvas.beginDraw(); 
      for (SketchLine line : lines) {
        line.update(); 
        line.render();
      }
      canvas.endDraw();
    }
  }

  void mouseMoveAndClick(int x, int y, int sleep_ms) {
    int mask = java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
    robot.mousePress(mask);
    robot.mouseMove(x, y);
    robot.waitForIdle();
  }

  @Override
  public void mousePressed() {
    // The snapshot is taken before this press adds curves, so the stroke it begins can be undone.
    canvas.loadPixels();
    npress = npress + 1;
    if (npress == 1) {
      previous1.loadPixels();
      arrayCopy(canvas.pixels, previous1.pixels);
    }
    if (npress == 2) {
      previous2.loadPixels();
      arrayCopy(canvas.pixels, previous2.pixels);
    }
    if (npress == 3) {
      previous3.loadPixels();
      arrayCopy(canvas.pixels, previous3.pixels);
      npress = 0;
    }
    // Each curve's parameters are spread around the style values; with Brushey, easing is 0.25
    // plus a draw from [-0.1, 0.1), speed is 0.3 plus a draw from [-0.1, 0.1), and 8 plus a draw
    // from [-1, 1) rounds up to 7, 8 or 9 vertices.
    for (int i = 0; i < numberOfLines; i++) {
      float easing = easeMin + random(-easeMax, easeMax);
      float speed = speedMin + random(-speedMax, speedMax);
      float vertices = numberOfVerticesMin + random(-numberOfVerticesMax, numberOfVerticesMax);
      SketchLine sc = new SketchLine(ceil(vertices), easing, speed);
      lines.add(sc);
    }
  }

  @Override
  public void mouseReleased() {
    // Ending the stroke drops all curves, so the next press starts fresh ones at the new pointer
    // position.
    lines.clear();
  }

  @Override
  public void keyPressed() {
    // 's' toggles stop: when clear it is set and the method returns; when set it is cleared and
    // the message is printed.
    if (key == 's') {
      if (!stop) {
        stop = true;
        return;
      }
      if (stop) {
        stop = false;
      }
      println("Stop drawing ..");
    }
    if (key == 'z') 
      showSource = !showSource;

    if (key == ' ') {
      shapeX.clear();
      shapeY.clear();
      try {
        // The file is resolved against the working directory; a missing file leaves the overlay
        // empty because the lists were just cleared.
        File file = new File("shape.txt");
        Scanner input = new Scanner(file);
        println("Read shape from the file:  shape.txt");
        while (input.hasNextLine()) {
          // Each line is read as x y pairs. An odd count leaves the last x without a y, and it is
          // dropped.
          Scanner s = new Scanner(input.nextLine());
          while (s.hasNextInt()) {
            int x = s.nextInt();
            if (!s.hasNextInt()) break;
            int y = s.nextInt();
            // While stop is set, no points are added from the file.
            if (stop) break;
            shapeX.add(x);
            shapeY.add(y);
          }
        }
        input.close();
      } catch (FileNotFoundException ex) {
        System.out.println("Oops, File Not Found: shape.txt");
      }
    }
  }

  /**
   * A chain of vertices in canvas coordinates: the first is pulled toward the pointer and each
   * later one toward its predecessor, so the curve trails the mouse like a rope.
   */
  public class SketchLine {

    int numberOfVertices;
    PVector[] curveVertices;
    PVector[] distances;
    PVector[] velocities;
    float easeFactor;

    float speedFactor;

    /**
     * Position in colors, advanced once per update and wrapped to 0 at the end.
     */
    int colorIndex = 0;

    public SketchLine(int _numberOfVertices, float _easeFactor, float _speedFactor) {
      numberOfVertices = _numberOfVertices;
      easeFactor = _easeFactor;
      speedFactor = _speedFactor;
      curveVertices = new PVector[numberOfVertices];
      distances = new PVector[numberOfVertices];
      velocities = new PVector[numberOfVertices];

      for (int i = 0; i < numberOfVertices; i++) {
        // Every vertex starts at the pointer, mapped from window to canvas coordinates, so a new
        // curve starts collapsed to a point; e.g. mouseX 400 in an 800-wide window over a
        // 1600-wide source maps to 800.
        curveVertices[i] = new PVector(map(mouseX, 0, width, 0, src.width), map(mouseY, 0, height, 0, src.height));
        distances[i] = new PVector();
        velocities[i] = new PVector();
      }
    }

    public void update() {
      // Wrapping also covers an empty palette, where the index stays 0.
      colorIndex = (colorIndex + 1 < colors.size()) ?  colorIndex + 1 : 0;
      for (int i = 0; i < numberOfVertices; i++) {
        float mappedMouseX =  map(mouseX, 0, width, 0, src.width);
        float mappedMouseY =  map(mouseY, 0, height, 0, src.height);
        // Vertex 0 is pulled toward the mapped pointer, every other vertex toward the previous
        // one, using that vertex's position already moved in this same pass.
        distances[i].x = (i == 0) ? mappedMouseX - curveVertices[0].x : curveVertices[i-1].x - curveVertices[i].x;
        distances[i].y = (i == 0) ? mappedMouseY - curveVertices[0].y : curveVertices[i-1].y - curveVertices[i].y;
        // With easeFactor 0.25 and speedFactor 0.3, a vertex at 0 with the pointer at 100 gets a
        // pull of 25, moves to 25, and keeps a velocity of 7.5 for the next frame.
        distances[i].mult(easeFactor);
        // The eased pull is added to the vertex's velocity, the vertex moves by it, and then it is
        // damped by speedFactor. A speedFactor of 1 or more keeps the velocity from decaying.
        velocities[i].add(distances[i]);
        curveVertices[i].add(velocities[i]);
        velocities[i].mult(speedFactor);
      }
    }

    public void render() {
      // curveVertex draws a Catmull-Rom spline, so the first and last vertices steer the curve
      // rather than being drawn to.
      canvas.beginShape();
      for (int i = 0; i < numberOfVertices; i++) {
        canvas.noFill();
        canvas.strokeWeight( lineWeight);
        int c = colors.get(colorIndex);
        // Each vertex sets the blend mode to ADD and then, half the time, to BLEND, so the mix of
        // modes varies from frame to frame.
        canvas.blendMode(ADD);
        if (random(0, 1) > 0.5)
          canvas.blendMode(BLEND);
        // Stroke color comes from the palette at colorIndex, with lineAlpha as its alpha.
        canvas.stroke(c, lineAlpha);
        canvas.curveVertex( curveVertices[i].x, curveVertices[i].y);
      } 
      canvas.endShape();
    }
  }

  /**
   * Processing calls this before setup; it fixes the window size and loads the default style and
   * palette, which setup and draw rely on.
   */
  public void settings() {
    updateStyle("Brushey"); 
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    double width = screenSize.getWidth();
    double height = screenSize.getHeight();

    // A configured size at or above the screen size is cut to 90% of it, e.g. 2000 on a 1920-wide
    // screen becomes 1728.
    if (xsize >= width) {
      println("X screen size adjusted.. ");
      xsize = (int) (0.9*width);
    }
    if (ysize >= height) {
      println("Y screen size adjusted.. ");
      ysize = (int) (0.9*height);
    }

    // A background image in use overrides the configured size, so the window matches the image.
    if (background_image.length()>1 && is_background) {
      println("Background image: "+background_image);
      PImage src = loadImage(background_image);
      xsize = src.width;
      ysize = src.height;
    }

    System.out.println("Size="+Integer.toString(xsize)+" x "+ Integer.toString(ysize));

    if (graphics.equals("P2D")) {
      size(xsize, ysize, P2D);
      println("Using OpenGL with P2D");
    } else if (graphics.equals("P3D")) {
      size(xsize, ysize,P3D);
      println("Using OpenGL with P3D");
    } else if (graphics.equals("JAVA2D")) {
      size(xsize, ysize, JAVA2D);

      println("Using JAVA2D");
    } else {
      println("Using default graphics");
      size(xsize, ysize);
    }
    pixelDensity(1);
    // The default palette is read as a classpath resource rather than from the file system.
    updateSource("img/source-0.jpg", true );
  }

  /**
   * Reads from the classpath when isJar is true, otherwise from a file path; callers get null when
   * reading fails.
   */
  public BufferedImage getImage(String fileName, boolean isJar) {
    BufferedImage buff = null;
    try {
      // ImageIO.read leaves the stream open, so the resource is closed here.
      if (isJar) try (java.io.InputStream in = this.getClass().getResourceAsStream(fileName)) {
        buff = ImageIO.read(in);
      }
      else
      buff = ImageIO.read(new File(fileName));
      return buff;             
    } 
    catch (java.io.IOException e) {            
      e.printStackTrace();
      return null;
    }  
  }

  public void updateSource(String source, boolean isJar) {
    colors.clear();
    BufferedImage img = this.getImage(source, isJar);
    int width = img.getWidth();
    int height = img.getHeight();
    // Pixels are read column by column, so the palette sweeps top to bottom within each column,
    // left to right, and holds width times height entries.
    for (int x = 0; x < width; x++)
    {
      for (int y = 0; y < height; y++)
      {
        int color = img.getRGB(x, y);
        int red = (color & 0x00ff0000) >> 16;
        int green = (color & 0x0000ff00) >> 8;
        int blue = color & 0x000000ff;
        // The alpha byte is masked after the shift because the shift keeps the sign, which would
        // otherwise fill the high bits.
        int alpha = (color >> 24) & 0xff;
        // record starting and ending color of the color sweep

        if (x == 0 && y == 0)
        {
          color_brush_start = new Color(red, green, blue, alpha);
        }
        if (x == width -1 && y == height -1 )
        {
          color_brush_end = new Color(red, green, blue, alpha);
        }
        // The raw ARGB value is stored, so palette entries keep the source pixel's alpha.
        colors.add(color);
      }
    }
  }

  /**
   * Paints the window background at once; draw repaints it every frame anyway.
   */
  public void updateBkgColor(){
   background( color_background.getRGB() ); 
    }  
  
  
  
  public void updateColor(Color c1, Color c2) {
    color_brush_start = c1;
    color_brush_end = c2;

    // calculate steps
    int steps = 2500;

    // Builds 2500 blended colors from c1 toward c2, replacing the palette that all curves read.
    colors.clear();
    for (int i = 0; i < steps; i++)
    {
      // calculate ratio between 0 and 1
      float ratio = (float)i / steps;

      // The ratio runs from 0 to 2499/2500, so c2 is approached but never reached exactly; from
      // black to white, step 1250 gives ratio 0.5 and channels of 127 after truncation.
      int red = (int)(c2.getRed() * ratio + c1.getRed() * (1f - ratio));
      int green = (int)(c2.getGreen() * ratio + c1.getGreen() * (1f - ratio));
      int blue = (int)(c2.getBlue() * ratio + c1.getBlue() * (1f - ratio));

      Color stepColor = new Color(red, green, blue);
      colors.add(stepColor.getRGB());
    }
  }


  /**
   * An unknown style name leaves every parameter unchanged. The Max values are half-widths of the
   * random spread around the Min values, not upper limits.
   */
  public void updateStyle(String style) {
    if (style.equals("Brushey")) {
      numberOfLines = 100;
      easeMin = 0.25f;
      easeMax = 0.1f;
      speedMin = 0.3f;
      speedMax = 0.1f;
      numberOfVerticesMin = 8;
      numberOfVerticesMax = 1;
      lineAlpha = 100;
    } else if (style.equals("Thin smooth")) { 
      numberOfLines = 20;
      easeMin = 0.25f;
      lineAlpha = 5;
      easeMax = 0.1f;
      speedMin = 0.3f;
      speedMax = 0.1f;
      numberOfVerticesMin = 8;
      numberOfVerticesMax = 1;
    } else if (style.equals("Stripey")) { 
      numberOfLines = 11;
      easeMin = 0.1f;
      // Zero spreads give every curve the same easing and speed of 0.1, with 29 to 31 vertices.
      easeMax = 0;
      speedMin = 0.1f;
      speedMax = 0f;
      numberOfVerticesMin = 30;
      numberOfVerticesMax = 1;
      lineAlpha = 100;
    } else if (style.equals("Thin")) {
      numberOfLines = 30;
      easeMin = 0.67f;
      easeMax = 0.0f;
      speedMin = 0.18f;
      speedMax = 0.1f;
      numberOfVerticesMin = 25;
      numberOfVerticesMax = 4;
      lineAlpha = 100;
    } else if (style.equals("Fuzzy")) {
      numberOfLines = 25;
      easeMin = 0.42f;
      easeMax = 0.1f;
      speedMin = 0.45f;
      speedMax = 0.02f;
      numberOfVerticesMin = 8;
      numberOfVerticesMax = 4;
      lineAlpha = 100;
    } else if (style.equals("Nutso")) {
      numberOfLines = 250;
      easeMin = 0.28f;
      easeMax = 0.19f;
      speedMin = 0.12f;
      speedMax = 0.47f;
      numberOfVerticesMin = 11;
      numberOfVerticesMax = 2;
      lineAlpha = 100;
    }
  }

  public void saveImage() { 
    if (!SetEnv.isdemo) {
      String fileName = outfile+".png";
      // The canvas is saved twice, as PNG and as JPEG, under the configured base name, at the
      // canvas's own size.
      canvas.save(fileName);
      println("Saved: " +fileName);
      fileName = outfile+".jpeg";
      canvas.save(fileName);
      println("Saved: "+fileName);
      println("Size of saved image: "+Integer.toString(out_X)+" x "+Integer.toString(out_Y));
      String info = "Images "+outfile+".png and "+outfile+".jpeg created with "+ Integer.toString(out_X)+" x "+ Integer.toString(out_Y);
      JOptionPane.showMessageDialog(null, info, "information", JOptionPane.PLAIN_MESSAGE);
      
    } else {
      String txt = "Cannot  be  saved for the demo version!";
       JOptionPane.showMessageDialog(null, txt);
    }
  }

  public void clearImage() {
    String message = "Clear this canvas?";
    int reply = JOptionPane.showConfirmDialog(null,message, "Question",JOptionPane.YES_NO_OPTION);
    if (reply == JOptionPane.YES_OPTION) {
      // Only the canvas is cleared; the history slots keep their snapshots, so redo can bring back
      // an earlier image.
      canvas.beginDraw();
      canvas.clear();
      canvas.endDraw();
    } else 
    JOptionPane.showMessageDialog(null, "Keeping the image");
    
  }

  /**
   * Ends the whole JVM at once, so setup stops there if no Robot can be created.
   */
  public void exit() {      
    System.exit(0);
  }


  public void redo() {
    // Nredo 1, 2, 3 restores previous3, previous2, previous1. It is taken from npress, so the
    // slot that the last press filled is restored, and npress steps back so that the next Undo
    // restores the one before it and the next press fills the restored slot again.
    Nredo = (3 - npress) % 3 + 1;
    // Tracing it: npress 1 gives Nredo 3 and restores previous1 with npress 0; npress 0 then gives
    // Nredo 1 and restores previous3 with npress 2; npress 2 gives Nredo 2 and restores previous2.
    npress = 3 - Nredo;
    println("Press redo", Nredo);
    if (Nredo == 1) {
      arrayCopy(previous3.pixels, canvas.pixels);
      // updatePixels pushes the copied array back into the canvas image; without it the restored
      // pixels would not be shown.
      canvas.updatePixels();
    }
    if (Nredo == 2) {
      arrayCopy(previous2.pixels, canvas.pixels);
      canvas.updatePixels();
    }
    if (Nredo == 3) {
      arrayCopy(previous1.pixels, canvas.pixels);
      canvas.updatePixels();
      Nredo = 0;
    }
  }

  public static void main(String args[]) { 
    Properties props = null;
    // Read from the working directory; whether it loads decides demo mode through SetEnv.isdemo.
    File configFile = new File("config.properties");
    try {
      FileReader reader = new FileReader(configFile);
      props = new Properties();
      props.load(reader); 
      reader.close();
      println("Reading config.properties");
      SetEnv.isdemo=false;
      conf_found = true;
    } 
    catch (FileNotFoundException ex) {
      SetEnv.isdemo=true;
      println("File config.properties does not exist");
    } 
    catch (IOException ex) {
      SetEnv.isdemo=true;
      println("File config.properties IO error.");
    }

    // These statics are set before PApplet.main starts the sketch, so settings and setup see the
    // configured values.
    if (conf_found) {
      String swidth = props.getProperty("width");
      String sheight = props.getProperty("height");
      String sscale = props.getProperty("scale");
      background_image = props.getProperty("background_image").trim();
      String use_background = props.getProperty("use_image").trim();
      outfile = props.getProperty("file");
      is_background = false;
      // The image is used when use_image contains "true" anywhere and the named file exists as a
      // regular file; otherwise an error box is shown and the image is off.
      if (use_background.indexOf("true") > -1) {
        is_background= true;
        File f = new File(background_image);
        if (!f.exists() || !f.isFile()) {
          JOptionPane.showMessageDialog(null, "Could not open file "+background_image, "Error", JOptionPane.ERROR_MESSAGE);
          is_background = false;
        }
      }
      // Unparsable width, height or scale fall back to 600, 400 and 1.
      xsize = getInt(swidth.trim(), 600);
      ysize = getInt(sheight.trim(), 400);
      scaling = getDouble(sscale.trim(), 1);
      graphics = props.getProperty("graphics");
      graphics = graphics.trim();
    }

    String[] appletArgs = new String[] { "elsavex.main.ElsaVexApp" }; 
    if (args != null) { 
      // Extra command-line arguments are appended after the sketch class name for PApplet.main.
      PApplet.main(concat(appletArgs, args));
    } else { 
      PApplet.main(appletArgs);
    }
  } 

  /**
   * Returns df when data is not a valid integer, printing the offending text.
   */
  public static int getInt(String data, int df) {
    int val = df;
    try {
      val = Integer.parseInt(data);
    } 
    catch (NumberFormatException nfe) {
      println("Error in parsing "+data);
    }
    return(val);
  }

  /**
   * Returns df as a double when data does not parse, e.g. "1,5" yields 1.0 and prints an error.
   */
  public static double getDouble(String data, int df) {
    double val = df;
    try {
      val = Double.parseDouble(data);
    } 
    catch (NumberFormatException nfe) {
      println("Error in parsing "+data);
    }
    return(val);
  }
}
