package elsavex.gui;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import elsavex.main.ElsaVexApp;

/**
 * Window with three color choosers: brush start color, brush end color and canvas background.
 * Every choice is pushed to the parent immediately.
 */
class ColorFrame extends JFrame
{
    /**
     * Static, so the latest picks outlive this window; the constructor overwrites both from
     * ElsaVexApp each time it opens.
     */
    static Color startColor  = Color.WHITE;
    static Color endColor = Color.WHITE;
    private ElsaVexApp parent;
    
   public ColorFrame(ElsaVexApp parent)
   {
        this.parent = parent;
      // Seed from the application's current brush colors so a reopened window shows what is in
      // use, not white.
      startColor = ElsaVexApp.color_brush_start;
      endColor = ElsaVexApp.color_brush_end;
      
      setTitle("Configure colors");
      setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      GridLayout columnLayout = new GridLayout(0, 1);
      setLayout(columnLayout); 
      //Add the Color editor panel to the application
      final JColorChooser startChooser = new JColorChooser(startColor);
      startChooser.setDragEnabled(true);
      ColorSelectionModel model1 = startChooser.getSelectionModel();
      ChangeListener changeListener1 = new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent changeEvent) {
              // Both colors are always sent together, so the unchanged end color is read from the
              // static endColor.
              startColor = startChooser.getColor();
              parent.updateColor(startColor,endColor);
          }
      };
      model1.addChangeListener(changeListener1);
       // The border color is fixed at construction and does not follow later picks.
       startChooser.setBorder(new TitledBorder(new LineBorder(startColor,6),"Start color of the brush"));
      add(startChooser);    

      //Add the Color editor panel to the application
      final JColorChooser endChooser = new JColorChooser(endColor);
      endChooser.setDragEnabled(true);
      ColorSelectionModel model2 = endChooser.getSelectionModel();
     
      ChangeListener changeListener2 = new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent changeEvent) {
              endColor = endChooser.getColor();
              parent.updateColor(startColor,endColor);
          }
      };
      model2.addChangeListener(changeListener2);
      endChooser.setBorder(new TitledBorder(new LineBorder(endColor,6),"End color of the brush"));
      add(endChooser); 
      
      final JColorChooser backgroundChooser = new JColorChooser(ElsaVexApp.color_background);
      backgroundChooser.setDragEnabled(true);
      ColorSelectionModel model3 = backgroundChooser.getSelectionModel();
     
      ChangeListener changeListener3 = new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent changeEvent) {
              // The background is written straight into the ElsaVexApp static field before the
              // parent is told to repaint it.
              ElsaVexApp.color_background = backgroundChooser.getColor();
              parent.updateBkgColor();
          }
      };
      model3.addChangeListener(changeListener3);
      backgroundChooser.setBorder(new TitledBorder(new LineBorder(ElsaVexApp.color_background,6),"Background color of canvas"));
      add(backgroundChooser); 
      
      
      // pack() recomputes the size, so the earlier setSize only matters until here.
      pack();
      setVisible(true);
   }

   public static final int DEFAULT_WIDTH = 400;
   public static final int DEFAULT_HEIGHT = 400;
   
   
  
}
