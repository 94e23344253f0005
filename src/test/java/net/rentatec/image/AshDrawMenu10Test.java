/*
 * Checks the save-area commands of the menu and the version dialog. These cover dragging out a
 * save area, its outline drawn in a chosen colour, and the preset sizes centred in the 640x480
 * canvas.
 */
package net.rentatec.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

public class AshDrawMenu10Test extends BoardFixture
{
    @Before
    public void setUp() throws Exception
    {
        start();
    }

    @Test
    public void saveAreaIsDraggedAndShownOnePixelOutsideInTheChosenColour() throws Exception
    {
        menu("保存範囲をドラッグで指定");
        assertTrue(control.isArea());
        // The drag runs up-left from (300,200) to (250,150), and the area is still stored as
        // top-left (250,150), size 50x50. Finishing the drag ends area mode and draws nothing into
        // the image.
        stroke(300, 200, 280, 180, 250, 150);
        assertArrayEquals(new int[] {250, 150, 50, 50}, area());
        assertFalse(control.isArea());
        assertEquals(BACKGROUND, pixel(260, 160));
        menu("cyan");
        // The outline is only drawn by paint, not into the canvas image, so paint renders into a
        // separate image. The cyan frame sits one pixel outside the area, at x 249 and 300, while
        // x 250 and 299 stay background.
        BufferedImage shown = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        onEdt(() -> canvas.paint(shown.getGraphics()));
        assertEquals(Color.cyan, pixel(shown, 249, 170));
        assertEquals(Color.cyan, pixel(shown, 300, 170));
        assertEquals(BACKGROUND, pixel(shown, 250, 170));
        assertEquals(BACKGROUND, pixel(shown, 299, 170));
    }

    @Test
    public void presetAreasAreCentred() throws Exception
    {
        JMenu presets = (JMenu) menuItem("保存範囲を選択");
        // One component of the menu is not a size item. getItem returns null for it, and the loop
        // skips it.
        assertEquals(12, presets.getMenuComponentCount() - 1);
        for(int i = 0; i < presets.getItemCount(); i++) {
            JMenuItem item = presets.getItem(i);
            if(item == null)
                continue;
            onEdt(item::doClick);
            // The label starts with width and height, split on colon, space or parenthesis. A
            // 200x100 preset, for example, must give the area (220,190,200,100).
            String[] size = item.getText().trim().split("[: (]+");
            int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
            assertArrayEquals(item.getText(), new int[] {(640 - w) / 2, (480 - h) / 2, w, h}, area());
        }
    }

    @Test
    public void versionInformationShowsTheVersion() throws Exception
    {
        // The dialog is modal, so it is opened with later. The test presses its first button, then
        // waits for the click to return.
        CountDownLatch done = later(menuItem("バージョン情報")::doClick);
        JOptionPane pane = shown(JOptionPane.class);
        assertTrue(pane.getMessage().toString().contains("ver. 1.0.4"));
        press(pane, 0);
        await(done);
    }
}
