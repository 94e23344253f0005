/*
 * Drives the drawing canvas with synthetic mouse events and the control panel's own components,
 * then reads pixels of the canvas image to check each drawing mode: freehand, erase, rainbow,
 * spray, figures, colour picking, the undo/redo history and clearing. Each test starts a fresh
 * board in setUp, whose default drawing colour is white on BACKGROUND.
 */
package net.rentatec.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;

public class AshDrawCanvas10Test extends BoardFixture
{
    @Before
    public void setUp() throws Exception
    {
        start();
    }

    @Test
    public void freehandDrawsAStrokeOfDrawWidthInTheDrawingColour() throws Exception
    {
        choose("colorChoice", "red");
        choose("drawWidth", "20");
        stroke(100, 100, 200, 100, 300, 100);
        // A 20-wide stroke along y 100 covers about 10 pixels on either side. Row 109 lies inside
        // it, and row 112 lies past its edge and stays background.
        assertEquals(Color.red, pixel(250, 100));
        assertEquals(Color.red, pixel(250, 109));
        assertEquals(BACKGROUND, pixel(250, 112));
    }

    @Test
    public void eraseDrawsInTheBackgroundColour() throws Exception
    {
        stroke(100, 100, 300, 100);
        click("isErase");
        stroke(150, 100, 250, 100);
        // The erase stroke from 150 to 250 paints background over the middle of the first stroke.
        // The point at x 120 lies outside it and stays white.
        assertEquals(BACKGROUND, pixel(200, 100));
        assertEquals(Color.white, pixel(120, 100));
    }

    @Test
    public void rainbowCyclesThroughTheSevenBands() throws Exception
    {
        click("isRainbow");
        assertTrue(((JComboBox) get(control, "rainbowChoice")).isEnabled());
        choose("rainbowChoice", "2");
        List colours = new ArrayList();
        press(20, 200);
        colours.add(pixel(20, 200));
        // Drags from x 100 to 580 in steps of 80 add seven samples. With the press that makes
        // eight, and the list ends back on red after the seven bands.
        for(int x = 100; x < 600; x += 80) {
            drag(x, 200);
            colours.add(pixel(x, 200));
        }
        assertEquals(Arrays.asList(Color.red, new Color(255, 0, 255), new Color(0, 0, 175), Color.blue,
                                   Color.green, Color.yellow, new Color(255, 200, 0), Color.red), colours);
    }

    @Test
    public void sprayScattersDotsWithinHalfTheWidth() throws Exception
    {
        click("isSpray");
        choose("drawWidth", "48");
        // The press, four drags and the release all hit (300,300), so every dot scatters around
        // one centre.
        stroke(300, 300, 300, 300, 300, 300, 300, 300, 300, 300);
        int painted = 0;
        for(int x = 250; x < 350; x++)
            for(int y = 250; y < 350; y++)
                if(!pixel(x, y).equals(BACKGROUND)) {
                    painted++;
                    // With width 48, each painted pixel in the 100-pixel box around the centre
                    // must lie within radius 24, half the width. More than 20 painted pixels shows
                    // that dots really landed.
                    assertTrue((x - 300) * (x - 300) + (y - 300) * (y - 300) <= 24 * 24);
                }
        assertTrue(painted > 20);
    }

    @Test
    public void figureIsPreviewedWhileDraggingAndDrawnOnRelease() throws Exception
    {
        click("isFigure");
        choose("figureChoice", "FRect");
        choose("colorChoice", "yellow");
        press(100, 100);
        drag(200, 150);
        // While the drag is held, the filled rectangle from (100,100) to (200,150) exists only in
        // figureBuffer. Its centre (150,125) is still background in the canvas image.
        assertEquals(Color.yellow, pixel((Image) get(canvas, "figureBuffer"), 150, 125));
        assertEquals(BACKGROUND, pixel(150, 125));
        release(200, 150);
        assertEquals(Color.yellow, pixel(150, 125));
        // After release the rectangle is in the canvas image. x 210 lies 10 pixels past its right
        // edge and stays background.
        assertEquals(BACKGROUND, pixel(210, 125));
    }

    /** Each figure dragged up and to the left over a 100-pixel square: a pixel it covers, one it leaves. */
    @Test
    public void eachFigureCoversItsOwnShape() throws Exception
    {
        click("isFigure");
        // Each row holds a figure name, an offset the figure must paint white and an offset it
        // must leave as background. For example, FOval paints the square's centre (50,50) but
        // leaves the corner (3,3).
        Object[][] figures = {
            {"WLine", 52, 48, 50, 20}, {"WRect", 3, 50, 50, 50}, {"FRect", 50, 50, 50, 103},
            {"FOval", 50, 50, 3, 3}, {"Line", 50, 50, 52, 48}, {"Rect", 0, 50, 3, 50},
            {"Oval", 0, 50, 50, 50},
        };
        for(int i = 0; i < figures.length; i++) {
            Object[] f = figures[i];
            // Squares sit four to a row, 150 pixels apart, with the second row 220 lower. For
            // example, i 5 gives x 170, y 240. Each press at (x+100,y+100) drags up-left to (x,y).
            int x = 20 + 150 * (i % 4), y = 20 + 220 * (i / 4);
            choose("figureChoice", (String) f[0]);
            press(x + 100, y + 100);
            drag(x, y);
            release(x, y);
            assertEquals(f[0].toString(), Color.white, pixel(x + (Integer) f[1], y + (Integer) f[2]));
            assertEquals(f[0].toString(), BACKGROUND, pixel(x + (Integer) f[3], y + (Integer) f[4]));
        }
    }

    @Test
    public void pickColorTakesThePixelUnderThePointerUntilRelease() throws Exception
    {
        choose("colorChoice", "red");
        stroke(100, 100);
        choose("colorChoice", "blue");
        // The menu item turns on pick mode. The press copies the red of the earlier dot into the
        // drawing colour and the preview. The release ends pick mode and leaves the pixel as it
        // was, so picking draws nothing.
        menu("色の抽出");
        assertTrue(control.isPickColor());
        press(100, 100);
        assertEquals(Color.red, control.getColor());
        assertEquals(Color.red, ((Canvas) get(control, "preview")).getBackground());
        release(100, 100);
        assertFalse(control.isPickColor());
        assertEquals(Color.red, pixel(100, 100));
    }

    @Test
    public void undoAndRedoStepThroughTheHistory() throws Exception
    {
        JButton undo = (JButton) get(control, "undoButton");
        JButton redo = (JButton) get(control, "redoButton");
        // Undo is disabled before anything is drawn. One stroke enables it; undo disables it again
        // and enables redo; redo restores the stroke and disables itself.
        assertFalse(undo.isEnabled());
        stroke(100, 100, 200, 100);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        click("undoButton");
        assertEquals(BACKGROUND, pixel(150, 100));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        click("redoButton");
        assertEquals(Color.white, pixel(150, 100));
        assertFalse(redo.isEnabled());
    }

    @Test
    public void historyKeepsThreeStepsAndANewStepDropsRedo() throws Exception
    {
        // Four dots, at y 50, 100, 150 and 200, make four steps. Four undos remove only three of
        // them, so the dot at y 50 stays and undo turns off: the history holds three steps.
        for(int y = 50; y <= 200; y += 50)
            stroke(100, y);
        for(int i = 0; i < 4; i++)
            menu("元に戻す");
        assertEquals(Color.white, pixel(100, 50));
        assertEquals(BACKGROUND, pixel(100, 100));
        assertFalse(((JButton) get(control, "undoButton")).isEnabled());
        menu("やり直し");
        assertEquals(Color.white, pixel(100, 100));
        assertEquals(BACKGROUND, pixel(100, 150));
        // A new step after a redo empties the redo list, so the next redo changes nothing. The
        // undo after it removes only the new dot and leaves the dot at y 100.
        stroke(300, 300);
        assertFalse(((JButton) get(control, "redoButton")).isEnabled());
        menu("やり直し");
        assertEquals(BACKGROUND, pixel(100, 150));
        menu("元に戻す");
        assertEquals(BACKGROUND, pixel(300, 300));
        assertEquals(Color.white, pixel(100, 100));
    }

    @Test
    public void allClearFillsTheBackgroundAndCanBeUndone() throws Exception
    {
        stroke(100, 100, 200, 100);
        click("clear");
        // Samples every seventh pixel in both directions over the whole 640x480 canvas.
        for(int x = 0; x < 640; x += 7)
            for(int y = 0; y < 480; y += 7)
                assertEquals(BACKGROUND, pixel(x, y));
        // Clearing is itself a history step, so one undo brings back the stroke drawn before it.
        click("undoButton");
        assertEquals(Color.white, pixel(150, 100));
    }
}
