/*
 * Stands in for the applet viewer, which no current JDK runs: it creates the applet, calls init()
 * and start() as a host would, and shows it in an 840x480 frame that exits on close.
 * Run after the build: java -cp target/classes example/AppletViewer.java
 */
import java.awt.Dimension;

import javax.swing.JFrame;

import net.rentatec.image.AshBlackBoard10applet;

public class AppletViewer {
    public static void main(String[] args) {
        AshBlackBoard10applet applet = new AshBlackBoard10applet();
        // init() runs before start(), and both run before the frame is shown, in the order a host
        // calls them.
        applet.init();
        applet.start();

        JFrame frame = new JFrame("AshBlackBoard10applet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        // The size goes on the content pane, so the applet gets the full 840x480 inside the frame
        // borders. pack() then sizes the frame around it.
        frame.getContentPane().setPreferredSize(new Dimension(840, 480));
        frame.pack();
        frame.setVisible(true);
    }
}
