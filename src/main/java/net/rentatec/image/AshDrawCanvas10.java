/*
 * Implements a 640x480 paint surface that turns mouse presses, drags and releases into strokes,
 * sprays, shapes and text drawn into off-screen images, with up to three steps of undo and redo.
 * Each mouse handler sets the string state and the pen colour from the control's modes, then
 * either draws straight into the current picture through draw or builds a preview in a separate
 * figure image that paint shows once. The control supplies width, colour, shape kind, mode flags
 * and the area rectangle, and gets the undo and redo button states back. Buffers exist only after
 * the first paint, so no drawing call may come earlier.
 */
package net.rentatec.image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public final class AshDrawCanvas10
  extends JComponent
  implements MouseListener, MouseMotionListener
{
//CONST DATA
  //BUFFER
  private static final int WIDTH = 640;
  /**
   * Size of every buffer, matching the 640x480 bounds both containers give the canvas.
   */
  private static final int HEIGHT = 480;

  private final AshDrawControl10 drawControl;
  /**
   * Background and eraser colour; clearing and erasing paint with it rather than removing pixels.
   */
  private final Color darkGreen;


//CLASS DATA
  private String state;
  private String puts;
  //pointer positions
  private int xPos, yPos, previousX, previousY, firstX, firstY;
  //for history
  private int undoCounter, redoCounter;

  private double rainbow, rainbowGap;

  private Color areaColor;
  private Font font;
  private Graphics figureContext;
  /**
   * One Graphics per buffer, at the same index.
   */
  private Graphics[] gContext;//for Back Buffer
  /**
   * Scratch copy of the picture with a shape, area outline or text preview drawn on top; it is
   * only ever shown, never copied back.
   */
  private Image figureBuffer;
  /**
   * Seven full-size images: index 3 is the visible picture, 4 to 6 hold the last three earlier
   * states for undo, and 0 to 2 receive undone states for redo.
   */
  private Image[] buffer;

  /**
   * isGetGraphics marks the buffers as created; isFigureBuffer asks the next paint to show the
   * preview once; isPutString is armed by setPutString and cleared when the text is placed.
   */
  private boolean isGetGraphics, isFigureBuffer, isPutString;


  public AshDrawCanvas10(AshDrawControl10 drawControl) {
    super();
    this.drawControl = drawControl;
    darkGreen = new Color(0,63,0);

    state = "null";
    xPos = 0;
    yPos = 0;
    // Starting at -1 makes the first getRainbow call land on step 0, the start of the red segment.
    rainbow = -1;
    this.setBackground(darkGreen);
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
    isGetGraphics = false;
    isFigureBuffer = false;
    isPutString = false;
    rainbowGap = 0;
    font = new Font("Monospaced",Font.BOLD,12);
    this.setAreaColor(Color.magenta);
    //for history
    undoCounter = 0;
    redoCounter = 0;
    // Nothing has been drawn yet, so both history buttons start disabled.
    drawControl.setUndoButton(false);
    drawControl.setRedoButton(false);

  }

//OVERRIDEN METHODS

  public void paint(Graphics g) {
    //BUFFER
    if(isGetGraphics == false) {
      // Made on the first paint because createImage returns null while the component is not yet
      // displayable.
      buffer = new Image[7];
      gContext = new Graphics[7];

      int i;
      for(i=0; i < buffer.length; i++){
        //BACK BUFFER
        buffer[i] = this.createImage(WIDTH, HEIGHT);
      }

      // Every buffer starts filled with the background, so undoing the first action shows an empty
      // board.
      for(i=0; i < gContext.length; i++){
        gContext[i] = buffer[i].getGraphics();
        gContext[i].setColor(darkGreen);
        gContext[i].fillRect(0,0,WIDTH,HEIGHT);
      }


      //FIGURE BUFFER
      figureBuffer = this.createImage(WIDTH, HEIGHT);
      figureContext = figureBuffer.getGraphics();

      isGetGraphics = true;
    }

    //drawing Buffer
    if(isFigureBuffer == false && state != "putStringPD") {
      // The preview is shown for just one paint unless drawFigure or drawPutString sets the flag
      // again; while text is held down (putStringPD) it stays shown regardless.
      g.drawImage(buffer[3], 0,0, this);
    } else {
      g.drawImage(figureBuffer, 0,0, this);
      isFigureBuffer = false;
    }

    //Area Indicater
    g.setColor(areaColor);
    // The indicator is drawn one pixel outside the stored area and only on screen, so it never
    // enters the picture buffers; drawRect's outline spans width+1 pixels, hence the +1.
    g.drawRect(drawControl.getArea(1)-1, drawControl.getArea(2)-1,
               drawControl.getArea(3)+1, drawControl.getArea(4)+1);
  }


//METHODS

    protected void draw() {
    //HISTORY
      if(state != "slide" && state != "eraseD" && state != "rainbowD"
         && state != "drawD" && state != "sprayD" && state != "putStringPD")
      {
          // shift the history buffers: 5 -> 6, 4 -> 5, 3 -> 4
          gContext[6].drawImage(buffer[5], 0,0, this);
          gContext[5].drawImage(buffer[4], 0,0, this);
          gContext[4].drawImage(buffer[3], 0,0, this);

          // Only the start of an action (a press, a figure or text release, a clear) saves
          // history; drags and the slide from undo and redo skip it, so one whole stroke undoes at
          // once. Three slots hold history, so the count stops at 3.
          if(undoCounter < 3)
              undoCounter++;

          // A new action discards any pending redo.
          redoCounter = 0;
      }


      // The buttons follow the counters on every draw, including the slide calls from undo and
      // redo.
      if(undoCounter > 0) {
          drawControl.setUndoButton(true);
      } else {
          drawControl.setUndoButton(false);
      }

      if(redoCounter > 0) {
          drawControl.setRedoButton(true);
      } else {
          drawControl.setRedoButton(false);
      }



    // Pen width, used as the diameter of dots and the thickness of lines.
    int d = drawControl.getDrawWidth();

    if(state == "allClear") {
        // setDrawColor has already set the background colour for this state.
        gContext[3].fillRect(0,0,WIDTH,HEIGHT);

    }
    else if(state == "sprayD" || state == "sprayP") {
      // Draws d dots, each at a random angle and a random whole radius below d/2; for d = 10, r
      // runs 0 to 4, so the spray fills a disc about d wide and grows denser with width.
      for(int i=0; i<d; i++) {
        int r = (int)((d/2)*Math.random());
        double theta = 2*Math.PI*Math.random();
        gContext[3].fillRect(xPos+(int)(r*Math.sin(theta)), yPos+(int)(r*Math.cos(theta)), 1,1);
      }
    }

    //Figure System
    else if(state == "figure") {

        int x, y, w, h;

        // Normalises the drag to a top-left corner and a non-negative size for drawRect and
        // drawOval; a press at (100,50) and release at (60,80) give x=60, w=40, y=50, h=30.
        if(xPos >= firstX) {
            x = firstX;
            w = xPos-firstX;
        }
        else {
            x = xPos;
            w = firstX-xPos;
        }
        if(yPos >= firstY) {
            y = firstY;
            h = yPos-firstY;
        }
        else {
            y = yPos;
            h = firstY-yPos;
        }

      if(drawControl.getFigure() == "Line") {
        gContext[3].drawLine(firstX, firstY, xPos, yPos);
      }
      else if(drawControl.getFigure() == "WLine") {
          if(d == 1) {
              gContext[3].drawLine(firstX, firstY, xPos, yPos);
          }
          else {
              // A thick line is two round caps of diameter d plus a quadrilateral with corners d/2
              // either side of the segment; for d = 10 from (0,0) to (100,0) the angle is 0, sin 0
              // and cos 5, giving corners (0,-5), (100,-5), (100,5), (0,5).
              gContext[3].fillOval(firstX-d/2, firstY-d/2 , d,d);
              Polygon pol = new Polygon();
              double b = yPos-firstY;
              double a = xPos-firstX;
              double angle = -Math.atan2(b,a);
              double sin = (d/2)*Math.sin(angle);
              double cos = (d/2)*Math.cos(angle);
              pol.addPoint((int)(firstX-sin), (int)(firstY-cos));
              pol.addPoint((int)(xPos-sin), (int)(yPos-cos));
              pol.addPoint((int)(xPos+sin), (int)(yPos+cos));
              pol.addPoint((int)(firstX+sin), (int)(firstY+cos));
              gContext[3].fillPolygon(pol);
              gContext[3].fillOval(xPos-d/2, yPos-d/2 , d,d);
          }
      }
      else if(drawControl.getFigure() == "Rect") {
        gContext[3].drawRect(x, y, w, h);
      }
      else if(drawControl.getFigure() == "WRect") {
          if(d == 1) {
              gContext[3].drawRect(x, y, w, h);
          }
          else {
              // Each corner gets a disc of diameter d and each side a band d wide centred on the
              // edge, so the outline has rounded outer corners.
              gContext[3].fillOval(x-d/2, y-d/2, d, d);
              gContext[3].fillRect(x, y-d/2, w, d);
              gContext[3].fillOval(x+w-d/2, y-d/2, d, d);
              gContext[3].fillRect(x+w-d/2, y, d, h);
              gContext[3].fillOval(x+w-d/2, y+h-d/2, d, d);
              gContext[3].fillRect(x, y+h-d/2, w, d);
              gContext[3].fillOval(x-d/2, y+h-d/2, d, d);
              gContext[3].fillRect(x-d/2, y, d, h);
          }
      }
      else if(drawControl.getFigure() == "Oval") {
        gContext[3].drawOval(x, y, w, h);
      }
      else if(drawControl.getFigure() == "FRect"){
        gContext[3].fillRect(x, y, w, h);
      }
      else if(drawControl.getFigure() == "FOval") {
        gContext[3].fillOval(x, y, w, h);
      }
    }

    //Drawing System
    else if(state == "drawP" || state == "eraseP" || state == "rainbowP") {
      // A press leaves one dot of diameter d centred on the pointer.
      gContext[3].fillOval(xPos-d/2, yPos-d/2 , d,d);
    }
    else if(state == "drawD" || state == "eraseD" || state == "rainbowD") {
      // On a drag, a dot at the new point plus a band back to the previous point joins successive
      // mouse events, so fast moves leave no gaps; the band uses the same perpendicular offset as
      // the thick line.
      gContext[3].fillOval(xPos-d/2, yPos-d/2 , d,d);
      if(d == 1) {
          gContext[3].drawLine(previousX, previousY, xPos, yPos);
      }
      else {
          Polygon pol = new Polygon();
          double b = yPos-previousY;
          double a = xPos-previousX;
          double angle = -Math.atan2(b,a);
          double sin = (d/2)*Math.sin(angle);
          double cos = (d/2)*Math.cos(angle);
          pol.addPoint((int)(previousX-sin), (int)(previousY-cos));
          pol.addPoint((int)(xPos-sin), (int)(yPos-cos));
          pol.addPoint((int)(xPos+sin), (int)(yPos+cos));
          pol.addPoint((int)(previousX+sin), (int)(previousY+cos));
          gContext[3].fillPolygon(pol);
      }
    }
    //Put String System
    else if(state == "putStringR") {
      // Text is committed at the release point in the font given to setPutString, with yPos as the
      // baseline.
      gContext[3].setFont(font);
      gContext[3].drawString(puts, xPos, yPos);
    }

    repaint();
  }


  /**
   * Rebuilds the preview on every drag by first copying the picture, so earlier previews of the
   * same drag disappear and the picture itself stays untouched until release.
   */
  protected void drawFigure() {
    figureContext.drawImage(buffer[3], 0,0, this);

    int x, y, w, h;

    if(xPos >= firstX) {
        x = firstX;
        w = xPos-firstX;
    }
    else {
        x = xPos;
        w = firstX-xPos;
    }
    if(yPos >= firstY) {
        y = firstY;
        h = yPos-firstY;
    }
    else {
        y = yPos;
        h = firstY-yPos;
    }


   //DRAW FIGURE MODE
    if(drawControl.isFigure()) {
      if(drawControl.getFigure() == "Line") {
        figureContext.drawLine(firstX, firstY, xPos, yPos);
      }
      else if(drawControl.getFigure() == "WLine") {
          int d = drawControl.getDrawWidth();
          if(d == 1) {
              figureContext.drawLine(firstX, firstY, xPos, yPos);
          }
          else {
              figureContext.fillOval(firstX-d/2, firstY-d/2 , d,d);
              Polygon pol = new Polygon();
              double b = yPos-firstY;
              double a = xPos-firstX;
              double angle = -Math.atan2(b,a);
              double sin = (d/2)*Math.sin(angle);
              double cos = (d/2)*Math.cos(angle);
              pol.addPoint((int)(firstX-sin), (int)(firstY-cos));
              pol.addPoint((int)(xPos-sin), (int)(yPos-cos));
              pol.addPoint((int)(xPos+sin), (int)(yPos+cos));
              pol.addPoint((int)(firstX+sin), (int)(firstY+cos));
              figureContext.fillPolygon(pol);
              figureContext.fillOval(xPos-d/2, yPos-d/2 , d,d);
          }
      }

      else if(drawControl.getFigure() == "Rect") {
        figureContext.drawRect(x, y, w, h);
      }
      else if(drawControl.getFigure() == "WRect") {
          int d = drawControl.getDrawWidth();
          if(d == 1) {
              figureContext.drawRect(x, y, w, h);
          }
          else {
              figureContext.fillOval(x-d/2, y-d/2, d, d);
              figureContext.fillRect(x, y-d/2, w, d);
              figureContext.fillOval(x+w-d/2, y-d/2, d, d);
              figureContext.fillRect(x+w-d/2, y, d, h);
              figureContext.fillOval(x+w-d/2, y+h-d/2, d, d);
              figureContext.fillRect(x, y+h-d/2, w, d);
              figureContext.fillOval(x-d/2, y+h-d/2, d, d);
              figureContext.fillRect(x-d/2, y, d, h);
          }
      }

      else if(drawControl.getFigure() == "Oval") {
        figureContext.drawOval(x, y, w, h);
      }
      else if(drawControl.getFigure() == "FRect"){
        figureContext.fillRect(x, y, w, h);
      }
      else if(drawControl.getFigure() == "FOval") {
      figureContext.fillOval(x, y, w, h);
      }
    }

    //ADJUST AREA MODE
    else if(drawControl.isArea()) {
      // The outline goes only into the preview, and the normalised rectangle is stored in the
      // control as indices 1 to 4 (x, y, width, height), which paint reads for the indicator.
      figureContext.setColor(areaColor);
      figureContext.drawRect(x-1, y-1, w+1, h+1);

      drawControl.setArea(1, x);
      drawControl.setArea(2, y);
      drawControl.setArea(3, w);
      drawControl.setArea(4, h);
    }

    // Tells the next paint to show the preview instead of buffer 3.
    isFigureBuffer = true;
    repaint();
  }


  /**
   * Previews the text on a fresh copy of the picture, so it follows the mouse while pressed and is
   * committed by draw only on release.
   */
  protected void drawPutString() {
    figureContext.drawImage(buffer[3], 0,0, this);
    figureContext.setFont(font);
    figureContext.drawString(puts, xPos, yPos);
    isFigureBuffer = true;
    repaint();
  }


  /**
   * Chooses the colour for both the picture and the preview from state; states not listed leave
   * both colours unchanged.
   */
  protected void setDrawColor() {
    if(state == "allClear") {
        gContext[3].setColor(darkGreen);
        figureContext.setColor(darkGreen);
    }
    else if(state == "drawP" || state == "drawD") {
        gContext[3].setColor(drawControl.getColor());
        figureContext.setColor(drawControl.getColor());
    }
    else if(state == "eraseP" || state == "eraseD") {
        gContext[3].setColor(darkGreen);
        figureContext.setColor(darkGreen);
    }
    else if(state == "rainbowP" || state == "rainbowD") {
        // Each getRainbow call advances the cycle, so this pair moves it two steps and the preview
        // gets the next colour.
        gContext[3].setColor(getRainbow());
        figureContext.setColor(getRainbow());
    }
  }


  /**
   * Caps the steps per colour at 1024; the initial 0 makes getRainbow return pure red every time,
   * because 0/0.0 is NaN, and both (int) of NaN and (int)(255*NaN) are 0.
   */
  protected void setRainbowGap(int gap){
    if(gap < 1024)
        rainbowGap = gap;
    else
        rainbowGap = 1024;
  }

  protected void setAreaColor(Color color){
    areaColor = color;
  }


  protected void setPutString(String text, Font font){
    isPutString = true;
    puts = text;
    this.font = font;
  }


  /**
   * Steps a counter through 7*rainbowGap positions; the whole part of rainbow/rainbowGap picks one
   * of seven colour segments and gapDiff is the fraction through it. With gap 10 and counter 25
   * that is segment 2 at 0.5, giving (0, 0, 215).
   */
  protected Color getRainbow() {
    rainbow = rainbow+1;
    if(rainbow >= rainbowGap*7)
        rainbow = 0;

    double gapDiff = rainbow%rainbowGap/rainbowGap;

    if((int)(rainbow/rainbowGap) == 0) {
        return new Color(255, 0, (int)(255*gapDiff));//red
    }
    else if((int)(rainbow/rainbowGap) == 1) {
        return new Color((int)(255-255*gapDiff), 0, (int)(255-80*gapDiff));//purple
    }
    else if((int)(rainbow/rainbowGap) == 2) {
        return new Color(0, 0, (int)(175+80*gapDiff));//blue
    }
    else if((int)(rainbow/rainbowGap) == 3) {
        return new Color(0, (int)(255*gapDiff), (int)(255-255*gapDiff));//cyan
    }
    else if((int)(rainbow/rainbowGap) == 4) {
        return new Color((int)(255*gapDiff), 255, 0);//green
    }
    else if((int)(rainbow/rainbowGap) == 5) {
        return new Color(255, (int)(255-55*gapDiff), 0);//yellow
    }
    else {// 6
        return new Color(255,(int)(200-200*gapDiff), 0);//orange
    }
  }


  /**
   * Returns the visible picture image itself, so later drawing, undo and redo change what the
   * caller holds.
   */
  protected Image getImage() {
    return buffer[3];
  }


  /**
   * Runs through draw so that the picture before clearing is saved and can be restored by undo.
   */
  protected void allClear() {
    state = "allClear";
    setDrawColor();
    draw();
  }


  protected void undo() {
    if(undoCounter > 0) {
        // Slides each buffer down one index: 4 becomes the picture, the picture moves to 2 for
        // redo, and 6 is copied to 5 while keeping its own content.
        for(int i=0; i<6; i++) {
            gContext[i].drawImage(buffer[i+1], 0,0, this);
        }
        redoCounter++;
        undoCounter--;

        // The slide state matches no drawing branch in draw, so draw only refreshes the buttons
        // and the screen.
        state = "slide";
        draw();
    }
  }
  protected void redo() {
    if(redoCounter > 0) {
        // Reverse slide: buffer 2 becomes the picture and the picture moves back to 4.
        for(int i=6; i>0; i--) {
            gContext[i].drawImage(buffer[i-1], 0,0, this);
        }
        undoCounter++;
        redoCounter--;

        state = "slide";
        draw();
    }
  }



//LISTENER METHODS


  public void mousePressed(MouseEvent e) {

    if(drawControl.isErase()) {
        state = "eraseP";
    }
    else if(drawControl.isRainbow()) {
        state = "rainbowP";
    }
    else {
        state = "drawP";
    }

    // present position
    xPos = e.getX();
    yPos = e.getY();

    // The colour is set while state still says draw, erase or rainbow; spray then replaces the
    // state, so spraying uses that colour. Below, only the first matching mode acts: spray,
    // figure, area, colour pick, text, then plain drawing.
    setDrawColor();

    //SPRAY MODE
    if(drawControl.isSpray()) {
        state = "sprayP";
        draw();
    }
    //Draw Figure
    else if(drawControl.isFigure()) {
        firstX = e.getX();
        firstY = e.getY();
    }
    //Adjust an area
    else if(drawControl.isArea()) {
        firstX = e.getX();
        firstY = e.getY();
        // The pressed point becomes the area's corner at once; the size follows on drag.
        drawControl.setArea(1, firstX);
        drawControl.setArea(2, firstY);
    }
    //PickColor
    else if(drawControl.isPickColor()) {
          // Reads from the picture buffer, so the on-screen area outline and previews are never
          // picked.
          drawControl.setDrawingColor(AshColorPicker10.pickColor(buffer[3], xPos, yPos));
      }

    //PUT STRING SYSTEM
    else if(isPutString) {
        // Held in putStringPD so paint keeps showing the text preview until release.
        state = "putStringPD";
        drawPutString();
    }

    //NORMAL DRAW MODE
    else {
        draw();
    }
  }

  public void mouseDragged(MouseEvent e) {
    if(drawControl.isErase()) {
        state = "eraseD";
    }
    else if(drawControl.isRainbow()) {
        state = "rainbowD";
    }
    else {
        state = "drawD";
    }

    // The old position is kept so draw can join it to the new one.
    previousX = xPos;
    xPos = e.getX();
    previousY = yPos;
    yPos = e.getY();

    setDrawColor();

    if(drawControl.isSpray()) {
        state = "sprayD";
        draw();
    }
    //DRAW FIGURE MODE
    else if(drawControl.isFigure()) {
      drawFigure();
    }
    else if(drawControl.isArea()) {
      drawControl.setArea(3, xPos);
      drawControl.setArea(4, yPos);
      drawFigure();
    }
    else if(drawControl.isPickColor()) {
      drawControl.setDrawingColor(AshColorPicker10.pickColor(buffer[3], xPos, yPos));
    }
    else if(isPutString) {
      drawPutString();
    }
    else {
      draw();
    }
  }

  public void mouseReleased(MouseEvent e) {
  //draw Figure
    if(drawControl.isFigure()) {
      state = "figure";
      draw();
    }
    else if(drawControl.isArea()) {
      // Area and colour-pick modes switch themselves off after one press and drag.
      drawControl.setIsArea(false);
    }
    else if(drawControl.isPickColor()) {
      drawControl.setIsPickColor(false);
    }

    else if(isPutString) {
      // Clearing the flag places the text once; the next press follows the other modes again.
      isPutString = false;
      state = "putStringR";
      draw();
    }

  // Reset on every release, which ends the held-text case in paint.
  state = "null";
  }


  public void mouseClicked(MouseEvent e) {}


  public void mouseEntered(MouseEvent e) {}


  public void mouseExited(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {}

  /**
   * Paints straight from the full-size buffers without clearing first.
   */
  public void update(Graphics g) { paint(g); }

}
