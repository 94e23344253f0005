/*
 * Checks the two ways the board is hosted. One is the standalone window, which the fixture starts;
 * the other is the applet, placed in a plain frame. Both must put the 640x480 drawing canvas at
 * the left and the 200-pixel control panel to its right. Only the standalone window carries a menu
 * bar, and it has three menus.
 */
package net.rentatec.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.Test;

public class AshBlackBoard10Test extends BoardFixture
{
    @Test
    public void startsAWindowWithTheWholeCanvasThePanelAndTheMenus() throws Exception
    {
        start();
        assertEquals(840, frame.getContentPane().getWidth());
        // Only a lower bound is checked for the height. The canvas and the panel both span 480
        // rows.
        assertTrue(frame.getContentPane().getHeight() >= 480);
        assertEquals(new Rectangle(0, 0, 640, 480), canvas.getBounds());
        assertEquals(new Rectangle(640, 0, 200, 480), control.getBounds());
        JMenuBar bar = frame.getJMenuBar();
        assertEquals(3, bar.getMenuCount());
        assertEquals("ファイル", bar.getMenu(0).getText());
        assertEquals("編集", bar.getMenu(1).getText());
        assertEquals("ヘルプ", bar.getMenu(2).getText());
    }

    @Test
    public void appletShowsCanvasAndPanelWithoutMenuAndDraws() throws Exception
    {
        AshBlackBoard10applet applet = new AshBlackBoard10applet();
        // Init, start and showing run in one task on the event thread, in the order a host calls
        // them, and the test waits for that task to end.
        onEdt(() -> {
            applet.init();
            applet.start();
            frame = new JFrame();
            frame.getContentPane().add(applet);
            frame.setSize(840, 520);
            frame.setVisible(true);
        });
        canvas = find(applet.getContentPane(), AshDrawCanvas10.class);
        control = find(applet.getContentPane(), AshDrawControl10.class);
        assertNull(applet.getJMenuBar());
        assertEquals(new Rectangle(0, 0, 640, 480), canvas.getBounds());
        assertEquals(new Rectangle(640, 0, 200, 480), control.getBounds());
        // Drawing needs the canvas buffer made on the first paint, so the test waits for it. A
        // default white stroke along row 100 then shows at x 150, its middle.
        waitFor(() -> get(canvas, "buffer") != null);
        stroke(100, 100, 200, 100);
        assertEquals(Color.white, pixel(150, 100));
    }
}
