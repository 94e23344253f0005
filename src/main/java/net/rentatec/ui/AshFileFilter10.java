package net.rentatec.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>Title: AshBlackBoard</p>
 *
 * <p>Description: 2次元グラフィックス機能提供ツール</p>
 */
public class AshFileFilter10
    extends FileFilter
{
    /** 拡張子 */
    private final String extension;
    /** 説明 */
    private final String description;

    public AshFileFilter10(String extension, String description)
    {
        this.extension = extension;
        this.description = description;
    }

    /**
     * Folders are always listed so the user can move through them; files only with this
     * extension.
     */
    public boolean accept(File f)
    {
        // The dot is part of the match, so "xpng" is refused. The match is case-sensitive, so
        // "A.PNG" is refused too.
        return f.isDirectory() || f.getName().endsWith("." + extension);
    }

    public String getExtention()
    { return extension; }

    public String getDescription()
    { return description; }
}
