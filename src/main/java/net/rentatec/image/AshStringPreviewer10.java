/*
 * Canvas that draws one line of text in a given font, with its baseline derived from the canvas
 * height and the requested size.
 */
package net.rentatec.image;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * <p>Title: AshBlackBoard</p>
 *
 * <p>Description: 2次元グラフィックス機能提供ツール</p>
 */
class AshStringPreviewer10
    extends Canvas
{
    String text;
    int h;
    Font font;

    AshStringPreviewer10(int y)
    {
        this("AshBlackBoard", y);
    }

    AshStringPreviewer10(String s, int y)
    {
        setBackground(Color.white); // BG
        text = s;
        // Before layout getHeight() is 0, so the dialog's value 100 gives h = 50.
        h = (getHeight() + y) / 2;
    }

    protected void setString(String s, int y, Font f)
    {
        text = s;
        font = f;
        // Once the bounds give a height of 100, size 24 puts the baseline at (100 + 24) / 2 = 62.
        h = (getHeight() + y) / 2;
        repaint();
    }

    public void paint(Graphics g)
    {
        g.setFont(font);
        g.drawString(text, 12, h);
    }
}
