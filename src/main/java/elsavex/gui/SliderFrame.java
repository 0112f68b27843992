/*
 * Each of the nine sliders pairs one ElsaVexApp field with a fixed integer scale. The field is
 * multiplied by 10 or 100 and cast to int to set the starting position, and the listener divides
 * back when the thumb moves. Line weight, both ease values and both speeds are floats scaled this
 * way, while alpha, line count and both vertex counts map one to one. Sliders stack top to bottom
 * in the order addSlider is called, and each panel title shows the value from when the window
 * opened and is never updated. The vertex delta slider also keeps its stored value below the
 * vertex minimum.
 */
package elsavex.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import elsavex.main.ElsaVexApp;

/**
 * Window of sliders that write brush parameters straight into ElsaVexApp static fields as they
 * move. The text field at the bottom echoes the last value set.
 */
class SliderFrame extends JFrame
{

    /**
     * Every field must already lie within its slider range when the window opens, because JSlider
     * rejects an initial value outside min..max with an IllegalArgumentException; e.g. a
     * lineWeight of 12.0 gives 120 against a maximum of 100.
     */
    public SliderFrame()
    {
        setTitle("Configure brushes");
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Must exist before the first addSlider call, which appends to it.
        sliderPanel = new JPanel();
        GridLayout columnLayout = new GridLayout(0, 1);
        sliderPanel.setLayout(columnLayout); 

       // These two locals are reassigned before each slider, so each block sets its own bounds.
       int FPS_MIN = 0;
       int FPS_MAX = 100;

            // The cast truncates, e.g. a weight of 2.57 starts the thumb at 25; the field keeps
            // 2.57 until the slider actually changes.
            int FPS_INIT = (int) (ElsaVexApp.lineWeight*10.0f);
          
            final JSlider slider1 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            Dimension d = slider1.getPreferredSize();
            slider1.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider1.addChangeListener(new ChangeListener()
            {public void stateChanged(ChangeEvent event)
                {
                int value = slider1.getValue();
                // Tenths: position 37 stores 3.7, so weight moves in 0.1 steps from 0.0 to 10.0.
                float f = (float)(value/10.0);
                textField.setText("Line weight="+Float.toString(f));
                ElsaVexApp.lineWeight = f;
               }
            });

            
             slider1.setPaintTicks(true);
             slider1.setPaintLabels(true);
             slider1.setMajorTickSpacing(10);
             slider1.setMinorTickSpacing(5);
           
             // Labels at positions 0, 50 and 100 show the real weights instead of the raw slider
             // numbers.
             Hashtable labelTable = new Hashtable();
             labelTable.put( new Integer( 0 ), new JLabel("0.0") );
             labelTable.put( new Integer( 50 ), new JLabel("5.0") );
             labelTable.put( new Integer( 100 ), new JLabel("10.0") );
             slider1.setLabelTable( labelTable );
           
             addSlider(slider1,"Line weight ("+Float.toString(ElsaVexApp.lineWeight)+")");
            
           FPS_MIN = 0;
           FPS_MAX = 100;

          // No scale: a fractional alpha is truncated for the starting position and stored back as
          // a whole-number float, and with no label table the slider draws its own numbers at each
          // major tick.
          FPS_INIT = (int) ElsaVexApp.lineAlpha;
          
            final JSlider slider2 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider2.getPreferredSize();
            slider2.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider2.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent event)
                {
                    int value = slider2.getValue();
                    float f = value;
                   textField.setText("Line alpha="+Float.toString(f));
                   ElsaVexApp.lineAlpha = f;
                }
            });

            
            slider2.setPaintTicks(true);
            slider2.setPaintLabels(true);
            slider2.setMajorTickSpacing(10);
            slider2.setMinorTickSpacing(5);
           
            addSlider(slider2,"Line alpha ("+Float.toString(ElsaVexApp.lineAlpha )+")");

      
             FPS_MIN = 0;
           FPS_MAX = 10;

          // Ease min has only 11 positions, 0.0 to 1.0 in steps of 0.1; e.g. 0.45 opens at 4.
          FPS_INIT = (int) (ElsaVexApp.easeMin*10.0f);
            
            final JSlider slider3 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider3.getPreferredSize();
            slider3.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider3.addChangeListener(new ChangeListener()
            {public void stateChanged(ChangeEvent event)
                {
                int value = slider3.getValue();
                // value*0.1 is computed in double and narrowed to float, so position 7 stores 0.7.
                float f = (float)(value*0.1);
                textField.setText("Easy min="+Float.toString(f));
                ElsaVexApp.easeMin = f;
               }
            });

            
            // With a range of only 10, major spacing 10 gives ticks at the two ends and minor
            // spacing 5 one in the middle, matching the three labels below.
            slider3.setPaintTicks(true);
            slider3.setPaintLabels(true);
            slider3.setMajorTickSpacing(10);
            slider3.setMinorTickSpacing(5);
           
             labelTable = new Hashtable();
             labelTable.put( new Integer( 0 ), new JLabel("0.0") );
             labelTable.put( new Integer( 5 ), new JLabel("0.5") );
             labelTable.put( new Integer( 10 ), new JLabel("1.0") );
             slider3.setLabelTable( labelTable );
           
             addSlider(slider3,"Easy min ("+Float.toString(ElsaVexApp.easeMin)+")");

           FPS_MIN = 0;
           FPS_MAX = 10;
         
          // Same tenths scale, ticks and labels as ease min.
          FPS_INIT = (int) (ElsaVexApp.easeMax*10.0f);
            
            final JSlider slider4 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider4.getPreferredSize();
            slider4.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider4.addChangeListener(new ChangeListener()
            {public void stateChanged(ChangeEvent event)
                {
                int value = slider4.getValue();
                float f = (float)(value*0.1);
                textField.setText("Easy max="+Float.toString(f));
                ElsaVexApp.easeMax = f;
               }
            });

            
            slider4.setPaintTicks(true);
            slider4.setPaintLabels(true);
            slider4.setMajorTickSpacing(10);
            slider4.setMinorTickSpacing(5);
           
             labelTable = new Hashtable();
             labelTable.put( new Integer( 0 ), new JLabel("0.0") );
             labelTable.put( new Integer( 5 ), new JLabel("0.5") );
             labelTable.put( new Integer( 10 ), new JLabel("1.0") );
             slider4.setLabelTable( labelTable );
           
             addSlider(slider4,"Easy max ("+Float.toString(ElsaVexApp.easeMax)+")");

             
            FPS_MIN = 0;
           FPS_MAX = 100;
          
          // Speeds use hundredths: 0.25 opens at 25 and 1.0 at 100, the top of the range.
          FPS_INIT = (int) (ElsaVexApp.speedMin*100.0f);
            
            final JSlider slider5 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider5.getPreferredSize();
            slider5.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider5.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent event)
                {
                    int value = slider5.getValue();
                    // Position 25 stores 0.25 after narrowing to float.
                    float f = (float)(value*0.01);
                    textField.setText("Speed min="+Float.toString(f));
                    ElsaVexApp.speedMin = f;
                }
            });

            
            slider5.setPaintTicks(true);
            slider5.setPaintLabels(true);
            slider5.setMajorTickSpacing(10);
            slider5.setMinorTickSpacing(5);
           
             labelTable = new Hashtable();
             labelTable.put( new Integer( 0 ), new JLabel("0.0") );
             labelTable.put( new Integer( 50 ), new JLabel("0.5") );
             labelTable.put( new Integer( 100 ), new JLabel("1.0") );
             slider5.setLabelTable( labelTable );
           
             addSlider(slider5,"Speed min ("+Float.toString(ElsaVexApp.speedMin)+")");

           FPS_MIN = 0;
           FPS_MAX = 100;
           
           FPS_INIT = (int) (ElsaVexApp.speedMax*100.0f);
            
            final JSlider slider6 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider6.getPreferredSize();
            slider6.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider6.addChangeListener(new ChangeListener()
            {public void stateChanged(ChangeEvent event)
                {
                int value = slider6.getValue();
                float f = (float)(value*0.01);
                textField.setText("Speed max="+Float.toString(f));
                ElsaVexApp.speedMax = f;
               }
            });

            
            slider6.setPaintTicks(true);
            slider6.setPaintLabels(true);
            slider6.setMajorTickSpacing(10);
            slider6.setMinorTickSpacing(5);
           
             labelTable = new Hashtable();
             labelTable.put( new Integer( 0 ), new JLabel("0.0") );
             labelTable.put( new Integer( 50 ), new JLabel("0.5") );
             labelTable.put( new Integer( 100 ), new JLabel("1.0") );
             slider6.setLabelTable( labelTable );
           
             addSlider(slider6,"Speed max ("+Float.toString(ElsaVexApp.speedMax)+")");
             
             FPS_MIN = 0;
           FPS_MAX = 500;
          
          // Counts need no scaling; the title below uses FPS_INIT because it still holds this
          // value when addSlider runs.
          FPS_INIT = ElsaVexApp.numberOfLines;
            
            final JSlider slider7 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider7.getPreferredSize();
            slider7.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider7.addChangeListener(new ChangeListener()
            {public void stateChanged(ChangeEvent event)
                {
                int  value = slider7.getValue();
                // The field is written before the echo, so the text shows the stored count.
                ElsaVexApp.numberOfLines = value;
                textField.setText("Nr of lines ="+Integer.toString(ElsaVexApp.numberOfLines));
                
               }
            });

            
            slider7.setPaintTicks(true);
            slider7.setPaintLabels(true);
            slider7.setMajorTickSpacing(100);
            slider7.setMinorTickSpacing(50);
           
             addSlider(slider7,"Nr of lines ("+Integer.toString(FPS_INIT)+")");

            FPS_MIN = 0;
           FPS_MAX = 500;
          
          // The minimum vertex count is stored without checks; the delta slider reads it each time
          // that slider moves.
          FPS_INIT = ElsaVexApp.numberOfVerticesMin;
            
            final JSlider slider8 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider8.getPreferredSize();
            slider8.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider8.addChangeListener(new ChangeListener()
            {public void stateChanged(ChangeEvent event)
                {
                int  value = slider8.getValue();
                ElsaVexApp.numberOfVerticesMin = value;
               
                textField.setText("Nr of vertices (min) ="+Integer.toString(ElsaVexApp.numberOfVerticesMin));
                
               }
            });

            
            slider8.setPaintTicks(true);
            slider8.setPaintLabels(true);
            slider8.setMajorTickSpacing(100);
            slider8.setMinorTickSpacing(50);
           
             addSlider(slider8,"Min Nr of vertices ("+Integer.toString(FPS_INIT)+")");

             FPS_MIN = 0;
           FPS_MAX = 500;
          
          FPS_INIT = ElsaVexApp.numberOfVerticesMax;
            
            final JSlider slider9 = new JSlider(JSlider.HORIZONTAL, FPS_MIN, FPS_MAX, FPS_INIT);
            d = slider9.getPreferredSize();
            slider9.setPreferredSize(new Dimension(d.width + 100, 50));
           
            slider9.addChangeListener(new ChangeListener()
            {public void stateChanged(ChangeEvent event)
                {
                // The new value is stored first and then replaced when it is not below the current
                // minimum, so with a positive minimum the field ends up at most min - 1.
                int  value = slider9.getValue();
                ElsaVexApp.numberOfVerticesMax = value;
                // Example: with min 50, moving to 60 stores 49 and shows the message while the
                // thumb stays at 60; a drag fires on each step, so the message can appear
                // repeatedly. With min 0 every value resets to 0.
                if ( ElsaVexApp.numberOfVerticesMax  >=  ElsaVexApp.numberOfVerticesMin)   {
                    ElsaVexApp.numberOfVerticesMax =  Math.max(ElsaVexApp.numberOfVerticesMin - 1, 0);
                     // With min 0 the reset stores 0, the slider's lowest value, so the window can
                     // open with it again.
                     JOptionPane.showMessageDialog(null,"Delta cannot be larger than Min of number of vertecies", "Message", JOptionPane.INFORMATION_MESSAGE);
                }
                
                // Echoes the stored value, which after a reset differs from the thumb position.
                textField.setText("Delta of vertices (max) ="+Integer.toString(ElsaVexApp.numberOfVerticesMax));
                
               }
            });

            
            slider9.setPaintTicks(true);
            slider9.setPaintLabels(true);
            slider9.setMajorTickSpacing(100);
            slider9.setMinorTickSpacing(50);
           
             addSlider(slider9,"Delta Nr of vertices ("+Integer.toString(FPS_INIT)+")");
        
        // Created after the listeners that use it; they read this field only when fired, so it
        // must be set before any slider value changes.
        textField = new JTextField();
         
        add(sliderPanel, BorderLayout.CENTER);
        add(textField, BorderLayout.SOUTH);
        // pack replaces the 400 by 400 size set at the start with the panels' preferred size.
        pack();
        setVisible(true);
    }

 
    /**
     * Wraps the slider in its own panel so the black titled border frames only that slider; the
     * single-column grid makes each call add the next row.
     */
    public void addSlider(JSlider s, String description)
    {
        JPanel panel = new JPanel();
        panel.add(s);
        Border empty = BorderFactory.createLineBorder(Color.black);
        TitledBorder title = BorderFactory.createTitledBorder(empty, description);
        title.setTitlePosition(TitledBorder.TOP);
        panel.setBorder(title);
        sliderPanel.add(panel);
    }

    
    public static final int DEFAULT_WIDTH = 400;
    public static final int DEFAULT_HEIGHT = 400;



    /**
     * One-column grid holding a bordered panel per slider, filled by addSlider.
     */
    private JPanel sliderPanel;
    
    /**
     * Shared status line written by every slider listener.
     */
    private JTextField textField;
    
}
