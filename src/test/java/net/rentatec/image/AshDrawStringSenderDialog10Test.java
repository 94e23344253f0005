/*
 * Checks the text-insert dialog. Its preview follows the typed text and font, and OK arms the
 * canvas to place the text. A press, drag and release then preview the text in figureBuffer and
 * draw it at the release point. Empty text, Cancel or closing the window must leave ordinary
 * drawing in place.
 */
package net.rentatec.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class AshDrawStringSenderDialog10Test extends BoardFixture
{
    @Before
    public void setUp() throws Exception
    {
        start();
    }

    /** Rows of the image, over x 200..349 and y 200..309, that hold the colour. */
    static int rowsIn(Image img, Color colour)
    {
        int rows = 0;
        for(int y = 200; y < 310; y++)
            for(int x = 200; x < 350; x++)
                if(pixel(img, x, y).equals(colour)) {
                    rows++;
                    break;
                }
        return rows;
    }

    @Test
    public void textIsPreviewedWhileHeldAndDrawnAtTheReleasePoint() throws Exception
    {
        choose("colorChoice", "yellow");
        CountDownLatch done = later(menuItem("文字を挿入")::doClick);
        AshDrawStringSenderDialog10 dialog = shown(AshDrawStringSenderDialog10.class);
        onEdt(() -> {
            ((JCheckBox) get(dialog, "boldCheck")).doClick();
            ((JComboBox) get(dialog, "sizeCombo")).setSelectedItem("48");
            JTextField field = (JTextField) get(dialog, "field");
            field.setText("WW");
            // setText fires no key event, and the preview follows key releases in the field, so
            // one release is sent after it.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_W, 'W'));
        });
        AshStringPreviewer10 preview = (AshStringPreviewer10) get(dialog, "asp");
        assertEquals("WW", preview.text);
        // The bold box and size 48 change the font, and with no family chosen the font is Serif.
        assertEquals(new Font("Serif", Font.BOLD, 48), preview.font);
        onEdt(((JButton) get(dialog, "okButton"))::doClick);
        await(done);

        press(100, 200);
        drag(200, 300);
        // During the drag the text is only in figureBuffer: more than 25 yellow rows there and
        // none in the canvas image.
        assertTrue(rowsIn((Image) get(canvas, "figureBuffer"), Color.yellow) > 25);
        assertEquals(0, rowsIn(canvas.getImage(), Color.yellow));
        release(200, 300);
        assertTrue(rowsIn(canvas.getImage(), Color.yellow) > 25);
        // After release the text is in the image. Row 305, just below the release point at y 300,
        // stays background.
        assertEquals(BACKGROUND, pixel(200, 305));
    }

    @Test
    public void emptyTextCancelOrClosingInsertsNothing() throws Exception
    {
        // Way 0 presses Enter with the field empty; way 1 types text then presses Cancel; way 2
        // types text then closes the window. w is copied because the lambda needs a final
        // variable.
        for(int way = 0; way < 3; way++) {
            int w = way;
            CountDownLatch done = later(menuItem("文字を挿入")::doClick);
            AshDrawStringSenderDialog10 dialog = shown(AshDrawStringSenderDialog10.class);
            onEdt(() -> {
                JTextField field = (JTextField) get(dialog, "field");
                if(w == 0)
                    field.postActionEvent();
                else {
                    field.setText("text");
                    if(w == 1)
                        ((JButton) get(dialog, "cancelButton")).doClick();
                    else
                        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
                }
            });
            await(done);
            // A press that inserts no text draws a plain disc there at once.
            press(100 + 100 * w, 100);
            assertEquals(Color.white, pixel(100 + 100 * w, 100));
            // The release ends the dot before the next pass opens the dialog again. Each pass
            // moves 100 pixels right, so the dots never overlap.
            release(100 + 100 * w, 100);
        }
    }
}
