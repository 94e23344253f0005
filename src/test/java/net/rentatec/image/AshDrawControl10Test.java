/*
 * Checks how the control panel forms the drawing colour from the colour-name combo, the RGB scroll
 * bars and the number fields. It also checks how the panel adds named colours, and how it clamps
 * the save-area fields into the 640x480 canvas. Each test starts a fresh board and reads results
 * through the control's getters, its preview and the canvas pixels.
 */
package net.rentatec.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class AshDrawControl10Test extends BoardFixture
{
    @Before
    public void setUp() throws Exception
    {
        start();
    }

    @Test
    public void drawingColourComesFromTheComboTheBarsAndTheFields() throws Exception
    {
        choose("colorChoice", "red");
        JScrollBar barG = (JScrollBar) get(control, "barG");
        // Moving the green bar updates its field, and Enter in the blue field sets blue. The 255
        // red from the combo is kept, giving (255,128,64) in both the preview and a drawn stroke.
        onEdt(() -> barG.setValue(128));
        assertEquals("128", ((JTextField) get(control, "fieldG")).getText());
        enter("fieldB", "64");
        Color chosen = new Color(255, 128, 64);
        assertEquals(chosen, ((Canvas) get(control, "preview")).getBackground());
        stroke(100, 100, 200, 100);
        assertEquals(chosen, pixel(150, 100));
    }

    @Test
    public void colourFieldsTurnBadTextTo255AndClampNumbers() throws Exception
    {
        // Each pair is the typed text and the text and red value expected after Enter. Empty or
        // non-numeric text becomes 255, 300 is capped at 255, and -5 is raised to 0. Black is
        // chosen first so that green and blue are 0.
        String[][] cases = {{"", "255"}, {"abc", "255"}, {"300", "255"}, {"-5", "0"}, {"17", "17"}};
        for(String[] c : cases) {
            choose("colorChoice", "black");
            enter("fieldR", c[0]);
            assertEquals(c[1], ((JTextField) get(control, "fieldR")).getText());
            assertEquals(new Color(Integer.parseInt(c[1]), 0, 0), control.getColor());
        }
    }

    @Test
    public void aNewColourNameAddsTheCurrentColourOnceAndSelectsIt() throws Exception
    {
        JComboBox combo = (JComboBox) get(control, "colorChoice");
        int names = combo.getItemCount();
        enter("fieldR", "10");
        enter("fieldG", "20");
        enter("fieldB", "30");
        // A new name, entered after setting 10,20,30, adds one entry and selects it. Choosing it
        // again after white restores that colour.
        enter("colorName", "moss");
        assertEquals(names + 1, combo.getItemCount());
        assertEquals("moss", combo.getSelectedItem());
        choose("colorChoice", "white");
        choose("colorChoice", "moss");
        assertEquals(new Color(10, 20, 30), control.getColor());
        // Entering an existing name, red or moss, adds no entry, and red keeps its own colour
        // rather than taking the current one.
        enter("colorName", "red");
        enter("colorName", "moss");
        assertEquals(names + 1, combo.getItemCount());
        choose("colorChoice", "red");
        assertEquals(Color.red, control.getColor());
    }

    @Test
    public void saveAreaFieldsAreClampedIntoTheCanvas() throws Exception
    {
        // Each pair of lines types x, y, width and height, then reads them back. Negative values
        // become 0. Width and height are cut so that the area ends inside the canvas: 600+100
        // gives width 40 and 400+100 gives height 80. x 700 becomes 639, which leaves width 1.
        area("100", "50", "200", "100");
        assertArrayEquals(new int[] {100, 50, 200, 100}, area());
        area("-5", "-5", "700", "500");
        assertArrayEquals(new int[] {0, 0, 640, 480}, area());
        area("700", "500", "10", "10");
        assertArrayEquals(new int[] {639, 479, 1, 1}, area());
        area("600", "400", "100", "100");
        assertArrayEquals(new int[] {600, 400, 40, 80}, area());
        area("10", "10", "-3", "-3");
        assertArrayEquals(new int[] {10, 10, 0, 0}, area());
        // A non-number in any one field resets the area to the whole canvas.
        area("10", "x", "20", "20");
        assertArrayEquals(new int[] {0, 0, 640, 480}, area());
    }
}
