package net.rentatec.image;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;

public class AshBlackBoard10
    extends Container
{

//CONST DATA
    public static final String VERSION = "1.0.4";

    public static final String NEWLINE = System.getProperty("line.separator");

//CLASSES
    private static AshBlackBoard10 blackBoard;
    private static AshDrawCanvas10 canvas;
    private static AshDrawControl10 control;


  /**
   * Reads the static control and canvas, so main must create both before it constructs this.
   */
  public AshBlackBoard10 () {
    control.setCanvas(canvas);

    this.setLayout(null);
    canvas.setBounds(0,0, 640, 480);
    control.setBounds(640,0, 200, 480);

    this.add(canvas);
    this.add(control);

  }

  public static void main(String[] args) {

    JFrame frame = new JFrame("AshBlackBoard ver. "+VERSION);
    control = new AshDrawControl10(frame);
    canvas = new AshDrawCanvas10(control);
    blackBoard = new AshBlackBoard10();

    frame.setResizable(false);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(blackBoard, BorderLayout.CENTER);
    frame.setJMenuBar(new AshDrawMenu10(frame, control));
    frame.setVisible(true);
    // Insets and the menu bar's height are known only once the frame is shown, so sizing comes
    // after setVisible; 840 is the 640-wide canvas plus the 200-wide control, and the height adds
    // the menu bar above the 480-high canvas.
    frame.setSize(840+frame.getInsets().left*2,
                  480+frame.getJMenuBar().getHeight()+frame.getInsets().top+frame.getInsets().bottom);

  }

}
