/*
 * Tests the PNG and BMP writers of PictureGenerator on a small generated picture. readPng parses a
 * written PNG, checks each chunk's CRC and inflates the image data, so the tests compare exact
 * bytes for a sub-area. The BMP is checked through its header fields and its bottom-up,
 * blue-green-red, padded rows. Write failures are provoked through /dev/full.
 */
package net.rentatec.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PictureGeneratorTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 5x4 picture whose every pixel differs: red x*50, green y*60, blue x+y*5. */
    static BufferedImage picture()
    {
        BufferedImage img = new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB);
        for(int x = 0; x < 5; x++)
            for(int y = 0; y < 4; y++)
                img.setRGB(x, y, (x * 50) << 16 | (y * 60) << 8 | (x + y * 5));
        return img;
    }

    /**
     * Checks the signature and every chunk's CRC, then returns the IHDR and the inflated IDAT data.
     */
    static byte[][] readPng(File file) throws Exception
    {
        ByteBuffer png = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        // The 8-byte PNG signature.
        assertEquals(0x89504E470D0A1A0AL, png.getLong());
        byte[] ihdr = null;
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        String type = "";
        while(!type.equals("IEND")) {
            // The length field counts only the data, so 4 is added for the type. The CRC covers
            // type and data, as PNG defines.
            byte[] chunk = new byte[4 + png.getInt()];
            png.get(chunk);
            CRC32 crc = new CRC32();
            crc.update(chunk);
            assertEquals((int) crc.getValue(), png.getInt());
            type = new String(chunk, 0, 4, "US-ASCII");
            if(type.equals("IHDR"))
                ihdr = chunk;
            else if(type.equals("IDAT"))
                idat.write(chunk, 4, chunk.length - 4);
        }
        Inflater inflater = new Inflater();
        inflater.setInput(idat.toByteArray());
        // 1000 bytes is ample here; the largest inflated data in these tests is 2*(1+9) = 20
        // bytes.
        byte[] raw = new byte[1000];
        byte[] data = new byte[inflater.inflate(raw)];
        System.arraycopy(raw, 0, data, 0, data.length);
        return new byte[][] {ihdr, data};
    }

    @Test
    public void pngHoldsTheAreaInRightChunks() throws Exception
    {
        File file = folder.newFile("a.png");
        new PictureGenerator(file).image2png(picture(), 1, 1, 3, 2);
        byte[][] png = readPng(file);
        // IHDR holds width 3, height 2, bit depth 8 and colour type 2 (RGB), then compression,
        // filter and interlace 0.
        assertArrayEquals(new byte[] {'I', 'H', 'D', 'R', 0, 0, 0, 3, 0, 0, 0, 2, 8, 2, 0, 0, 0}, png[0]);
        // Each row starts with filter byte 0, then 3 bytes per pixel: two rows of 10 bytes.
        byte[] expected = new byte[2 * (1 + 3 * 3)];
        int i = 0;
        for(int y = 1; y < 3; y++) {
            expected[i++] = 0;
            for(int x = 1; x < 4; x++) {
                expected[i++] = (byte) (x * 50);
                expected[i++] = (byte) (y * 60);
                expected[i++] = (byte) (x + y * 5);
            }
        }
        assertArrayEquals(expected, png[1]);
    }

    @Test
    public void grayscalePngHoldsTheMeanOfRedGreenAndBlue() throws Exception
    {
        File file = folder.newFile("g.png");
        // The area from (0,2), 2x1, is row 2, pixels x 0 and 1. Their means are (0+120+10)/3 = 43
        // and (50+120+11)/3 = 60.
        new PictureGenerator(file.getPath()).image2png(picture(), 0, 2, 2, 1, PictureGenerator.GRAYSCALE);
        byte[][] png = readPng(file);
        // Index 13 of the IHDR chunk follows the 4 type bytes, 8 size bytes and 1 bit-depth byte:
        // it is the colour type, 0 for grayscale.
        assertEquals(0, png[0][13]);
        assertArrayEquals(new byte[] {0, (0 + 120 + 10) / 3, (50 + 120 + 11) / 3}, png[1]);
    }

    @Test
    public void bmpRowsRunBottomUpInBlueGreenRedPaddedToFourBytes() throws Exception
    {
        File file = folder.newFile("a.bmp");
        new PictureGenerator(file).image2bmp(picture(), 0, 1, 5, 2);
        ByteBuffer bmp = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        // Five pixels of 3 bytes make 15 bytes per row, padded to 16, for two rows after the
        // 54-byte header.
        assertEquals(54 + 2 * (15 + 1), bmp.limit());
        assertEquals('B', bmp.get());
        assertEquals('M', bmp.get());
        // The header fields are little-endian: file size at byte 2, data offset at 10, width at
        // 18, height at 22, bits per pixel at 28.
        bmp.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals(bmp.limit(), bmp.getInt());
        assertEquals(54, bmp.getInt(10));
        assertEquals(5, bmp.getInt(18));
        assertEquals(2, bmp.getInt(22));
        assertEquals(24, bmp.getShort(28));
        bmp.position(54);
        // Rows are stored bottom-up, y 2 before y 1. Each pixel is blue, green, red, and one zero
        // byte pads each row to 16.
        for(int y = 2; y >= 1; y--) {
            for(int x = 0; x < 5; x++) {
                assertEquals((byte) (x + y * 5), bmp.get());
                assertEquals((byte) (y * 60), bmp.get());
                assertEquals((byte) (x * 50), bmp.get());
            }
            assertEquals(0, bmp.get());
        }
    }

    /** /dev/full fails every write as a full disk does: the error reaches the caller. */
    @Test
    public void writeErrorsReachTheCaller()
    {
        File full = new File("/dev/full");
        // Each writer, down to the CRC writer, must pass the IOException on instead of handling
        // it.
        assertThrows(IOException.class, () -> new SetCRC(new DataOutputStream(new FileOutputStream(full))).writeCRC());
        assertThrows(IOException.class, () -> new PictureGenerator(full).image2png(picture(), 0, 0, 2, 2));
        assertThrows(IOException.class, () -> new PictureGenerator(full).image2bmp(picture(), 0, 0, 2, 2));
    }
}
