package net.rentatec.image;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.zip.Deflater;

/**
 * you can save snapshot image as bitmap or png format.
 *
 */
public class PictureGenerator {
    DataOutputStream output;

    /**
     * png type : Default (RGB)
     */
    public static final int DEFAULT = 0;
    /**
     * png type : Grayscale
     */
    public static final int GRAYSCALE = 1;

    /**
     * constructer.
     */
    public PictureGenerator(String fileName) throws IOException {
        try {
            output = new DataOutputStream(new FileOutputStream(fileName));
        }
        catch (Exception e) {
            System.out.println(e.toString());
            throw e;
        }
    }

    /**
     * constructer.
     */
    public PictureGenerator(File file) throws IOException {
        try {
            output = new DataOutputStream(new FileOutputStream(file));
        }
        catch (Exception e) {
            System.out.println(e.toString());
            throw e;
        }
    }

    /**
     * create png file.
     */
    public void image2png(Image img, int startx, int starty, int width, int height) throws IOException {
        image2png(img, startx, starty, width, height, DEFAULT);
    }

    /**
     * create png file.
     * <p>
     * [DataCount form]<br>
     * PNG Signature : 8byte<br>
     * IHDR : 25byte<br>
     * IDAT : 12byte + (COMPRESSED_SIZE)<br>
     * IEND : 12byte<br>
     * PNG total data size count =<br>
     * 8 + (4+4+13+4) + (4+4+(COMPRESSED_SIZE)+4) + (4+4+4)<br>
     * = 57 + (COMPRESSED_SIZE)<br>
     * </p>
     * @param img image object.
     * @param startx start position
     * @param starty start position
     * @param width IHDR : picture width
     * @param height IHDR : picture height
     * @param pngmode [DEFAULT | GRAYSCALE]
     * @exception IOException file output exception
     */
    public void image2png(Image img, int startx, int starty, int width, int height, int pngmode) throws IOException {
        int[] pixels = new int[width * height];
        ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
        SetCRC setCRC = new SetCRC(output);
        PixelGrabber grabber = new PixelGrabber(img, startx, starty, width, height, pixels, 0, width);

        /*---< Grab the Pixels >---*/
        try {
            grabber.grabPixels();
            // Signature==================================================
            output.writeInt(0x89504E47);
            output.writeInt(0x0D0A1A0A);
            // IHDR chunk ================================================
            setCRC.resetCRC();
            output.writeInt(13);
            output.writeBytes("IHDR");
            setCRC.updateCRC(73); // 'I'(0x49)
            setCRC.updateCRC(72); // 'H'(0x48)
            setCRC.updateCRC(68); // 'D'(0x44)
            setCRC.updateCRC(82); // 'R'(0x52)
            // image width
            output.writeInt(width);
            // writeInt emits big-endian, so the CRC is fed the same four bytes high byte first to
            // match what was written.
            setCRC.updateCRC((width >> 24) & 0xFF);
            setCRC.updateCRC((width >> 16) & 0xFF);
            setCRC.updateCRC((width >> 8) & 0xFF);
            setCRC.updateCRC((width&0xFF));
            // image height
            output.writeInt(height);
            setCRC.updateCRC((height >> 24) & 0xFF);
            setCRC.updateCRC((height >> 16) & 0xFF);
            setCRC.updateCRC((height >> 8) & 0xFF);
            setCRC.updateCRC((height & 0xFF));
            // Bit Depth
            output.write(8);
            // Bit depth 8 with color type 2 means 3 bytes per pixel; with type 0 it means 1 byte
            // per pixel, matching the IDAT loops below.
            setCRC.updateCRC(8);
            // Color Type
            if (pngmode == GRAYSCALE) {
                output.write(0); // Color Type : grayscale
                setCRC.updateCRC(0);
            } else {
                output.write(2); // Color Type : truecolor (RGB)
                setCRC.updateCRC(2);
            }
            // Comp. Method
            output.write(0);
            setCRC.updateCRC(0);
            // Filter Method
            output.write(0);
            setCRC.updateCRC(0);
            // Interlace
            output.write(0);
            setCRC.updateCRC(0);

            // The CRC has to be written right after the last data byte and reset before the next
            // chunk starts.
            setCRC.writeCRC();
            setCRC.resetCRC();

            // IDAT chunk=========================================

            // Filter method 0
            int x, y;
            if (pngmode == GRAYSCALE) {
                for (y = 0; y < height; y++) {
                    // Every scanline starts with a filter type byte, so a row is 1 + width bytes
                    // for grayscale or 1 + 3*width for RGB.
                    bytearray.write(0); // Filter : 0(none)
                    for (x = 0; x < width; x++) {
                        // Gray is the plain mean of red, green and blue; for example (255 + 0 + 0)
                        // / 3 = 85. The alpha byte is dropped.
                        int sum = ((pixels[y * width + x] >> 16) & 0xFF) +
                            ((pixels[y * width + x] >> 8) & 0xFF) +
                            (pixels[y * width + x] & 0xFF);
                        bytearray.write((sum / 3) & 0xff);
                    }
                }
            } else {
                for (y = 0; y < height; y++) {
                    bytearray.write(0); // Filter : 0(none)
                    for (x = 0; x < width; x++) {
                        bytearray.write((pixels[y * width + x] >> 16) & 0xFF);
                        bytearray.write((pixels[y * width + x] >> 8) & 0xFF);
                        bytearray.write((pixels[y * width + x] & 0xFF));
                    }
                }
            }

            Deflater deflater = new Deflater();
            byte[] buffer = new byte[8192];
            // finish() has to come before deflating so the stream is closed off with its final
            // block.
            deflater.setInput(bytearray.toByteArray());
            deflater.finish();
            // compressed output may be larger than the raw data, so collect it all
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            // The loop drains all output in 8 KB steps, so compressed data of any size is
            // collected.
            while (!deflater.finished()) {
                compressed.write(buffer, 0, deflater.deflate(buffer));
            }
            byte[] compressedData = compressed.toByteArray();
            // getTotalOut equals the byte count of compressedData once finished() is true, so it
            // serves as the IDAT length.
            output.writeInt(deflater.getTotalOut());
            output.writeBytes("IDAT");
            setCRC.updateCRC(73); // 'I'
            setCRC.updateCRC(68); // 'D'
            setCRC.updateCRC(65); // 'A'
            setCRC.updateCRC(84); // 'T'

            output.write(compressedData,0,deflater.getTotalOut());
            setCRC.updateCRC(compressedData,0,deflater.getTotalOut());
            deflater.end();

            setCRC.writeCRC();
            setCRC.resetCRC();

            // IEND chunk==================================================
            output.writeInt(0);
            output.writeBytes("IEND");
            // IEND has no data, so its CRC depends only on the type bytes and is always this same
            // constant.
            output.writeInt(0xAE426082);
        } catch (IOException ioe) {
            // A write or grab failure reaches the caller as the IOException the method declares.
            System.err.println("File Open Error\n" + ioe.toString());
            throw ioe;
        } catch (InterruptedException itre) {
            System.err.println("Interrupted waiting for pixels!");
            throw new InterruptedIOException("Interrupted waiting for pixels!");
        }
        // The stream is closed after one image, so each instance writes only one file.
        output.close();
    }

    /**
     * create bitmap file.
     * @param img image object.
     * @param startx start position
     * @param starty start position
     * @param width picture width
     * @param height picture height
     * @exception IOException file output exception
     */
    public void image2bmp(Image img,int startx,int starty,int width,int height) throws IOException {
        int[] pixels = new int[width * height];
        ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
        PixelGrabber grabber = new PixelGrabber(img,startx,starty,width,height,pixels,0,width);
        // dword border
        int padding = width % 4;

        try{
            grabber.grabPixels();

            // Header size 54 is the 14-byte file header plus the 40-byte info header; for example
            // 5x2 gives 54 + 30 + 2 = 86.
            int filesize = 54 + (3 * width * height) + padding * height;
            /* signature "BM"           2byte    0x424D */
            output.writeShort(0x424D);
            // filesize(byte)       4byte    little endian
            output.write((byte) (filesize & 0xFF));
            // BMP fields are little-endian, so they are written byte by byte, while writeInt and
            // writeShort use big-endian constants that are already byte-swapped.
            output.write((byte) ((filesize >> 8) & 0xFF));
            output.write((byte) ((filesize >> 16) & 0xFF));
            output.write((byte) ((filesize >> 24) & 0xFF));
            /* reserve area             4byte    0x00000000 */
            output.writeInt(0);
            /* offset               4byte    0x00000036 = 54 (little endian) */
            output.writeInt(0x36000000);

            /* infoheader size          4byte    0x00000028 = 40 (little endian) */
            output.writeInt(0x28000000);
            /* pixelsize(width)         4byte    little endian = [width]*/
            output.write((byte) (width & 0xFF));
            output.write((byte) ((width >> 8) & 0xFF));
            output.write((byte) ((width >> 16) & 0xFF));
            output.write((byte) ((width >> 24) & 0xFF));

            /* pixelsize(height)        4byte    little endian = [height]*/
            output.write((byte) (height & 0xFF));
            output.write((byte) ((height >> 8) & 0xFF));
            output.write((byte) ((height >> 16) & 0xFF));
            output.write((byte) ((height >> 24) & 0xFF));
            /* number of imageplanes    2byte    0x0001 (little endian) */
            output.writeShort(0x0100);
            /* numbers of bpp           2byte    0x0018 = 24 bpp (little endian) */
            output.writeShort(0x1800);
            /* compression method   4byte    0x00000000 = BI_RGB */
            output.writeInt(0);
            /* imagesize            4byte    0x00000000          */
            output.writeInt(0);
            /* pixels/m(horizontal)     4byte    0x00000000 = 0.      */
            output.writeInt(0);
            /* pixels/m(vertical)       4byte    0x00000000 = 0.      */
            output.writeInt(0);
            /* number of colors         4byte    0x00000000          */
            output.writeInt(0);
            /* number of important colors   4byte    0x00000000 = 0      */
            output.writeInt(0);
            /* pixel data           (bpp/8)*width*height  byte   0x* */
            // index [j*width+i]

            boolean paddingFlag = (padding == 0);
            // A positive height means rows are stored bottom-up, so the last grabbed row is
            // written first.
            for (int j = height-1; j >= 0; j--) {
                for (int i = 0; i < width; i++) {
                    // Each pixel is stored as blue, green, red, the reverse of the ARGB int
                    // layout.
                    bytearray.write((pixels[j*width+i])&0xFF);       // b
                    bytearray.write(((pixels[j*width+i]) >> 8)&0xFF);    // g
                    bytearray.write(((pixels[j*width+i]) >> 16)&0xFF);       // r
                    // (i+1) % width is 0 only at the last pixel of a row, so the padding is
                    // written once per row.
                    if (!paddingFlag && ((i+1) % width) == 0) {
                        for (int k = 0;k < padding; k++) {
                            bytearray.write(0);
                        }
                     }
                }
            }
            output.write(bytearray.toByteArray(), 0, bytearray.toByteArray().length);
        } catch(IOException ioe){
            System.err.println("File Open Error\n" + ioe.toString());
            throw ioe;
        } catch(InterruptedException itre){
            System.err.println("Interrupted waiting for pixels!");
            throw new InterruptedIOException("Interrupted waiting for pixels!");
        }
        output.close();
    }
}
