/*
 * Builds the app's non-modal control dialog and shows it from the constructor. A scrollable grid
 * holds twenty bundled source images followed by any image files found in a brushes folder under
 * the working directory. Each of those buttons hands its path to parent.updateSource, with true
 * for bundled names and false for file paths. A combo box above forwards the chosen style name. A
 * column of labelled buttons below is routed through actionPerformed by its text, which either
 * calls the parent or reopens the ColorFrame or SliderFrame window held in static fields.
 */
package elsavex.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import elsavex.main.ElsaVexApp;

public class MenuDialog extends JDialog implements ActionListener {
    
     /**
      * Platform separator used to join the working directory and the brushes folder name below.
      */
     public final static String fSep = System.getProperty("file.separator");
     
     private ElsaVexApp parent;
     
     /**
      * Static, so all MenuDialog instances share at most one SliderFrame and one ColorFrame
      * reference; actionPerformed disposes the old window before replacing it.
      */
     static SliderFrame sf;
     static ColorFrame cf;
     public MenuDialog(ElsaVexApp parent,String title, String message) {
         
         this.parent = parent;

        JPanel topPane = new JPanel();
        JPanel downPane = new JPanel();
        downPane.setLayout(new BorderLayout());
        
        JPanel buttonPane = new JPanel();
        // With a 10-row GridLayout and 20 or more buttons the grid grows extra columns; the
        // preferred size, set again once the buttons are in, is what the scroll pane scrolls.
        buttonPane.setPreferredSize(new Dimension(60,480));
        buttonPane.setMinimumSize(new Dimension(80,240));
        JScrollPane scPane = new JScrollPane(buttonPane);
       
        buttonPane.setLayout(new GridLayout(10, 1)); 
        // Bundled sources are loaded from the classpath as img/source-0.jpg through
        // img/source-19.jpg, through the parent's getImage like the palette itself; a missing one
        // makes getImage fail, so all 20 must be packaged.
        for (int j=0;j<20;j++) {
         // Built fresh on each pass so the listener below captures this button's own name, e.g. j
         // = 3 gives img/source-3.jpg.
         String imageName = "img/source-"+Integer.toString(j)+".jpg";
         ImageIcon icon = new ImageIcon(parent.getImage(imageName, true));
         JButton sourceButton = new JButton(icon);
         buttonPane.add(sourceButton);
         sourceButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                 parent.updateSource(imageName,true); 
                                }
                            });
         }
        int brushCount=0;
        ArrayList<String> brushFiles = new ArrayList<String>();
        // Paths.get("") made absolute is the process working directory, so the brushes folder is
        // looked up relative to where the app was started.
        Path currentRelativePath = Paths.get("");
        String dirPath = currentRelativePath.toAbsolutePath().toString();
        String brushDir = dirPath+fSep+"brushes"+fSep;
        File folder = new File(brushDir);
        // Without the folder nothing is printed and only the twenty bundled buttons appear.
        if (folder.exists() && folder.isDirectory()) {
          File[] listOfFiles = folder.listFiles(); 
            for (int i = 0; i < listOfFiles.length; i++) {
             // The suffix test is case-sensitive, so a file named X.JPG or X.PNG is skipped;
             // buttons follow listFiles order, which is not sorted.
             if (listOfFiles[i].isFile() && 
                    (listOfFiles[i].getName().endsWith(".jpg") || listOfFiles[i].getName().endsWith(".png")|| listOfFiles[i].getName().endsWith(".jpeg")) 
                    ) {
                 brushCount++;
                 brushFiles.add(listOfFiles[i].getAbsolutePath()); 
                } 
             } 
             System.out.println("Found "+Integer.toString(brushCount)+" user-defined brushes");
        } 
        for (int j=0;j<brushFiles.size();j++) {
         String imageName = brushFiles.get(j);
         // User brushes load straight from the absolute file path and are passed to updateSource
         // with false, where bundled ones pass true.
         ImageIcon icon = new ImageIcon(imageName);
         JButton sourceButton = new JButton(icon);
         buttonPane.add(sourceButton);
         sourceButton.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                 parent.updateSource(imageName,false); 
                                }
                            });
         }
        // Each column of ten buttons widens what the scroll pane scrolls, so more brushes scroll
        // instead of squeezing the columns.
        buttonPane.setPreferredSize(new Dimension(60 * ((buttonPane.getComponentCount() + 9) / 10), 480));
                                           
        String styleNames[] = { "Brushey", "Thin smooth", "Stripey","Thin","Fuzzy","Nutso" };
              JComboBox styleList = new JComboBox(styleNames);
              // Index 0 is selected before the listener is attached, so opening the dialog does
              // not call updateStyle; the parent hears of a style only when the user picks one.
              styleList.setSelectedIndex(0);
               styleList.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                             String x = (String)styleList.getSelectedItem();
                                System.out.println(x);
                             parent.updateStyle(x.trim()); 
                                }
                            });
     topPane.add(styleList);
     
     // Replaces the BorderLayout set earlier with a single column, so the six buttons stack in the
     // order added and GridLayout gives every cell the same size regardless of each 100 by 30
     // preferred size.
     GridLayout columnLayout = new GridLayout(0, 1);
     downPane.setLayout(columnLayout); 
        JButton scolor = new JButton("Colors");
        scolor.setPreferredSize(new Dimension(100, 30));
        
        downPane.add(scolor);
        scolor.addActionListener(this);
        
        JButton brushes = new JButton("Brushes");
        brushes.setPreferredSize(new Dimension(100, 30));
        downPane.add(brushes);
        brushes.addActionListener(this);
        
        JButton redo = new JButton("Undo");
        redo.setPreferredSize(new Dimension(100, 30));
        downPane.add(redo);
        redo.addActionListener(this);
        
        JButton clear = new JButton("Clear");
        clear.setPreferredSize(new Dimension(100, 30));
        downPane.add(clear);
        clear.addActionListener(this);
        
        JButton buttonSave = new JButton("Save");
        buttonSave.setPreferredSize(new Dimension(100, 30));
        downPane.add(buttonSave);
        buttonSave.addActionListener(this);
        
        JButton button = new JButton("Exit");
        button.setPreferredSize(new Dimension(100, 30));
        downPane.add(button);
        button.addActionListener(this);

        getContentPane().add(scPane, BorderLayout.CENTER);
        getContentPane().add(topPane, BorderLayout.NORTH);
        getContentPane().add(downPane,BorderLayout.SOUTH);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack sizes the dialog from the preferred sizes, including the recalculated grid width,
        // and the dialog is shown right away, so constructing it is enough to display it.
        pack();

        setVisible(true);
    }
 
    
    /**
     * Dispatches on the action command, which for these JButtons defaults to their label, so
     * renaming a button's text changes which branch it reaches.
     */
    public void actionPerformed(ActionEvent e) {

        String action = e.getActionCommand();

        if ("Exit".equals(action)) {
            
            String message = "Exit ElsaVexApp? The image will be lost if not saved..?";
     
            // Only an explicit Yes exits; No or closing the confirm box leaves everything open.
            int reply = JOptionPane.showConfirmDialog(null,message, "Question", JOptionPane.YES_NO_OPTION);
            if (reply == JOptionPane.YES_OPTION) {
                setVisible(false);
                dispose();
                parent.exit();
            }
        } 
         // Separate from the Exit test, so an Exit command passes through this chain without
         // matching.
         if ("Save".equals(action)) {   
                       parent.saveImage();
        } else if ("Clear".equals(action)) {   
                       parent.clearImage();
        } else if ("Undo".equals(action)) {   
                      parent.redo();
        } else if ("Colors".equals(action)) {
            // Disposing first means a second click replaces the window instead of stacking another
            // one; the new ColorFrame re-reads its colors from ElsaVexApp.
            if (cf != null) {
                cf.dispose();
                cf = null;
            }
            cf = new ColorFrame(parent);
        } else if ("Brushes".equals(action)) {
            // Same replace-on-reopen rule; the new SliderFrame reads its starting positions from
            // the current ElsaVexApp fields.
            if (sf != null) {
                sf.dispose();
                sf = null;
            }
            sf = new SliderFrame();
        }
    }

    public static void main(String[] args) {
    }
}
