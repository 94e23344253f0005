/*
 * Builds a drawing program's control panel and holds its drawing settings: line color, line width,
 * drawing mode, figure kind, rainbow gap and a save area. It exposes these through getters, and it
 * forwards undo, redo, clear, area and text requests to an AshDrawCanvas10. Every widget is placed
 * at fixed pixel bounds, and every button, field, scroll bar and item event comes back to this
 * panel, which acts on the event source. The current color is kept in myColor. The color combo,
 * the RGB bars, the RGB fields and setDrawingColor all overwrite it and then bring the other color
 * widgets into line. setCanvas must run before any event or call that reaches the canvas.
 */
package net.rentatec.image;

import java.awt.Adjustable;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

public final class AshDrawControl10
   extends JPanel
   implements ActionListener, AdjustmentListener, ItemListener {
   // コンポーネント群
   private final JComboBox colorChoice;    // 線色選択
   private final JComboBox drawWidth;       // 線の太さ
   private final JComboBox figureChoice;         // 図形
   private final JComboBox rainbowChoice;     // 虹の幅
   private final JRadioButton isNormal;                       // 普通モード ?
   private final JRadioButton isErase;                         // 消しゴム？
   private final JRadioButton isRainbow;                     // 虹色？
   private final JCheckBox isSpray;                          // スプレーモード ?
   private final JCheckBox isFigure;                         // 図形モード ?
   private final JCheckBox isPickColor;                      // 色決め抽出 ?
   private final JButton clear;                               // 全クリア
   private final JButton undoButton;                       // アンドゥ
   private final JButton redoButton;                       // リドゥ
   private final JScrollBar barR;                    // 赤色
   private final JScrollBar barG;                    // 緑色
   private final JScrollBar barB;                    // 青色
   private final JTextField fieldR;
   private final JTextField fieldG;
   private final JTextField fieldB;
   private final JTextField colorName;
   private final JTextField fieldX;
   private final JTextField fieldY;
   private final JTextField fieldW;
   private final JTextField fieldH;

   /**
    * Its only use is as the first argument to the save chooser, and it is null when the panel
    * comes from the no-argument constructor.
    */
   private final JFrame jframe;            // 親フレーム

   /**
    * Maps each name in colorChoice to its Color, and it gains an entry whenever a new name is
    * entered in colorName.
    */
   private final HashMap colorMap;        // 色データ
   private final GridBagLayout gbLayout;            // レイアウタ
   private final GridBagConstraints gbConstraints;
   private final Canvas preview;           // 色見本表示
   /**
    * The color returned by getColor.
    */
   private Color myColor;                  // 選択色を保存しておく
   /**
    * Stays null until setCanvas is called.
    */
   private AshDrawCanvas10 canvas;         // 画像表示先
   /**
    * Set only through setIsArea, and cleared by choosing spray, figure or pick color, by
    * setIsPickColor and by setPutString.
    */
   private boolean isArea;                 // エリアモード ?

   // 定数値群
   // コンポーネントのサイズ、位置指定
   private final int COMP_WD = 80;  // コンポーネント全般の横幅
   /**
    * With COMP_WD at 80, a double-width item spans 170 pixels: the first column, a 10-pixel gap
    * and the second column, which starts COMP_HS = 90 pixels right of the first.
    */
   private final int COMP_WS = 2 * COMP_WD + 10; // 倍幅
   private final int COMP_H = 20;         // コンポーネント全般の高さ
   private final int COMP_VS = COMP_H + 5;   // 縦間隔
   private final int COMP_HS = COMP_WD + 10; // 横間隔

   public AshDrawControl10() {
      this(null);
   }

   public AshDrawControl10 (JFrame frame) {
      jframe=frame;
      gbLayout=new GridBagLayout();
      // No layout manager is installed, so each child gets explicit bounds through addComponent,
      // and any new widget needs coordinates of its own.
      setLayout(null);
      setBackground(new Color(0xAAEEAA));

      gbConstraints=new GridBagConstraints();
      // ch is the top of the current row and cw the left margin. Each section moves ch down by
      // COMP_VS (25) or by a taller block's height plus 5. For example, the mode panel sits at
      // y=65 and is 80 high, so the undo row lands at 150.
      int ch=15, cw=15;

      //*****
      addComponent(new JLabel("drawColor"), cw, ch, COMP_WD, COMP_H);
      String[] col={"white", "orange", "pink", "cyan", "magenta", "yellow",
                    "black", "red", "gray", "lightGray", "darkGray", "green",
                    "darkGreen", "blue"};
      // The first entry, white, starts selected, and the constructor later reads the initial
      // myColor from that selection.
      colorChoice=new JComboBox(col);
      colorChoice.addItemListener(this);
      addComponent(colorChoice, cw+COMP_HS, ch, COMP_WD, COMP_H);
      //*****
      JLabel label=new JLabel("drawWidth");
      ch+=COMP_VS;
      addComponent(label, cw, ch, COMP_WD, COMP_H/2);
      String[] wid={"1", "4", "6", "8", "10", "12", "16", "20",
                    "24", "32", "40", "48"};
      drawWidth=new JComboBox(wid);
      // getDrawWidth parses whichever entry is chosen, and every entry is an integer string.
      drawWidth.setSelectedItem("10");
      addComponent(drawWidth, cw+COMP_HS, ch, COMP_WD, COMP_H);
      //*****
      ButtonGroup drawMode=new ButtonGroup();
      isNormal=new JRadioButton("Normal", true);
      isErase=new JRadioButton("Erase", false);
      isRainbow=new JRadioButton("Rainbow", false);
      // Rainbow is the only radio button with a listener, since normal and erase are only read
      // when asked for through the getters.
      isRainbow.addItemListener(this);
      drawMode.add(isNormal);
      drawMode.add(isErase);
      drawMode.add(isRainbow);
      String[] ra={"2", "4", "8", "16", "32", "64", "128", "256", "512"};
      rainbowChoice=new JComboBox(ra);
      rainbowChoice.setSelectedItem("32");
      rainbowChoice.addItemListener(this);
      // Starts disabled, and the item listener switches it on and off.
      rainbowChoice.setEnabled(false);
      isSpray=new JCheckBox("Spray", false);
      isSpray.addItemListener(this);
      isPickColor=new JCheckBox("Pick Color", false);
      isPickColor.addItemListener(this);
      isFigure=new JCheckBox("Figure", false);
      isFigure.addItemListener(this);
      String[] fig={"WLine", "WRect", "FRect", "FOval", "Line", "Rect", "Oval"};
      figureChoice=new JComboBox(fig);
      // Only selecting Figure in itemStateChanged enables it, and the mode branches and setters
      // turn it off again.
      figureChoice.setEnabled(false);
      JPanel panel=new JPanel();
      panel.setLayout(new GridLayout(4, 2));
      panel.add(isNormal);
      panel.add(isErase);
      panel.add(isRainbow);
      panel.add(rainbowChoice);
      panel.add(isSpray);
      panel.add(isPickColor);
      panel.add(isFigure);
      panel.add(figureChoice);
      ch+=COMP_VS;
      // The 4-by-2 grid fills row by row, so Rainbow sits beside its gap combo and Figure beside
      // its figure combo.
      addComponent(panel, cw, ch, COMP_WS, 4*COMP_H);
      //*****
      undoButton=new JButton("Undo");
      undoButton.addActionListener(this);
      ch+=4*COMP_H+5;
      addComponent(undoButton, cw, ch, COMP_WD, COMP_H);
      redoButton=new JButton("Redo");
      redoButton.addActionListener(this);
      addComponent(redoButton, cw+COMP_HS, ch, COMP_WD, COMP_H);
      clear=new JButton("All Clear!");
      clear.addActionListener(this);
      ch+=COMP_VS;
      addComponent(clear, cw, ch, COMP_WS, COMP_H);
      //*****
      JLabel label1=new JLabel("--------------Color Edit--------------");
      ch+=COMP_VS;
      addComponent(label1, cw, ch, COMP_WS, COMP_H);
      //*****
      panel=new JPanel();
      panel.setLayout(null);
      ch+=COMP_VS;
      addComponent(panel, cw, ch, COMP_WS, 3*COMP_H);
      //*****
      JLabel redl=new JLabel("Red");
      redl.setBounds(0, 0, 40, COMP_H);
      JLabel greenl=new JLabel("Green");
      greenl.setBounds(0, COMP_H, 40, COMP_H);
      JLabel bluel=new JLabel("Blue");
      bluel.setBounds(0, 2*COMP_H, 40, COMP_H);
      // A JScrollBar value can range from the minimum to the maximum minus the extent, here 0 to
      // 256-1 = 255, one color channel. All three bars start at 255, which matches the initial
      // white.
      barR=new JScrollBar(
         Adjustable.HORIZONTAL, (1<<8)-1, 1, 0, (1<<8));
      // Inside the inner panel each row is label 0-40, field 40-70 and bar 70-170, which exactly
      // fills the 170-pixel COMP_WS width.
      barR.setBounds(70, 0, 100, COMP_H);
      barR.addAdjustmentListener(this);
      barG=new JScrollBar(
         Adjustable.HORIZONTAL, (1<<8)-1, 1, 0, (1<<8));
      barG.setBounds(70, COMP_H, 100, COMP_H);
      barG.addAdjustmentListener(this);
      barB=new JScrollBar(
         Adjustable.HORIZONTAL, (1<<8)-1, 1, 0, (1<<8));
      barB.setBounds(70, 2*COMP_H, 100, COMP_H);
      barB.addAdjustmentListener(this);
      fieldR=new JTextField(Integer.toString(barR.getValue()));
      fieldR.setBounds(40, 0, 30, COMP_H);
      fieldR.addActionListener(this);
      fieldG=new JTextField(Integer.toString(barG.getValue()));
      fieldG.setBounds(40, COMP_H, 30, COMP_H);
      fieldG.addActionListener(this);
      fieldB=new JTextField(Integer.toString(barB.getValue()));
      fieldB.setBounds(40, 2*COMP_H, 30, COMP_H);
      fieldB.addActionListener(this);
      panel.add(redl);
      panel.add(fieldR);
      panel.add(barR);
      panel.add(greenl);
      panel.add(fieldG);
      panel.add(barG);
      panel.add(bluel);
      panel.add(fieldB);
      panel.add(barB);
      //*****
      JLabel label2=new JLabel("Preview");
      ch+=3*COMP_H+5;
      addComponent(label2, cw, ch, COMP_WD, COMP_H);
      preview=new Canvas();
      preview.setSize(60, COMP_H);
      addComponent(preview, cw+COMP_HS, ch, COMP_WD, COMP_H);
      //*****
      JLabel label3=new JLabel("Color Name");
      ch+=COMP_VS;
      addComponent(label3, cw, ch, COMP_WD, COMP_H);
      colorName=new JTextField(10);
      colorName.addActionListener(this);
      addComponent(colorName, cw+COMP_HS, ch, COMP_WD, COMP_H);
      //*****
      colorMap=new HashMap();
      colorMap.put("", Color.white);
      colorMap.put("orange", Color.orange);
      colorMap.put("pink", Color.pink);
      colorMap.put("cyan", Color.cyan);
      colorMap.put("magenta", Color.magenta);
      colorMap.put("yellow", Color.yellow);
      colorMap.put("black", Color.black);
      colorMap.put("white", Color.white);
      colorMap.put("gray", Color.gray);
      colorMap.put("lightGray", Color.lightGray);
      colorMap.put("darkGray", Color.darkGray);
      colorMap.put("red", Color.red);
      colorMap.put("green", Color.green);
      colorMap.put("blue", Color.blue);
      colorMap.put("darkGreen", new Color(0, 63, 0));
      // The lookup needs colorMap filled first. Every built-in combo name has a key, so the
      // initial color is white and the name field shows "white".
      myColor=(Color)colorMap.get(colorChoice.getSelectedItem());
      colorName.setText((String)colorChoice.getSelectedItem());
      showPreviewColor();
      //*****
      JLabel label4=new JLabel("--------------Save Area--------------");
      ch+=COMP_VS;
      addComponent(label4, cw, ch, COMP_WS, COMP_H);
      //*****
      JLabel label5=new JLabel("startX:startY");
      ch+=COMP_VS;
      addComponent(label5, cw, ch, COMP_WD, COMP_H);
      // The save area defaults to 0, 0, 640, 480. These are the values the area-field handler
      // restores on bad input and the bounds that adjustArea clamps against.
      fieldX=new JTextField("0", 5);
      fieldX.addActionListener(this);
      addComponent(fieldX, cw+COMP_HS, ch, COMP_H+20, COMP_H);
      fieldY=new JTextField("0", 5);
      fieldY.addActionListener(this);
      addComponent(fieldY, cw+COMP_HS+(COMP_H+20), ch, COMP_H+20, COMP_H);
      //*****
      JLabel label6=new JLabel("Width:Height");
      ch+=COMP_VS;
      addComponent(label6, cw, ch, COMP_WD, COMP_H);
      fieldW=new JTextField("640", 5);
      fieldW.addActionListener(this);
      addComponent(fieldW, cw+COMP_HS, ch, COMP_H+20, COMP_H);
      fieldH=new JTextField("480", 5);
      fieldH.addActionListener(this);
      addComponent(fieldH, cw+COMP_HS+(COMP_H+20), ch, COMP_H+20, COMP_H);
   }

   /**
    * Index 1 is start X, 2 is start Y, 3 is width and any other value is height, the same mapping
    * getArea uses. The text is written as given, without clamping or repainting.
    */
   protected void setArea(int index, int v) {
      if (index==1) fieldX.setText(Integer.toString(v));
      else if (index==2) fieldY.setText(Integer.toString(v));
      else if (index==3) fieldW.setText(Integer.toString(v));
      else fieldH.setText(Integer.toString(v));
   }

   /**
    * Writes the four values unclamped and then repaints, so the canvas must already be set.
    */
   public void setArea(int startX, int startY, int width, int height) {
      fieldX.setText(Integer.toString(startX));
      fieldY.setText(Integer.toString(startY));
      fieldW.setText(Integer.toString(width));
      fieldH.setText(Integer.toString(height));
      canvas.repaint();
   }

   public void setAreaColor(Color color) {
      canvas.setAreaColor(color);
      canvas.repaint();
   }

   protected void setCanvas(AshDrawCanvas10 adc) {
      canvas=adc;
      // Pushes the combo's current gap, 32 by default, so the canvas starts with the value shown.
      // Later changes arrive through itemStateChanged.
      canvas.setRainbowGap(Integer.parseInt((String)rainbowChoice.getSelectedItem()));
   }

   protected void setDrawingColor(Color color) { //色決め抽出で使う
      // Each bar's setValue fires adjustmentValueChanged, which rebuilds myColor from the bars and
      // empties colorName. myColor is assigned last, so getColor returns the passed Color itself.
      preview.setBackground(color);
      barR.setValue(color.getRed());
      fieldR.setText(Integer.toString(color.getRed()));
      barG.setValue(color.getGreen());
      fieldG.setText(Integer.toString(color.getGreen()));
      barB.setValue(color.getBlue());
      fieldB.setText(Integer.toString(color.getBlue()));
      myColor=color;
   }

   public void setIsArea(boolean flag) {
      // Area mode turns off spray, figure and pick color, while the Normal, Erase and Rainbow
      // radio buttons keep their state.
      isArea=flag;
      isSpray.setSelected(false);
      isFigure.setSelected(false);
      isPickColor.setSelected(false);
      figureChoice.setEnabled(false);
   }

   public void setIsPickColor(boolean flag) {
      // Whatever the flag, area, spray and figure modes end up off.
      isPickColor.setSelected(flag);
      isArea=false;
      isSpray.setSelected(false);
      isFigure.setSelected(false);
      figureChoice.setEnabled(false);
   }

   public void setPutString(String ps, Font font) {
      // The text and font go to the canvas first, and then every checkbox mode and area mode is
      // switched off.
      canvas.setPutString(ps, font);
      isPickColor.setSelected(false);
      isArea=false;
      isSpray.setSelected(false);
      isFigure.setSelected(false);
      figureChoice.setEnabled(false);
   }

   protected void setUndoButton(boolean flag) {
      undoButton.setEnabled(flag);
   }

   protected void setRedoButton(boolean flag) {
      redoButton.setEnabled(flag);
   }

   public int getArea(int index) {
      // Text that is not an integer throws NumberFormatException. The area-field handler catches
      // it, but savePicture and other callers are not covered by that handler.
      if (index==1) return Integer.parseInt(fieldX.getText());
      else if (index==2) return Integer.parseInt(fieldY.getText());
      else if (index==3) return Integer.parseInt(fieldW.getText());
      else return Integer.parseInt(fieldH.getText());
   }

   protected Color getColor() {
      return myColor;
   }

   protected int getDrawWidth() {
      return Integer.parseInt((String)drawWidth.getSelectedItem());
   }

   protected String getFigure() {
      return (String)figureChoice.getSelectedItem();
   }

   protected boolean isErase() {
      return isErase.isSelected();
   }

   protected boolean isRainbow() {
      return isRainbow.isSelected();
   }

   protected boolean isSpray() {
      return isSpray.isSelected();
   }

   protected boolean isFigure() {
      return isFigure.isSelected();
   }

   protected boolean isPickColor() {
      return isPickColor.isSelected();
   }

   protected boolean isArea() {
      return isArea;
   }

   public void undo() {
      canvas.undo();
   }

   public void redo() {
      canvas.redo();
   }

   public void allClear() {
      canvas.allClear();
   }

   private void showPreviewColor() {
      preview.setBackground(myColor);
   }

   public void savePicture() {
      // The area is clamped after the image is fetched and before the four getArea reads, so the
      // chooser receives bounds inside 640 by 480.
      Image img=canvas.getImage();
      adjustArea();
      new AshSavePictureChooser10(
         jframe, img, getArea(1), getArea(2), getArea(3), getArea(4));
   }

   private int adjustInt(String s) {
      int v;
      // Examples: "300" becomes 255, "-7" becomes 0, and unparsable text such as "abc" becomes 255
      // instead of throwing.
      try { v=Integer.parseInt(s); } catch (NumberFormatException e) { return 255; }
      if (v < 0) v=0;
      else if (255 < v) v=255;
      return v;
   }

   public void adjustArea() {
      // X is clamped to 0..639 and Y to 0..479 before the width and height checks, which then use
      // the already clamped values. For example, X 700 with width 5 becomes X 639 and width
      // 640-639 = 1, and X 600 with width 100 becomes width 40. The fields are re-parsed at each
      // step, so non-integer text throws NumberFormatException out of this method.
      if (Integer.parseInt(fieldX.getText())<0)
         fieldX.setText("0");
      else if (639<Integer.parseInt(fieldX.getText()))
         fieldX.setText("639");
      if (Integer.parseInt(fieldY.getText())<0)
         fieldY.setText("0");
      else if (479<Integer.parseInt(fieldY.getText()))
         fieldY.setText("479");
      if (Integer.parseInt(fieldW.getText())<0)
         fieldW.setText("0");
      else if (640-Integer.parseInt(fieldX.getText())<Integer.parseInt(fieldW.getText()))
         fieldW.setText(Integer.toString(640-Integer.parseInt(fieldX.getText())));
      if (Integer.parseInt(fieldH.getText())<0)
         fieldH.setText("0");
      else if (480-Integer.parseInt(fieldY.getText())<Integer.parseInt(fieldH.getText()))
         fieldH.setText(Integer.toString(480-Integer.parseInt(fieldY.getText())));

   }

   // JPanelにコンポーネントを登録するメソッド
   private void addComponent(Component comp, int x, int y,
                             int width, int height) {
      comp.setBounds(x, y, width, height);
      add(comp);
   }

/*******************************************************************
**************************リスナ類.*********************************
*******************************************************************/

   public void actionPerformed(ActionEvent e) {
      // Chooses the action by comparing the event source against each registered button and field.
      if (e.getSource()==clear) {
         allClear();
      } else if (e.getSource()==undoButton) {
         undo();
      } else if (e.getSource()==redoButton) {
         redo();
      } else if (e.getSource()==fieldR) {
         // The clamped value is written back so the field shows the number in use. Moving the bar
         // also fires adjustmentValueChanged, which empties colorName.
         int v=adjustInt(fieldR.getText());
         fieldR.setText(Integer.toString(v));
         barR.setValue(v);
         myColor=new Color(v, barG.getValue(), barB.getValue());
         showPreviewColor();
      } else if (e.getSource()==fieldG) {
         int v=adjustInt(fieldG.getText());
         fieldG.setText(Integer.toString(v));
         barG.setValue(v);
         myColor=new Color(barR.getValue(), v, barB.getValue());
         showPreviewColor();
      } else if (e.getSource()==fieldB) {
         int v=adjustInt(fieldB.getText());
         fieldB.setText(Integer.toString(v));
         barB.setValue(v);
         myColor=new Color(barR.getValue(), barG.getValue(), v);
         showPreviewColor();
      } else if (e.getSource()==colorName) {
         // A name already in the map, built-in or added, leaves everything unchanged. A new name
         // stores the current myColor under that name and appends it to the combo.
         if (colorMap.containsKey(colorName.getText())) return;
         colorMap.put(colorName.getText(), myColor);
         colorChoice.addItem(colorName.getText());
         // Selecting the new entry runs the colorChoice branch of itemStateChanged, which reloads
         // the bars from the stored color and writes the name into colorName.
         colorChoice.setSelectedItem(colorName.getText());
         // Empties the name field after the selection handler has filled it in.
         colorName.setText("");
      } else if (e.getSource()==fieldX||e.getSource()==fieldY
              ||e.getSource()==fieldW||e.getSource()==fieldH) {
         // If any field holds non-integer text, all four fields return to 0, 0, 640, 480, and no
         // repaint happens.
         try {
            adjustArea();
            canvas.repaint();
         } catch (NumberFormatException nfe) {
            fieldX.setText("0");
            fieldY.setText("0");
            fieldW.setText("640");
            fieldH.setText("480");
         }
      }
   }

   public void adjustmentValueChanged(AdjustmentEvent e) {
      // Runs on every bar change, whether from the user or from a setValue call elsewhere, and
      // always rebuilds the color from all three bars.
      myColor=new Color(
         barR.getValue(), barG.getValue(), barB.getValue());
      fieldR.setText(Integer.toString(barR.getValue()));
      fieldG.setText(Integer.toString(barG.getValue()));
      fieldB.setText(Integer.toString(barB.getValue()));
      showPreviewColor();
      // Emptied because the edited color no longer belongs to the name shown there.
      colorName.setText("");
   }

   public void itemStateChanged(ItemEvent e) {
      // 虹fill_ovalの隙間調整
      if (e.getSource()==isRainbow) {
         if (isRainbow.isSelected()) {
            isRainbow.setSelected(false);
            rainbowChoice.setEnabled(true);
         } else
            rainbowChoice.setEnabled(false);
      } else if (e.getSource()==rainbowChoice) {
         // Every gap entry is an integer string, a power of two from 2 to 512.
         canvas.setRainbowGap(
            Integer.parseInt((String)rainbowChoice.getSelectedItem()));
      } else if(e.getSource()==isSpray) { // スプレーモード ?
         // Spray, figure and pick color exclude one another: choosing one unchecks the other two
         // and leaves area mode. Unchecking spray or pick color changes nothing else.
         if (isSpray.isSelected()) {
            isFigure.setSelected(false);
            isPickColor.setSelected(false);
            figureChoice.setEnabled(false);
            rainbowChoice.setEnabled(false);
            isArea=false;
         }
      } else if (e.getSource()==isFigure) {
         // 図形描画モード ?
         if (isFigure.isSelected()) {
            isSpray.setSelected(false);
            isPickColor.setSelected(false);
            figureChoice.setEnabled(true);
            rainbowChoice.setEnabled(false);
            isArea=false;
         } else
         figureChoice.setEnabled(false);
      } else if (e.getSource()==isPickColor) {
         if (isPickColor.isSelected()) {
            isSpray.setSelected(false);
            isFigure.setSelected(false);
            figureChoice.setEnabled(false);
            isArea=false;
         }
      } else if (e.getSource()==colorChoice) {
         // Names missing from colorMap fall back to white.
         if (colorMap.containsKey(colorChoice.getSelectedItem()))
            myColor=(Color)colorMap.get(colorChoice.getSelectedItem());
         else myColor=Color.white;
         int cr=myColor.getRed();
         int cg=myColor.getGreen();
         int cb=myColor.getBlue();
         // Each setValue fires adjustmentValueChanged, which empties colorName, so the name has to
         // be written after all three bars are set.
         barR.setValue(cr);
         fieldR.setText(Integer.toString(cr));
         barG.setValue(cg);
         fieldG.setText(Integer.toString(cg));
         barB.setValue(cb);
         fieldB.setText(Integer.toString(cb));
         colorName.setText((String)colorChoice.getSelectedItem());
         showPreviewColor();
      }
   }
}
