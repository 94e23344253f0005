/*
 * Builds the application's menu bar with File, Edit and Help menus and turns each menu choice into
 * a call on the shared drawing control. The constructor creates every item, registers this object
 * as the listener of each, and groups them with separators. actionPerformed then finds the clicked
 * item by reference comparison against the stored arrays and acts on it: it calls the control,
 * opens the text dialog, shows version information or exits. The action is chosen by array index,
 * not by label, so the indices used in both methods must stay in step.
 */
package net.rentatec.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * <p>Title: AshBlackBoard</p>
 *
 * <p>Description: 2次元グラフィックス機能提供ツール</p>
 */
public final class AshDrawMenu10
    extends JMenuBar implements ActionListener
{
    /** 親コンポーネント */
    private Component parent;
    /** コントロールコンポーネント */
    private final AshDrawControl10 control;
    /** 一段目のメニュー */
    private JMenu menu;
    /** 二段目のメニュー */
    private JMenu subMenu;
    /** ファイル系メニュー */
    private final JMenuItem[] fileItem;
    /** 編集系メニュー */
    private final JMenuItem[] editItem;
    /** ヘルプ系メニュー */
    private final JMenuItem[] helpItem;
    /** ファイルメニューの保存範囲選択 */
    private final JMenuItem[] areaItem;
    /** ファイルメニューの保存範囲の色選択 */
    private final JMenuItem[] areaColorItem;

    /**
     * menu and subMenu are reused as cursors: each is reassigned to the next menu being built, and
     * the finished menus remain reachable only through the bar they were added to.
     */
    public AshDrawMenu10(Component com, AshDrawControl10 c)
    {
        parent = com;
        control = c;

        /* File */
        menu = new JMenu("ファイル");

        // actionPerformed relies on these positions: index 0 saves, 1 starts drag selection of the
        // save area, 2 exits.
        fileItem = new JMenuItem[4];
        for(int i = 0; i < fileItem.length; i++)
        {
            fileItem[i] = new JMenuItem();
        }

        fileItem[0].setLabel("保存");
        fileItem[0].addActionListener(this);
        menu.add(fileItem[0]);
        menu.addSeparator();
        fileItem[1].setLabel("保存範囲をドラッグで指定");
        fileItem[1].addActionListener(this);
        menu.add(fileItem[1]);

        // This submenu holds fixed save-area presets, each mapped in actionPerformed to a
        // rectangle centred in a 640 by 480 frame.
        subMenu = new JMenu("保存範囲を選択");

        // The label at each index must match the rectangle passed to setArea for the same index in
        // actionPerformed, because the handler matches on the item, not on its text.
        areaItem = new JMenuItem[12];
        for(int i = 0; i < areaItem.length; i++)
            areaItem[i] = new JMenuItem();

        areaItem[0].setLabel("640 : 480 (Full size)");
        areaItem[1].setLabel("256 : 256");
        areaItem[2].setLabel("128 : 128");
        areaItem[3].setLabel(" 64 :  64");
        areaItem[4].setLabel(" 32 :  32");
        areaItem[5].setLabel("468 :  60 (Full Banner size)");
        areaItem[6].setLabel("234 :  60 (Half Banner size)");
        areaItem[7].setLabel("120 : 240 (Vertical Banner size)");
        areaItem[8].setLabel("120 :  90 (Button1 Banner size)");
        areaItem[9].setLabel("120 :  60 (Button2 Banner size)");
        areaItem[10].setLabel("125 : 125 (Square Button size)");
        areaItem[11].setLabel(" 88 :  31 (Micro Button size)");

        // The items are added in two ranges so that a separator falls between the general sizes at
        // indices 0 to 4 and the banner and button sizes at 5 to 11.
        for(int i = 0; i < 5; i++)
        {
            subMenu.add(areaItem[i]);
            areaItem[i].addActionListener(this);
        }
        subMenu.addSeparator();

        for(int i = 5; i < areaItem.length; i++)
        {
            subMenu.add(areaItem[i]);
            areaItem[i].addActionListener(this);
        }

        menu.add(subMenu);

        /* select area color */
        subMenu = new JMenu("保存範囲の表示色を選択");

        // The colour choices only change the colour used for the save area, through setAreaColor:
        // index 0 is magenta, 1 cyan and 2 yellow.
        areaColorItem = new JMenuItem[3];

        for(int i = 0; i < areaColorItem.length; i++)
        {
            areaColorItem[i] = new JMenuItem();
            subMenu.add(areaColorItem[i]);
            areaColorItem[i].addActionListener(this);
        }

        areaColorItem[0].setLabel("magenta");
        areaColorItem[1].setLabel("cyan");
        areaColorItem[2].setLabel("yellow");

        menu.add(subMenu);

        menu.addSeparator();
        fileItem[2].setLabel("終了");
        fileItem[2].addActionListener(this);
        menu.add(fileItem[2]);
        // Menus appear on the bar in the order they are added: File, then Edit, then Help.
        add(menu);

        // about ash-menu-edit
        menu = new JMenu("編集");

        // Edit item indices are undo at 0, redo at 1, colour pick at 2, text insert at 3 and clear
        // all at 4. The separators split them into three groups: undo and redo, the two tools, and
        // clear.
        editItem = new JMenuItem[5];
        for(int i = 0; i < editItem.length; i++)
            editItem[i] = new JMenuItem();

        editItem[0].setLabel("元に戻す");
        editItem[0].addActionListener(this);
        editItem[1].setLabel("やり直し");
        editItem[1].addActionListener(this);
        editItem[2].setLabel("色の抽出");
        editItem[2].addActionListener(this);
        editItem[3].setLabel("文字を挿入");
        editItem[3].addActionListener(this);
        editItem[4].setLabel("すべてクリア");
        editItem[4].addActionListener(this);

        menu.add(editItem[0]);
        menu.add(editItem[1]);
        menu.addSeparator();
        menu.add(editItem[2]);
        menu.add(editItem[3]);
        menu.addSeparator();
        menu.add(editItem[4]);
        add(menu);

        // about ash-menu-help
        menu = new JMenu("ヘルプ");

        helpItem = new JMenuItem[1];
        for(int i = 0; i < helpItem.length; i++)
            helpItem[i] = new JMenuItem();

        helpItem[0].setLabel("バージョン情報");
        helpItem[0].addActionListener(this);
        menu.add(helpItem[0]);
        add(menu);
    }

    /**
     * Compares the event source by identity with each stored item in turn, and the first match
     * wins; a source that matches nothing has no effect. The handler runs on the event dispatch
     * thread, so the modal dialog and message boxes opened here block further menu handling until
     * they are closed.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Saving is delegated entirely to the control, which holds the picture and the current
        // save area.
        if(e.getSource() == fileItem[0]) // ファイル > 保存
        {
            control.savePicture();
        }
        else if(e.getSource() == fileItem[1]) // ファイル > 保存範囲をドラッグで指定
        {
            // Only switches the control into area-drag mode; no rectangle is set here.
            control.setIsArea(true);
        }
        else if(e.getSource() == areaItem[0]) // ファイル > 640 : 480
        {
            // Each preset passes x, y, width and height, with the rectangle centred in 640 by 480
            // by x = (640 - width) / 2 and y = (480 - height) / 2. For example, 256 by 256 gives
            // 192, 112.
            control.setArea(0, 0, 640, 480);
        }
        else if(e.getSource() == areaItem[1]) // ファイル > 256 : 256
        {
            control.setArea(192, 112, 256, 256);
        }
        else if(e.getSource() == areaItem[2]) // ファイル > 128 : 128
        {
            control.setArea(256, 176, 128, 128);
        }
        else if(e.getSource() == areaItem[3]) // ファイル > 64 : 64
        {
            control.setArea(288, 208, 64, 64);
        }
        else if(e.getSource() == areaItem[4]) // ファイル > 32 : 32
        {
            control.setArea(304, 224, 32, 32);
        }
        else if(e.getSource() == areaItem[5]) // ファイル > 468 : 60
        {
            // Banners use the same centring: 468 by 60 gives x = (640 - 468) / 2 = 86 and y = (480
            // - 60) / 2 = 210.
            control.setArea(86, 210, 468, 60);
        }
        else if(e.getSource() == areaItem[6]) // ファイル > 234 : 60
        {
            control.setArea(203, 210, 234, 60);
        }
        else if(e.getSource() == areaItem[7]) // ファイル > 120 : 240
        {
            control.setArea(260, 120, 120, 240);
        }
        else if(e.getSource() == areaItem[8]) // ファイル > 120 : 90
        {
            control.setArea(260, 195, 120, 90);
        }
        else if(e.getSource() == areaItem[9]) // ファイル > 120 : 60
        {
            control.setArea(260, 210, 120, 60);
        }
        else if(e.getSource() == areaItem[10]) // ファイル > 125 : 125
        {
            // Odd remainders round down: 125 by 125 gives 257.5 and 177.5, passed as 257 and 177.
            control.setArea(257, 177, 125, 125);
        }
        else if(e.getSource() == areaItem[11]) // ファイル > 88 : 31
        {
            // 88 by 31 gives x = 276, and y = 224 from 224.5.
            control.setArea(276, 224, 88, 31);
        }
        else if(e.getSource() == areaColorItem[0]) // ファイル > 保存範囲の表示色を選択 > Magenta
        {
            control.setAreaColor(Color.magenta);
        }
        else if(e.getSource() == areaColorItem[1]) // ファイル > 保存範囲の表示色を選択 > Cyan
        {
            control.setAreaColor(Color.cyan);
        }
        else if(e.getSource() == areaColorItem[2]) // ファイル > 保存範囲の表示色を選択 > Yellow
        {
            control.setAreaColor(Color.yellow);
        }
        else if(e.getSource() == fileItem[2]) // ファイル > 終了
        {
            // Ends the JVM at once with status 0; nothing is saved first.
            System.exit(0);
        }
        /* ******** Edit ******** */
        else if(e.getSource() == editItem[0]) // 編集 > 元に戻す
        {
            control.undo();
        }
        else if(e.getSource() == editItem[1]) // 編集 > やり直し
        {
            control.redo();
        }
        else if(e.getSource() == editItem[2]) // 編集 > 色の抽出
        {
            // Like drag selection, this only switches the control into colour-picking mode.
            control.setIsPickColor(true);
        }
        else if(e.getSource() == editItem[3]) // 編集 > 文字を挿入
        {
            // The dialog is modal and makes itself visible in its own constructor. This line
            // therefore does not return until the user closes the dialog with OK, Enter, Cancel or
            // the window's close box.
            AshDrawStringSenderDialog10 dialog = new AshDrawStringSenderDialog10();

            // getIsNull is true after Cancel, after a window close, or after OK with an empty
            // field; in those cases nothing is handed to the control.
            if(!dialog.getIsNull())
                control.setPutString(dialog.getString(), dialog.getFontInformation());

            // The dialog was only hidden, so it is disposed here to release its window. A fresh
            // dialog is built on each use.
            dialog.dispose();
        }
        else if(e.getSource() == editItem[4]) // 編集 > すべてクリア
        {
            control.allClear();
        }
        /* ********* Help ******** */
        else if(e.getSource() == helpItem[0]) // ヘルプ > バージョン情報
        {
            // Joins the version constant and the application's newline separator into the about
            // text, and shows it as an information message over the parent component.
            JOptionPane.showMessageDialog(parent,
                                          new StringBuffer("AshBlackBoard ver. ").append(AshBlackBoard10.VERSION).append(AshBlackBoard10.NEWLINE)
                .append(AshBlackBoard10.NEWLINE).append("Copyright (c) sample-maker 2004").append(AshBlackBoard10.NEWLINE).
                append("http://www.maker.example/").append(AshBlackBoard10.NEWLINE).append(AshBlackBoard10.NEWLINE).append(
                    "ヘルプは").append(AshBlackBoard10.NEWLINE)
                .append("http://www.maker.example/java/help/ABB10.html").append(AshBlackBoard10.NEWLINE).append("にあります。")
                .toString(),
                                          "バージョン情報", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
