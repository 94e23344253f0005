/*
 * Reads one pixel of an image through a PixelGrabber into a one-element array and returns its red,
 * green and blue parts, dropping alpha; an interrupted grab ends the whole program.
 */
package net.rentatec.image;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.PixelGrabber;

public class AshColorPicker10 {
    public AshColorPicker10(){}

    public static Color pickColor(Image img, int xPos, int yPos) {
        int pix[] = new int[1];
        pix[0] = 0;
        PixelGrabber grabber = new PixelGrabber(img, xPos, yPos, 1, 1, pix, 0, 1);
        try {
            grabber.grabPixels();
        } catch(InterruptedException e) {
            System.err.println("Interrupted waiting for pixels!");
            System.exit(1);
        }
        // The grabbed pixel is packed as 0xAARRGGBB, so 0xFF3366CC gives the colour (0x33, 0x66,
        // 0xCC).
        return new Color(pix[0] >> 16 & 0xff, pix[0] >> 8 & 0xff, pix[0] & 0xff);
    }
}
