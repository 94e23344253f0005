/*
 * Checks saving through the 保存 chooser: its three file types and their extension filters, and that
 * the PNG holds only the save area. It also checks that the grayscale type writes a grayscale PNG,
 * and that an existing file is replaced only through the confirm dialog's first button. Files go
 * to a temporary folder made for each test.
 */
package net.rentatec.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AshSavePictureChooser10Test extends BoardFixture
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception
    {
        start();
    }

    /** ファイル > 保存, then the type chosen by its index and the file named in the chooser, then Save. */
    CountDownLatch save(int type, File file) throws Exception
    {
        CountDownLatch done = later(menuItem("保存")::doClick);
        AshSavePictureChooser10 chooser = shown(AshSavePictureChooser10.class);
        onEdt(() -> {
            // The index selects a type in the order the first test lists: 0 PNG, 1 grayscale PNG,
            // 2 BMP. approveSelection acts as the Save button. The caller must answer any confirm
            // dialog, then await the latch.
            chooser.setFileFilter(chooser.getChoosableFileFilters()[type]);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        return done;
    }

    @Test
    public void saveWritesThePngOfTheSaveArea() throws Exception
    {
        choose("colorChoice", "red");
        stroke(110, 60);
        // The area starts at (100,50) and is 30x20, so the red dot at (110,60) lands at (10,10) in
        // the file. (29,0), the far corner, stays background.
        area("100", "50", "30", "20");
        CountDownLatch done = later(menuItem("保存")::doClick);
        AshSavePictureChooser10 chooser = shown(AshSavePictureChooser10.class);
        FileFilter[] types = chooser.getChoosableFileFilters();
        assertEquals(3, types.length);
        assertEquals("Portable Network Graphics(*.png)", types[0].getDescription());
        assertEquals("PNG Grayscale(*.png)", types[1].getDescription());
        assertEquals("Bitmap Image File(*.bmp)", types[2].getDescription());
        assertTrue(types[0].accept(folder.getRoot()));
        assertTrue(types[0].accept(new File("a.png")));
        assertFalse(types[0].accept(new File("a.bmp")));
        onEdt(() -> {
            // The file is named without an extension, and saving adds .png from the chosen type.
            chooser.setSelectedFile(new File(folder.getRoot(), "pic"));
            chooser.approveSelection();
        });
        await(done);
        BufferedImage png = ImageIO.read(new File(folder.getRoot(), "pic.png"));
        assertEquals(30, png.getWidth());
        assertEquals(20, png.getHeight());
        assertEquals(Color.red, pixel(png, 10, 10));
        assertEquals(BACKGROUND, pixel(png, 29, 0));
    }

    @Test
    public void grayscaleTypeWritesAGrayscalePng() throws Exception
    {
        await(save(1, new File(folder.getRoot(), "gray")));
        byte[] png = Files.readAllBytes(new File(folder.getRoot(), "gray.png").toPath());
        // Byte 25 of a PNG file is the IHDR colour type: 8 signature bytes, 4 length, 4 type, 8
        // width and height, then 1 bit depth. 0 means grayscale.
        assertEquals(0, png[25]);
    }

    @Test
    public void anExistingFileIsOverwrittenOnlyWhenConfirmed() throws Exception
    {
        File old = folder.newFile("old.bmp");
        Files.write(old.toPath(), "keep".getBytes());
        CountDownLatch done = save(2, old);
        // The second button declines, so the file keeps its text.
        press(shown(JOptionPane.class), 1);
        await(done);
        assertEquals("keep", new String(Files.readAllBytes(old.toPath())));
        done = save(2, old);
        // The first button confirms. The folder still holds one file, now a 24-bit BMP of the
        // default area, the whole canvas. That is 54 header bytes plus 3 bytes per pixel, and
        // 640*3 is a multiple of four, so no row needs padding.
        press(shown(JOptionPane.class), 0);
        await(done);
        assertEquals(1, folder.getRoot().listFiles().length);
        byte[] bmp = Files.readAllBytes(old.toPath());
        assertEquals(54 + 3 * 640 * 480, bmp.length);
        assertArrayEquals("BM".getBytes(), new byte[] {bmp[0], bmp[1]});
    }
}
