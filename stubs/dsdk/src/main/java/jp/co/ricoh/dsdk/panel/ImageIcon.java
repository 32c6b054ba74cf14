/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * An image read from a file or URL (javax.imageio: jpg, png, bmp, gif). Painted on a window at a
 * position; the window keeps it (Window.getIcons()) until removeIcon.
 */
public class ImageIcon {
    private final String source;
    private final BufferedImage image;
    private int x;
    private int y;
    private boolean visible = true;

    public ImageIcon(String path) throws ImageIconAppendException {
        if (path == null || !new File(path).isFile()) {
            throw new ImageIconAppendException("No image file " + path);
        }
        this.source = path;
        try {
            this.image = decode(ImageIO.read(new File(path)), path);
        } catch (IOException e) {
            throw new ImageIconAppendException("Cannot read " + path + ": " + e);
        }
    }

    public ImageIcon(URL url) throws ImageIconAppendException {
        if (url == null) {
            throw new ImageIconAppendException("No image URL");
        }
        this.source = url.toString();
        try (InputStream in = url.openStream()) {
            this.image = decode(ImageIO.read(in), source);
        } catch (IOException e) {
            throw new ImageIconAppendException("Cannot read " + url + ": " + e);
        }
    }

    private static BufferedImage decode(BufferedImage img, String source) {
        if (img == null) {
            throw new ImageFormatException("Not a readable image: " + source);
        }
        return img;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** Host side: position where it is painted. */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Host side: whether it is set visible. */
    public boolean isVisible() {
        return visible;
    }

    /** Host side: the file path or URL it was read from. */
    public String getSource() {
        return source;
    }

    /** Host side: the decoded image. */
    public BufferedImage getImage() {
        return image;
    }

    public void paintIcon(Window window, int x, int y) {
        this.x = x;
        this.y = y;
        window.addIcon(this);
    }

    public void removeIcon(Window window) {
        window.removeIcon(this);
    }

    /** Nothing is drawn on this machine; the window keeps the icon and its position. */
    public void repaintIcon(Window window) {
    }
}
