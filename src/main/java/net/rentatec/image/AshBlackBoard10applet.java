/*
 * Runs the same canvas and control panel as an applet: the control is built first, the canvas
 * receives it, then the control is given the canvas, and both sit side by side at fixed bounds.
 */
package net.rentatec.image;

import javax.swing.JApplet;

public class AshBlackBoard10applet extends JApplet {

    private static AshDrawCanvas10 canvas;
    private static AshDrawControl10 control;

    public void init(){
        control = new AshDrawControl10();
        canvas = new AshDrawCanvas10(control);
        control.setCanvas(canvas);
        this.setSize(840,480);
        this.getContentPane().setLayout(null);
        canvas.setBounds(0,0, 640, 480);
        control.setBounds(640,0, 200, 480);
        this.getContentPane().add(canvas);
        this.getContentPane().add(control);
    }

}
