/*
 * Runs the whole save flow from its constructor. It shows a save dialog offering PNG, grayscale
 * PNG and BMP, makes the file name's extension match the chosen filter, asks before overwriting an
 * existing file, and then writes the given image region through PictureGenerator. The chosen
 * filter's description, compared in save against the three constants, selects the output format.
 * The image and rectangle passed in are only stored and handed on to the generator.
 */
package net.rentatec.image;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.rentatec.ui.AshFileFilter10;

/**
 * <p>Title: AshBlackBoard</p>
 *
 * <p>Description: 2次元グラフィックス機能提供ツール</p>
 */
public class AshSavePictureChooser10
    extends JFileChooser
{
    /** 保存ファイル名 */
    private String fileName;
    private String description;

    /** PictureGenerator への値の受渡 */
    private Image img;
    /**
     * Region of img to write, passed unchanged to PictureGenerator.
     */
    private int startx, starty, width, height;

    /** 保存ファイル */
    private File file;

    /** 親コンポーネント */
    private Component parent;

    /* file type */
    private final String PNG_DEFAULT = "Portable Network Graphics(*.png)";
    private final String PNG_GRAYSCALE = "PNG Grayscale(*.png)";
    private final String BMP_DEFAULT = "Bitmap Image File(*.bmp)";

    /** ファイル保存処理 */
    public AshSavePictureChooser10(Component c, Image image, int sx, int sy, int w, int h)
    {
        super();

        parent = c;
        img = image;
        startx = sx;
        starty = sy;
        width = w;
        height = h;

        // about FileChooser
        AshFileFilter10 pngFilter = new AshFileFilter10("png", PNG_DEFAULT);
        // Both PNG filters share the extension png; only their descriptions, stored in
        // description, tell save which output to write.
        AshFileFilter10 pngFilter2 = new AshFileFilter10("png", PNG_GRAYSCALE);
        AshFileFilter10 bmpFilter = new AshFileFilter10("bmp", BMP_DEFAULT);

        addChoosableFileFilter(pngFilter);
        addChoosableFileFilter(pngFilter2);
        addChoosableFileFilter(bmpFilter);
        // Only the three types that save() writes are offered; the accept-all filter has no
        // extension to add.
        setAcceptAllFileFilterUsed(false);

        setFileFilter(pngFilter); // default file filter set

        setCurrentDirectory(null); // user's default directory

        // Blocks until the user approves or cancels. Any result other than APPROVE_OPTION ends the
        // constructor with nothing written.
        int returnVal = showSaveDialog(parent);

        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
            String extension = ( (AshFileFilter10)getFileFilter()).getExtention();

            description = ( (AshFileFilter10)getFileFilter()).getDescription();

            // Appends the extension when the name does not already end with it. For example, "pic"
            // with the BMP filter becomes "pic.bmp", and "pic.png" with the BMP filter becomes
            // "pic.png.bmp".
            if(!getSelectedFile().getName().endsWith(new StringBuffer(".").append(extension).toString()))
            {
                file = new File(new StringBuffer(getSelectedFile().getPath()).append(".").append(extension).toString());
            }
            else
            {
                file = getSelectedFile();
            }

            try
            {
                // createNewFile returns false when the file already exists, which leads to the
                // overwrite question. An IOException from it or from save is shown in an error
                // box.
                if(file.createNewFile())
                {
                    save();
                }
                else // confirm
                {
                    int value;
                    value = JOptionPane.showConfirmDialog(parent,
                        new StringBuffer("この名前のファイルは既に存在します。").append(AshBlackBoard10.NEWLINE).
                        append("上書きしますか？").toString(),
                        "上書き確認", JOptionPane.YES_NO_OPTION);
                    // A No answer leaves the existing file untouched.
                    if(value == JOptionPane.YES_OPTION)
                        save();
                } // else
            } // try
            catch(IOException ioe)
            {
                JOptionPane.showMessageDialog(parent, ioe.toString(), "保存エラー", JOptionPane.ERROR_MESSAGE);
            }

        } // if(returnVal == JFileChooser.APPROVE_OPTION)
    }

    /**
     * Chooses the writer by the stored filter description. A failure inside the chosen writer is
     * caught and printed to standard output, so no error box appears for it.
     */
    protected void save() throws IOException
    {
        PictureGenerator picMaker = new PictureGenerator(file);

        if(description.equals(PNG_DEFAULT))
        {
            /* PNG Support Cording */
            try
            {
                picMaker.image2png(img, startx, starty, width, height);
            }
            catch(Exception e)
            {
                System.out.println(e.toString());
            }
        }
        else if(description.equals(PNG_GRAYSCALE))
        {
            /* PNG Support Cording by grayscale */
            try
            {
                // This is the same call as the default PNG case plus an extra argument of 1, and
                // it is made only for the grayscale filter.
                picMaker.image2png(img, startx, starty, width, height, 1);
            }
            catch(Exception e)
            {
                System.out.println(e.toString());
            }
        }
        else if(description.equals(BMP_DEFAULT))
        {
            /* BMP Support Cording */
            try
            {
                picMaker.image2bmp(img, startx, starty, width, height);
            }
            catch(Exception e)
            {
                System.out.println(e.toString());
            }
        }
    }
}
