/*
 * Modal dialog that collects a text string and a font for inserting text, with a live preview; the
 * font is made of a family, bold and italic flags and a point size. The constructor places
 * components at absolute positions and then shows the dialog. Because the dialog is modal, the
 * constructor returns only once the dialog is hidden, and after that the caller reads getIsNull,
 * getString and getFontInformation. Each change to the text, the check boxes, the size combo or
 * the family list rebuilds the font and pushes it to the preview canvas. isNull records whether
 * the user backed out or left the text empty.
 */
package net.rentatec.image;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Title: AshBlackBoard</p>
 *
 * <p>Description: 2次元グラフィックス機能提供ツール</p>
 */
public class AshDrawStringSenderDialog10
    extends JDialog implements ActionListener, KeyListener, ItemListener, ListSelectionListener, WindowListener
{
    /**
     * Text to insert. Pressing Enter in it fires an action event that is handled the same as OK.
     */
    private final JTextField field;
    private final JButton okButton;
    private final JButton cancelButton;
    private final JCheckBox italicCheck;
    private final JCheckBox boldCheck;
    private final JTextField sizeField;
    /**
     * Font family names, one selectable at a time. The selected value becomes the Font family
     * name.
     */
    private final JList styleList;
    /**
     * Point sizes as strings; every entry is numeric, so Integer.parseInt on the selected item
     * succeeds.
     */
    private final JComboBox sizeCombo;

    /**
     * Preview canvas, constructed with 100, which matches the height given in its bounds.
     */
    private final AshStringPreviewer10 asp;

    /**
     * Set true by Cancel, by a window close or by OK with empty text. It starts false and nothing
     * sets it back to false.
     */
    private boolean isNull;
    private Font retFont;

    public AshDrawStringSenderDialog10()
    {
        super();

        setTitle("文字の挿入");

        // Modality must be set before setVisible(true) at the end of the constructor so that call
        // blocks the caller.
        setModal(true);
        // With a null layout, every component is positioned only by its setBounds call.
        getContentPane().setLayout(null);
        isNull = false;

        addWindowListener(this);

        // h is the running top of the current row and advances by each row's height: the field
        // sits at 25, the preview at 45, the style row at 145, the font row at 165 and the buttons
        // at 225.
        int h = 5; // division height.
        int w = 5; // division width.

        JLabel[] labels = new JLabel[5];

        labels[0] = new JLabel("文字を入力し、フォント情報を選択して下さい。");
        labels[0].setBounds(w, h, 300, 20);
        getContentPane().add(labels[0]);

        field = new JTextField(50);
        field.setBounds(w, h += 20, 300, 20);
        field.addKeyListener(this);
        field.addActionListener(this);
        getContentPane().add(field);

        labels[1] = new JLabel("Preview");
        labels[1].setBounds(w, h += 20, 60, 100);

        asp = new AshStringPreviewer10(100);

        asp.setBounds(w + 60, h, 240, 100);
        getContentPane().add(labels[1]);
        getContentPane().add(asp);

        labels[2] = new JLabel("Style");
        labels[2].setBounds(w, h += 100, 60, 20);

        italicCheck = new JCheckBox("Italic");
        // w += 60 both places the control and moves the cursor: Italic sits at x 65, Bold at 125,
        // the Size label at 185 and the combo at 245.
        italicCheck.setBounds(w += 60, h, 60, 20);
        italicCheck.addItemListener(this);
        boldCheck = new JCheckBox("Bold");
        boldCheck.setBounds(w += 60, h, 60, 20);
        boldCheck.addItemListener(this);

        labels[3] = new JLabel("Size");
        labels[3].setBounds(w += 60, h, 60, 20);

        String[] sizes =
            {
            "12", "16", "24", "32", "48", "64", "92", "128", "192", "256", "384", "512"
        };
        sizeCombo = new JComboBox(sizes);
        sizeCombo.addItemListener(this);
        sizeCombo.setBounds(w + 60, h, 60, 20);

        sizeField = new JTextField(5);
        sizeField.setBounds(w += 60, h, 60, 20);

        getContentPane().add(labels[2]);
        getContentPane().add(italicCheck);
        getContentPane().add(boldCheck);
        getContentPane().add(labels[3]);
        getContentPane().add(sizeCombo);

        labels[4] = new JLabel("Font");
        // w = 5 resets the x cursor to the left edge for the font row.
        labels[4].setBounds(w = 5, h += 20, 60, 60);

        String[] styles =
            {
            "Serif", "SansSerif", "Monospaced", "Dialog", "DialogInput", "Courier", "Helvetica", "TimesRoman",
            "Lucida Sans", "Lucida Sans Bright", "Lucida Sans Typewriter"
        };
        styleList = new JList(styles);
        // The list starts with its first family selected, so the first font built already has a
        // family.
        styleList.setSelectedIndex(0);
        styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        styleList.addListSelectionListener(this);

        JScrollPane stylePane = new JScrollPane(styleList);
        stylePane.getViewport().setView(styleList);
        stylePane.setBounds(w + 60, h, 240, 60);

        getContentPane().add(labels[4]);
        getContentPane().add(stylePane);

        okButton = new JButton("OK");
        // The two buttons share the last row, each taking half of the 300-pixel width.
        okButton.setBounds(w, h += 60, 150, 20);
        okButton.addActionListener(this);
        cancelButton = new JButton("Cancel");
        cancelButton.setBounds(w + 150, h, 150, 20);
        cancelButton.addActionListener(this);

        getContentPane().add(okButton);
        getContentPane().add(cancelButton);

        // The dialog has a fixed screen position and a fixed size. The 320 by 290 content area is
        // padded by the frame insets, with the left inset counted twice for width.
        setLocation(245, 190);

        /* 320 x 290 */
        setSize(320 + getInsets().left * 2, 290 + getInsets().top + getInsets().bottom);
        setResizable(false);
        // Because the dialog is modal, this call blocks until actionPerformed or a window close
        // hides it.
        setVisible(true);
    }

    /** 決定された文字列を get する */
    public String getString()
    { return field.getText(); }

    /** {@link net.rentatec.image.AshDrawStringSenderDialog10 AshDrawStringSenderDialog10} が Null かどうか調べる */
    public boolean getIsNull()
    { return isNull; }

    /** 指定された {@link java.awt.Font Font} を get する */
    public Font getFontInformation()
    {
        // Builds the style by adding Font constants. Neither box gives PLAIN (0), and both give
        // ITALIC + BOLD = 3, the same as BOLD | ITALIC because the constants are distinct bits.
        int i = 0;
        if(italicCheck.isSelected())
            i += Font.ITALIC;

        if(boldCheck.isSelected())
            i += Font.BOLD;

        // Takes the family from the list and the size from the combo text. For example, Serif with
        // italic only and "24" gives a 24-point italic Serif font.
        return new Font((String) styleList.getSelectedValue(), i, Integer.parseInt( (String) sizeCombo.getSelectedItem()));
    }

    public void actionPerformed(ActionEvent e)
    {
        if( (e.getSource() == field) || (e.getSource() == okButton)) // field or okButton
        {
            // Empty text is treated like Cancel, so the caller inserts nothing, but the dialog
            // still closes.
            if(field.getText().length() < 1)
            {
                isNull = true;
            }
            // Hiding, not disposing, ends the modal wait in the constructor so the caller can read
            // the results; the caller disposes the dialog.
            setVisible(false);
        }
        else if(e.getSource() == cancelButton) // cancelButton
        {
            isNull = true;
            setVisible(false);
        }
    }

    /**
     * keyReleased is used so the field's text already includes the typed character when the
     * preview is redrawn.
     */
    public void keyReleased(KeyEvent e)
    {
        if(e.getSource() == field)
        {
            // The point size is passed both as the value that positions the preview's baseline and
            // inside the font itself.
            asp.setString(field.getText(), Integer.parseInt( (String) sizeCombo.getSelectedItem()), getFontInformation());
        }
    }

    public void keyTyped(KeyEvent e)
    {}

    public void keyPressed(KeyEvent e)
    {}

    /**
     * Fires for check box toggles and for combo selection changes, redrawing the preview with the
     * current state each time.
     */
    public void itemStateChanged(ItemEvent e)
    {
        asp.setString(field.getText(), Integer.parseInt( (String) sizeCombo.getSelectedItem()), getFontInformation());
    }

    public void valueChanged(ListSelectionEvent e)
    {
        asp.setString(field.getText(), Integer.parseInt( (String) sizeCombo.getSelectedItem()), getFontInformation());
    }

    /* WindowListener */
    public void windowOpened(WindowEvent e)
    {}

    /**
     * Closing the window counts as Cancel. JDialog's default close action then hides the window,
     * which releases the constructor's modal wait.
     */
    public void windowClosing(WindowEvent e)
    {
        isNull = true;
    }

    public void windowClosed(WindowEvent e)
    {}

    public void windowActivated(WindowEvent e)
    {}

    public void windowDeactivated(WindowEvent e)
    {}

    public void windowDeiconified(WindowEvent e)
    {}

    public void windowIconified(WindowEvent e)
    {}
}
