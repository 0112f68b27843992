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
    static Color cleft  = Color.WHITE;
    static Color cright = Color.WHITE;
    private ElsaVexApp parent;
    
   public ColorFrame(ElsaVexApp parent)
   {
        this.parent = parent;
      // Seed from the application's current brush colors so a reopened window shows what is in
      // use, not white.
      cleft = ElsaVexApp.color_brush_start;
      cright = ElsaVexApp.color_brush_end;
      
      setTitle("Configure colors");
      setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      GridLayout experimentLayout = new GridLayout(0, 1);
      setLayout(experimentLayout); 
      //Add the Color editor panel to the application
      final JColorChooser left = new JColorChooser(cleft);
      left.setDragEnabled(true);
      ColorSelectionModel model1 = left.getSelectionModel();
      ChangeListener changeListener1 = new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent changeEvent) {
              // Both colors are always sent together, so the unchanged end color is read from the
              // static cright.
              cleft = left.getColor();
              parent.updateColor(cleft,cright);
          }
      };
      model1.addChangeListener(changeListener1);
       // The border color is fixed at construction and does not follow later picks.
       left.setBorder(new TitledBorder(new LineBorder(cleft,6),"Start color of the brush"));
      add(left);    

      //Add the Color editor panel to the application
      final JColorChooser right = new JColorChooser(cright);
      right.setDragEnabled(true);
      ColorSelectionModel model2 = right.getSelectionModel();
     
      ChangeListener changeListener2 = new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent changeEvent) {
              cright = right.getColor();
              parent.updateColor(cleft,cright);
          }
      };
      model2.addChangeListener(changeListener2);
      right.setBorder(new TitledBorder(new LineBorder(cright,6),"End color of the brush"));
      add(right); 
      
      final JColorChooser bkg = new JColorChooser(ElsaVexApp.color_background);
      bkg.setDragEnabled(true);
      ColorSelectionModel model3 = bkg.getSelectionModel();
     
      ChangeListener changeListener3 = new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent changeEvent) {
              // The background is written straight into the ElsaVexApp static field before the
              // parent is told to repaint it.
              ElsaVexApp.color_background = bkg.getColor();
              parent.updateBkgColor();
          }
      };
      model3.addChangeListener(changeListener3);
      bkg.setBorder(new TitledBorder(new LineBorder(ElsaVexApp.color_background,6),"Background color of canvas"));
      add(bkg); 
      
      
      // pack() recomputes the size, so the earlier setSize only matters until here.
      pack();
      setVisible(true);
   }

   public static final int DEFAULT_WIDTH = 400;
   public static final int DEFAULT_HEIGHT = 400;
   
   
  
}
