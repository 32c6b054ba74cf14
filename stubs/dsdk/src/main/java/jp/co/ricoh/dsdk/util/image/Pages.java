/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.util.image;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Reads page images and turns them by a rotation code (0 = none, 1 = 90, 2 = 180, 3 = 270 degrees clockwise). */
final class Pages {
    private Pages() {
    }

    static BufferedImage read(String path) throws FormatException, IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new java.io.FileNotFoundException(path);
        }
        BufferedImage img = ImageIO.read(file);
        if (img == null) {
            throw new FormatException("Not a readable image: " + path);
        }
        return img;
    }

    static int check(int rotation) throws FormatException {
        if (rotation < 0 || rotation > 3) {
            throw new FormatException("Unknown rotation " + rotation);
        }
        return rotation;
    }

    static BufferedImage rotate(BufferedImage img, int rotation) {
        if (rotation == 0) {
            return img;
        }
        int w = img.getWidth();
        int h = img.getHeight();
        boolean swap = rotation % 2 == 1;
        int type = img.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_RGB : img.getType();
        BufferedImage out = new BufferedImage(swap ? h : w, swap ? w : h, type);
        AffineTransform t = new AffineTransform();
        t.translate(out.getWidth() / 2.0, out.getHeight() / 2.0);
        t.quadrantRotate(rotation);
        t.translate(-w / 2.0, -h / 2.0);
        Graphics2D g = out.createGraphics();
        g.drawImage(img, t, null);
        g.dispose();
        return out;
    }
}
