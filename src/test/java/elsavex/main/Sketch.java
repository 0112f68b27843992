package elsavex.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import elsavex.gui.MenuDialog;

import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Test helper: starts the program through its main, as the command line does, and works its windows
 * as a user would. Run as a main class it is the child JVM of a test, started in the test's own folder:
 * it starts the program there, prints what it sees, does what args[0] says and prints that too.
 */
public class Sketch {
  static ElsaVexApp app;

  /**
   * Synchronized so the program starts once per JVM. main returns before the sketch is ready, so
   * this waits for the palette to show. The app is then read from the palette's private field
   * parent, and two frames are awaited so setup has run.
   */
  static synchronized ElsaVexApp app() throws Exception {
    if (app == null) {
      ElsaVexApp.main(new String[0]);
      MenuDialog menu = waitFor(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof MenuDialog && w.isShowing()) return (MenuDialog) w;
        }
        return null;
      });
      Field parent = MenuDialog.class.getDeclaredField("parent");
      parent.setAccessible(true);
      app = (ElsaVexApp) parent.get(menu);
      frames(2);
    }
    return app;
  }

  static <T> T waitFor(Callable<T> found) throws Exception {
    // Polls every 20 ms for up to 30 s; a null result means not yet.
    long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
    while (System.nanoTime() < end) {
      T t = found.call();
      if (t != null) return t;
      Thread.sleep(20);
    }
    throw new AssertionError("timed out");
  }

  static void frames(int n) throws Exception {
    // The target is fixed before waiting, so this means n frames from now.
    int target = app.frameCount + n;
    waitFor(() -> app.frameCount >= target ? true : null);
  }

  static void mouse(int action, int x, int y) throws Exception {
    // postEvent only queues the event. The sketch handles it on its own thread, so two frames are
    // awaited.
    app.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, ElsaVexApp.LEFT, 1));
    frames(2);
  }

  static void key(char key) throws Exception {
    app.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, 0, false));
    frames(2);
  }

  /** Presses at (x1, y1), drags to (x2, y2) and releases there. */
  static void stroke(int x1, int y1, int x2, int y2) throws Exception {
    mouse(MouseEvent.PRESS, x1, y1);
    for (int i = 1; i <= 10; i++) {
      // Integer steps end exactly at (x2, y2). For 100 to 300, i = 5 gives 200.
      mouse(MouseEvent.DRAG, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
    }
    // Release drops the lines, so the sketch gets ten frames to draw them first.
    frames(10);
    mouse(MouseEvent.RELEASE, x2, y2);
  }

  /** Reads the pixel at (x, y) on the sketch's own thread, once a frame has been drawn whole. */
  static int pixel(int x, int y) throws Exception {
    Pixel read = new Pixel(x, y);
    // post() runs on the sketch's thread after a frame. It is unregistered in finally so it stops
    // firing even on timeout.
    app.registerMethod("post", read);
    try {
      return read.value.get(30, TimeUnit.SECONDS);
    } finally {
      app.unregisterMethod("post", read);
    }
  }

  /** Processing calls post() at the end of each frame. */
  public static class Pixel {
    final int x, y;
    final CompletableFuture<Integer> value = new CompletableFuture<Integer>();

    Pixel(int x, int y) {
      this.x = x;
      this.y = y;
    }

    public void post() {
      value.complete(app.get(x, y));
    }
  }

  static int[] canvasPixels() {
    // loadPixels fills pixels before the read. The clone keeps the snapshot from changing with
    // later frames.
    app.canvas.loadPixels();
    return app.canvas.pixels.clone();
  }

  static int painted(int[] pixels) {
    int n = 0;
    for (int p : pixels) {
      // Non-zero alpha means painted, since the canvas is cleared to transparent.
      if ((p >>> 24) != 0) n++;
    }
    return n;
  }

  static <T extends Component> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      // Depth-first, nested components included. Callers pick components by index, such as
      // sliders.get(7), so this order matters.
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }

  static <T extends Window> T window(Class<T> type, String title) throws Exception {
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        // A title is only used with Frame types; any other type would fail the cast.
        if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((Frame) w).getTitle()))) {
          return type.cast(w);
        }
      }
      return null;
    });
  }

  /** Clicks the button with this text in the tool palette; a modal dialog it opens is left to answer(). */
  static void click(String text) throws Exception {
    for (JButton b : find(window(MenuDialog.class, null), JButton.class)) {
      // Every button with this text is clicked, not just the first.
      if (text.equals(b.getText())) onEdt(b::doClick);
    }
  }

  /** Runs r on the event thread and returns once it has ended or waits in a modal dialog. */
  static void onEdt(Runnable r) throws Exception {
    // invokeAndWait(r) would block until a modal dialog that r opens is closed. The empty task
    // still runs inside the dialog's own event loop, so this returns either way.
    SwingUtilities.invokeLater(r);
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Answers the open message or question with value, e.g. JOptionPane.NO_OPTION, and returns its text. */
  static String answer(int value) throws Exception {
    JOptionPane pane = waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof Container && !find((Container) w, JOptionPane.class).isEmpty()) {
          return find((Container) w, JOptionPane.class).get(0);
        }
      }
      return null;
    });
    String message = String.valueOf(pane.getMessage());
    // Setting the value on the event thread closes the dialog.
    SwingUtilities.invokeAndWait(() -> pane.setValue(value));
    // Runs once the answered dialog's caller has gone on, up to its end or its next dialog.
    SwingUtilities.invokeAndWait(() -> { });
    return message;
  }

  /** Runs this class as a child JVM in dir and returns what it printed; config lines go into dir/config.properties. */
  static String child(Path dir, String mode, String... config) throws Exception {
    // With no config lines no file is written, so the child starts as the demo.
    if (config.length > 0) {
      Files.write(dir.resolve("config.properties"), List.of(
          "width=800", "height=600", "scale=1", "background_image=", "use_image=false", "file=image",
          "graphics=JAVA2D", String.join("\n", config)));
    }
    Path out = dir.resolve("out.txt");
    // Same Java and classpath. The working directory is dir, so config.properties is found there,
    // and stderr is merged into out.txt.
    Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), Sketch.class.getName(), mode)
        .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
    // A hung child is killed, and its output goes into the failure.
    if (!p.waitFor(120, TimeUnit.SECONDS)) {
      p.destroyForcibly().waitFor();
      throw new AssertionError("child did not end: " + Files.readString(out));
    }
    // Tests check the trailing "exit N".
    return Files.readString(out) + "exit " + p.exitValue();
  }

  public static void main(String[] args) throws Exception {
    // args[0] is required; a child with no mode fails here.
    if (args[0].equals("missing")) {
      // main reports a missing background image before the sketch starts, in a dialog shown from its
      // own thread; closed before that thread waits in it, the dialog never returns.
      Thread main = Thread.currentThread();
      new Thread(() -> {
        try {
          // WAITING with WaitDispatchSupport on the stack means main's thread is inside the
          // dialog's modal loop. Only then is it safe to answer.
          waitFor(() -> main.getState() == Thread.State.WAITING && Arrays.stream(main.getStackTrace())
              .anyMatch(f -> f.getClassName().equals("java.awt.WaitDispatchSupport")) ? true : null);
          System.out.println(answer(JOptionPane.OK_OPTION));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }).start();
    }
    app();
    System.out.println("sketch " + app.width + " x " + app.height + " canvas " + app.canvas.width + " x "
        + app.canvas.height + " demo " + SetEnv.isdemo + " palette " + app.colors.size());
    if (args[0].equals("stroke")) {
      // Undo before any press restores previous3 and steps back, so the stroke's press fills
      // previous3 again.
      click("Undo");
      stroke(100, 100, 300, 250);
      // The next press snapshots the canvas, on the sketch's own thread, into previous1.
      mouse(MouseEvent.PRESS, 100, 100);
      System.out.println("painted " + painted(app.previous1.pixels));
    } else if (args[0].equals("z")) {
      for (int i = 0; i < 3; i++) {
        frames(2);
        // Masked to RGB, printed as six hex digits.
        System.out.printf("pixel %06x%n", pixel(5, 5) & 0xffffff);
        key('z');
      }
    } else if (args[0].equals("exit")) {
      click("Exit");
      answer(JOptionPane.NO_OPTION);
      frames(10);
      System.out.println("running after No");
      click("Exit");
      answer(JOptionPane.YES_OPTION);
      // If Yes ends the JVM, the next line never prints. The 60 s wait stays inside the parent's
      // 120 s limit.
      Thread.sleep(60000);
      System.out.println("running after Yes");
    }
    // halt neither runs shutdown hooks nor waits for sketch or AWT threads, which would keep the
    // JVM alive.
    Runtime.getRuntime().halt(0);
  }
}
